/*
 * Drives the app inside Robolectric the way a user would: it creates the manifest's content
 * providers, applies a backend's environment config, launches activities, follows the intents they
 * start, taps views, reads Compose semantics and saves screenshots. installProviders has to run
 * before any launch or route lookup, and launch and backend call it themselves. Main-looper work
 * only runs when idle or waitUntil is called, so every step that posts UI work ends by idling.
 * configVersion and providersInstalled live in the object, so they are shared by every test in the
 * JVM.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.base_lib.entity.UserInfoBean
import com.ixlevel.base_lib.base.weight.LoadingView
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.therouter.router.matchRouteMap
import com.therouter.setContext
import com.ixlevel.base_lib.manager.domain.AbsEnvironment
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.manager.domain.entity.EnvironmentConfig
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import standin.DeviceShadows
import standin.GlassesStandIn

/** Runs the app the way a user reaches its screens: stand-ins, launching, following navigation, screenshots. */
object AppHarness {
    /**
     * Each pointAt call takes the next number through incrementAndGet, so the first config gets
     * 1001 and the next 1002, and no two configs applied in this JVM carry the same version.
     */
    private val configVersion = AtomicInteger(1000)
    /**
     * Shared by the whole JVM: the providers are created only once, and later calls only rebind
     * TheRouter to the current Application.
     */
    private var providersInstalled = false

    /**
     * Creates the manifest's content providers (TheRouter's route map, androidx.startup's initializers), as the
     * system does for a starting process; Robolectric leaves them out unless asked.
     */
    fun installProviders() {
        // each test's app is a new Application object; TheRouter keeps the context it was started with
        if (providersInstalled) {
            // Each test gets a new Application, but TheRouter still holds the one it started with,
            // so it is pointed at the current one.
            setContext(RuntimeEnvironment.getApplication())
            return
        }
        providersInstalled = true
        val app = RuntimeEnvironment.getApplication()
        // GET_PROVIDERS fills info.providers, which is null when the manifest declares none; the
        // safe call then skips the loop.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(provider.name) as Class<ContentProvider>
            // Passing the ProviderInfo gives each provider its manifest authority and settings, as
            // a system-created provider would have.
            Robolectric.buildContentProvider(cls).create(provider)
        }
        // The route map can be filled off the main thread, so this polls for up to 2 s for the
        // home route; the Boolean result is ignored, so a missing route does not fail here.
        waitUntil(2000) { matchRouteMap("http://therouter.com/activity_home") != null }
    }

    /** Starts the backend stand-in and applies its environment config the way a fetched remote config is applied. */
    fun backend(): BackendStandIn {
        installProviders()
        val backend = BackendStandIn.start()
        pointAt(backend)
        return backend
    }

    /** Applies the backend's environment config, with what [withVendors] adds to its JSON (see VendorConfig). */
    fun pointAt(backend: BackendStandIn, withVendors: (String) -> String = { it }) {
        // With the default withVendors the JSON goes through unchanged; otherwise the lambda
        // rewrites the backend's JSON before Gson parses it into EnvironmentConfig.
        val json = withVendors(backend.environmentConfigJson(configVersion.incrementAndGet()))
        val config = GsonUtils.fromJson(json, EnvironmentConfig::class.java)
        // As on a fresh install: the environment objects outlive one test's app in this JVM.
        (EnvironmentManager.getCurEnv() as? AbsEnvironment)?.remoteConfig = null
        EnvironmentManager.getCurEnv().updateEnvironment(config)
    }

    /** Signs the user in as the login screen does: the app keeps the session's token and the user. */
    fun signIn(backend: BackendStandIn, user: Map<String, Any?>): Map<String, Any?> {
        val login = backend.login(user)
        // The cast throws if the login reply has no token or the token is not a String.
        AppInfoManager.token = login["token"] as String
        // The user comes back as a generic map, so it is turned back into JSON and parsed again to
        // get a typed UserInfoBean.
        AppInfoManager.setUserInfo(GsonUtils.fromJson(GsonUtils.toJson(login["user"]), UserInfoBean::class.java))
        return login
    }

    /** Lets the main looper (and the clock) run for the given time. */
    fun idle(millis: Long = 0) {
        // idleFor moves the Robolectric clock forward by millis and runs every task due by then;
        // the idle() after it runs anything those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, running the main looper, until the condition holds (work on other threads may have to finish). */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        // The deadline uses wall-clock time, not the Robolectric clock, because background threads
        // run in real time; each round moves the looper 10 ms and sleeps 10 ms, so 5000 ms allows
        // at most about 250 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(10)
            if (condition()) return true
            Thread.sleep(10)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition()
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        installProviders()
        // The intent must name its component; an implicit intent makes the !! throw.
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Runs the work the lifecycle callbacks posted, so the caller sees the first frame's
        // state.
        idle()
        return activity
    }

    /** The next activity that the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for the app to start an activity and launches it. */
    fun <T : Activity> followNext(timeoutMs: Long = 5000): T {
        var next: Intent? = null
        waitUntil(timeoutMs) { next = nextStarted(); next != null }
        // Fails with an error if no activity was started before the timeout.
        return launch(next ?: error("no activity was started"))
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /**
     * Taps the view as a user can: once it shows and no running request's loading view is up (a user waits for
     * both), it must be shown with a size, inside its window (scrolled to if it lies in a scrolling parent), and
     * carry a word or an icon (itself or a child); then it is clicked. [busyMs]: the UI thread stays busy that long
     * after the click before it runs what the click posted, as a phone's may (closing the keyboard, laying out).
     */
    fun tap(view: View, busyMs: Long = 0) {
        // The wait's own result is ignored; the checks below report what is still wrong.
        waitUntil {
            // Any LoadingView shown anywhere in the window blocks the tap, not only one near the
            // view.
            view.isShown && view.width > 0 && view.height > 0 && views(view.rootView).none { it is LoadingView && it.isShown }
        }
        check(view.isShown && view.width > 0 && view.height > 0) {
            "${name(view)} is not shown with a size (${view.width}x${view.height}, shown=${view.isShown})"
        }
        val onScreen = Rect()
        // Scrolls when the view is fully clipped or less than half of it shows; for example, a 100
        // px view with 40 px visible gives 40 < 50, so it is scrolled to.
        if (!view.getGlobalVisibleRect(onScreen) || onScreen.height() < view.height / 2) {
            // The rectangle is in the view's own coordinates, and true asks for an immediate
            // scroll with no animation.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            idle()
        }
        check(view.getGlobalVisibleRect(onScreen) && onScreen.width() > 0 && onScreen.height() > 0) {
            "${name(view)} lies outside its window"
        }
        // A word or an icon may come from the view or any shown descendant: a TextView with
        // non-blank text or a compound drawable, an ImageView or CompoundButton with a drawable,
        // or a plain view with a background; a ViewGroup's background alone does not count.
        check(views(view).any { v ->
            v.isShown && ((v is TextView && (v.text.isNotBlank() || v.compoundDrawables.any { it != null })) ||
                (v is ImageView && v.drawable != null) || (v is CompoundButton && v.buttonDrawable != null) ||
                (v.background != null && v !is ViewGroup && v !is TextView && v !is ImageView))
        }) { "${name(view)} shows no word or icon" }
        view.performClick()
        // Sleeping holds the main looper still while other threads keep going, so work that
        // finishes in that time is already waiting when idle() runs the posted click work.
        Thread.sleep(busyMs)
        idle()
    }

    /**
     * Views with no id, or an id that is not a resource, are named by toString() instead of their
     * resource entry name.
     */
    private fun name(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())

    /** The view and all views under it. */
    fun views(v: View): List<View> = when (v) {
        is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> listOf(v)
    }

    /** Every text the view tree shows. */
    fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** The merged semantics nodes of the Compose content under the view. */
    fun semantics(root: View): List<SemanticsNode> {
        // Only the first Compose root in the tree is used; first() throws if the view holds no
        // Compose content.
        val owner = views(root).filterIsInstance<ViewRootForTest>().first()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(owner.semanticsOwner.rootSemanticsNode)
    }

    /** The texts the Compose content under the view shows. */
    fun composeTexts(root: View): List<String> =
        semantics(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the Compose element that shows the text, as a tap would. */
    fun clickCompose(root: View, text: String) {
        // Picks the first node that shows exactly this text and has an OnClick action; it throws
        // if there is none, and the !! throws if that action has no lambda.
        semantics(root).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Connects the glasses stand-in as the connect page does (its saved device) and waits until status and settings
     * are synced; a test disconnects and calls DeviceShadows.uninstall() after.
     */
    fun connectGlasses(glasses: GlassesStandIn): Boolean {
        // The shadows go in before connectBle, so the connect attempt already reaches the glasses'
        // state.
        DeviceShadows.install(glasses)
        EllenoManager.bleConnManage().connectBle(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(glasses.address))
        // glassInfo is read once; the condition then reads its fields, so it relies on that same
        // object being updated as sync messages arrive.
        val info = EllenoManager.bleClient().glassInfo
        return DeviceShadows.waitUntil {
            // Connected alone is not enough: the reported version and battery level must also have
            // arrived from the glasses.
            EllenoManager.bleClient().isConnect() && info.version == "1.0.0" && info.glassBatteryLevel == glasses.battery
        }
    }

    /** Saves a PNG of what the view shows under app/target/screenshots. */
    fun screenshot(view: View, name: String): File {
        // The screenshot.dir system property overrides the default, which is relative to the
        // working directory.
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        // A view that was never laid out is drawn at 480×800; only a zero width triggers the
        // measure and layout below.
        val w = view.width.takeIf { it > 0 } ?: 480
        val h = view.height.takeIf { it > 0 } ?: 800
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, w, h)
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "$name.png")
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Draws the window's decor view, so the shot covers the whole window and not only the content
     * view.
     */
    fun screenshot(activity: Activity, name: String) = screenshot(activity.window.decorView, name)
}
