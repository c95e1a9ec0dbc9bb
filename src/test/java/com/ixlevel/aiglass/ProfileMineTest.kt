/*
 * Runs profile and account features through their real screens: avatar, gender, region and
 * birthday edits, account deletion and its cancellation, and the full feedback form with an image
 * and zipped logs. It also covers the about page's links and the switch to the test environment.
 * One lazily started backend in the companion object serves every test, and signIn gives each test
 * its own user, whose map the server updates, so assertions read that map. Screens are driven by
 * their text through click, and activities started for a result are answered through answerPicker
 * or by passing one screen's result into another. NATIVE graphics mode makes Bitmap encoding
 * produce real image bytes, which the avatar and feedback checks compare.
 */
package com.ixlevel.aiglass

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.blankj.utilcode.util.AppUtils
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.new_ui.common.IdVertifyActiviy
import com.ixlevel.aiglass.new_ui.common.LogoutTipActivity
import com.ixlevel.aiglass.new_ui.common.PersonInfoActivity
import com.ixlevel.aiglass.ui.common.AboutMeActivity
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.aiglass.ui.common.FeedBackActivity
import com.ixlevel.aiglass.ui.me.AccountSecurityActivity
import com.ixlevel.aiglass.ui.me.PersonalActivity
import com.ixlevel.aiglass.ui.test.TestActivity
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.base_lib.manager.AppInfoManager
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowProcess
import standin.findUser

/** Jobs 7 (avatar, old profile screen), 9, 58 (form with images and logs), 59 and 66 through the app's screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileMineTest {

    companion object {
        // One server for the class: the app keeps its API client (and so the server's address) for the process.
        private val backend by lazy { AppHarness.backend() }
        /**
         * Each signIn takes the next value, 7001 first, padded to six digits after the prefix, so
         * every user on the shared server has a distinct phone.
         */
        private val phones = AtomicInteger(7000)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A user signed in as after a login: the token and the user the backend returned. */
    private fun signIn(user: MutableMap<String, Any?> = backend.addUser("13900%06d".format(phones.incrementAndGet()), null, "pw123456")): MutableMap<String, Any?> {
        // The default argument creates a new user; passing an existing map signs in again as that
        // user, as the deletion test does after being logged out.
        AppHarness.signIn(backend, user)
        return user
    }

    @Test
    fun job7AvatarFromTheCameraIsUploaded() {
        val user = signIn()
        // Granted before the take-photo choice, which ends in a camera request answered below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = AppHarness.launch<PersonInfoActivity>(Intent(app, PersonInfoActivity::class.java))
        click(screen.window.decorView, app.getString(R.string.profile_picture))
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(R.id.iv_take_phone)!!)
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // A camera result carries a small bitmap in the data extra, which is the form supplied
        // here.
        answerPicker(screen, Intent().putExtra("data", photo))

        // The upload counts as done once the cached user's avatar points at the backend's base
        // URL.
        assertTrue("avatar uploaded", AppHarness.waitUntil { AppInfoManager.currentUserInfo()?.avatar?.startsWith(backend.baseUrl) == true })
        val url = AppInfoManager.currentUserInfo()!!.avatar!!
        assertEquals(url, user["avatar"])
        // The server keeps uploads under the URL's last path segment.
        val stored = backend.files[url.substringAfterLast('/')]!!
        assertEquals(0xFF.toByte(), stored[0]) // a JPEG
        assertEquals(0xD8.toByte(), stored[1])
    }

    @Test
    fun job7GenderRegionAndBirthdayFromTheProfileScreen() {
        val user = signIn(backend.addUser("13900%06d".format(phones.incrementAndGet()), null, "pw123456").apply { put("birthday", "1990-05-07") })
        val screen = AppHarness.launch<PersonInfoActivity>(Intent(app, PersonInfoActivity::class.java))

        click(screen.window.decorView, app.getString(R.string.gender))
        var picker = AppHarness.latestDialog()!!
        // Index 1 on the gender wheel is the choice the server then holds as Female.
        AppHarness.views(picker.window!!.decorView).filterIsInstance<NumberPicker>().single().value = 1
        AppHarness.tap(picker.findViewById(R.id.btn_confirm)!!)
        // Both the server's user and the cached user must change.
        assertTrue("gender saved", AppHarness.waitUntil { user["gender"] == "Female" && AppInfoManager.currentUserInfo()?.gender == "Female" })

        click(screen.window.decorView, app.getString(R.string.region))
        picker = AppHarness.latestDialog()!!
        val wheel = AppHarness.views(picker.window!!.decorView).filterIsInstance<NumberPicker>().single()
        // Selects by displayed label, so the test does not depend on where Japan sits in the list.
        wheel.value = wheel.displayedValues.indexOf("Japan")
        AppHarness.tap(picker.findViewById(R.id.btn_confirm)!!)
        assertTrue("region saved", AppHarness.waitUntil { user["country"] == "Japan" && AppInfoManager.currentUserInfo()?.country == "Japan" })

        click(screen.window.decorView, app.getString(R.string.birthday))
        picker = AppHarness.latestDialog()!!
        // The birthday dialog's three pickers, taken in view order as year, month and day.
        val (year, month, day) = AppHarness.views(picker.window!!.decorView).filterIsInstance<NumberPicker>()
        // The pickers open on the stored birthday, 1990-05-07, rather than on a default date.
        assertEquals(listOf(1990, 5, 7), listOf(year.value, month.value, day.value))
        year.value = 1991; month.value = 2; day.value = 3
        AppHarness.tap(picker.findViewById(R.id.btn_confirm)!!)
        // Accepts a zero-padded date, possibly followed by a time, or the unpadded form.
        assertTrue("birthday saved", AppHarness.waitUntil { user["birthday"].toString().startsWith("1991-02-03") || user["birthday"] == "1991-2-3" })
        // The region set earlier must still be in the cached user after the birthday save.
        assertTrue(AppHarness.waitUntil { AppInfoManager.currentUserInfo()?.country == "Japan" })
        assertTrue("the row shows the region", AppHarness.waitUntil { AppHarness.texts(screen.window.decorView).contains("Japan") })
    }

    @Test
    fun job7BirthdayPickerOpensForAUserWithoutABirthday() {
        signIn()
        // Both profile screens must open a three-wheel picker, even though this user has no
        // birthday.
        for (cls in listOf(PersonInfoActivity::class.java, PersonalActivity::class.java)) {
            val screen = AppHarness.launch<Activity>(Intent(app, cls))
            click(screen.window.decorView, app.getString(R.string.birthday))
            assertEquals(3, AppHarness.views(AppHarness.latestDialog()!!.window!!.decorView).filterIsInstance<NumberPicker>().size)
        }
    }

    @Test
    fun job7OldProfileScreenSavesNameAndGender() {
        val user = signIn()
        val screen = AppHarness.launch<PersonalActivity>(Intent(app, PersonalActivity::class.java))
        click(screen.window.decorView, app.getString(R.string.username))
        val edit = AppHarness.latestDialog()!!
        edit.findViewById<EditText>(R.id.etName)!!.setText("Old_Screen7")
        AppHarness.tap(edit.findViewById(R.id.btnConfirm)!!)
        click(screen.window.decorView, app.getString(R.string.gender))
        val picker = AppHarness.latestDialog()!!
        AppHarness.views(picker.window!!.decorView).filterIsInstance<NumberPicker>().single().value = 1
        AppHarness.tap(picker.findViewById(R.id.btn_confirm)!!)
        // Leaves through the top-bar back button; the server checks come after, so saving on
        // confirm or on exit both pass.
        AppHarness.tap(screen.findViewById(R.id.iv_top_bar_back)!!)

        assertTrue(AppHarness.waitUntil { user["username"] == "Old_Screen7" && user["gender"] == "Female" })
        assertTrue(AppHarness.waitUntil { screen.isFinishing })
        assertEquals("Female", AppInfoManager.currentUserInfo()?.gender)
    }

    @Test
    fun job9DeleteTheAccountThenCancelTheDeletion() {
        val user = signIn()
        val phone = user["phone"] as String
        val security = AppHarness.launch<Activity>(Intent(app, AccountSecurityActivity::class.java))
        click(security.window.decorView, app.getString(R.string.cancel_account))
        // The cancel-account row opens LogoutTipActivity, whose button first reads
        // confirm_to_next.
        val tip = AppHarness.followNext<LogoutTipActivity>()
        val confirm = tip.findViewById<TextView>(R.id.tv_comfirm)!!
        assertEquals(app.getString(R.string.confirm_to_next), confirm.text.toString())
        AppHarness.tap(confirm)

        // Identity check: a code to the account's phone, then the code.
        val forResult = shadowOf(tip).nextStartedActivityForResult!!
        val verify = AppHarness.launch<IdVertifyActiviy>(forResult.intent)
        verify.findViewById<EditText>(R.id.ed_phone_or_email)!!.setText(phone)
        AppHarness.tap(verify.findViewById(R.id.tv_verfiy_down_time)!!)
        // The backend keeps the code sent to each phone; it is typed in as a user would type it.
        assertTrue("code sent", AppHarness.waitUntil { backend.codes[phone] != null })
        verify.findViewById<EditText>(R.id.ed_vertify)!!.setText(backend.codes[phone])
        AppHarness.tap(verify.findViewById(R.id.tv_login)!!)
        assertTrue("verified", AppHarness.waitUntil { verify.isFinishing })
        // Delivers the verify screen's own result code and intent to the tip screen, which
        // completes the round trip.
        shadowOf(tip).receiveResult(forResult.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        AppHarness.idle()
        // After verification the same button moves to the final deregistration step.
        assertEquals(app.getString(R.string.confirm_deregistration), confirm.text.toString())

        AppHarness.tap(confirm)
        // The confirmation dialog's tv_confirm sends the deletion request.
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(R.id.tv_confirm)!!)
        assertTrue("deletion requested", AppHarness.waitUntil { user["deleteRequested"] == true })
        // The deletion request also ends the local session.
        assertTrue(AppHarness.waitUntil { !AppInfoManager.isLogin() })
        // The login screen is started from the view model's coroutine after the session is cleared.
        assertTrue(AppHarness.waitUntil { generateSequence { AppHarness.nextStarted() }.any { it.component?.className?.endsWith("LoginActivity") == true } })

        // Signed in again while the deletion waits: the same screen now offers to cancel it.
        signIn(user)
        // A cached user that does not know of the deletion yet: the screen learns it from api/user/me.
        AppInfoManager.setUserInfo(AppInfoManager.currentUserInfo()!!.apply { deleteRequested = false })
        // A new tip screen must ask the server, because the cached flag was reset to false just
        // above.
        val again = AppHarness.launch<LogoutTipActivity>(Intent(app, LogoutTipActivity::class.java))
        val button = again.findViewById<TextView>(R.id.tv_comfirm)!!
        assertTrue("refreshed from api/user/me", AppHarness.waitUntil { button.text.toString() == app.getString(R.string.cancel_deregistration) })
        AppHarness.tap(button)
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(R.id.tv_confirm)!!)
        // Cancelling clears the server's flag and closes the screen.
        assertTrue(AppHarness.waitUntil { user["deleteRequested"] == false && again.isFinishing })
    }

    @Test
    fun job58FeedbackWithAnImageAndTheZippedLogs() {
        val userId = signIn()["id"] as Int
        // A log file is written before the form opens; its text must come back inside the uploaded
        // zip.
        File(FileCreateUtils.logDir).apply { mkdirs() }.resolve("app_log.txt").writeText("connect failed at 12:00")
        val screen = AppHarness.launch<FeedBackActivity>(Intent(app, FeedBackActivity::class.java))
        val root = screen.window.decorView
        // The first three clickable LinearLayouts, in layout order, are taken as the device,
        // question and frequency rows.
        val (device, question, frequency) = AppHarness.views(root).filterIsInstance<LinearLayout>().filter { it.hasOnClickListeners() }
        // The choices must be loaded before those rows can open their dialogs.
        assertTrue("choices loaded", AppHarness.waitUntil { runCatching { screen.mViewMode.primaryQuestionTypes.isNotEmpty() }.getOrDefault(false) })
        device.performClick()
        click(AppHarness.latestDialog()!!.window!!.decorView, "Remote pen")
        question.performClick()
        val types = AppHarness.latestDialog()!!.window!!.decorView
        click(types, "Connection")
        // A short idle lets the secondary types for Connection appear in the same dialog before
        // one is clicked.
        AppHarness.idle(100)
        click(types, "Pen does not pair")
        frequency.performClick()
        click(AppHarness.latestDialog()!!.window!!.decorView, "Sometimes")
        screen.findViewById<EditText>(R.id.et_desc)!!.setText("The pen never shows up in the list")

        // One image from the gallery through the add tile.
        val image = File(app.cacheDir, "shot.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val grid = screen.findViewById<ViewGroup>(R.id.rv_feedback_images)!!
        // Child 0 starts out as the add tile.
        grid.getChildAt(0).performClick()
        AppHarness.latestDialog()!!.findViewById<View>(R.id.tv_select_from_album)!!.performClick()
        answerPicker(screen, Intent().setData(Uri.fromFile(image)))
        // After the pick there are two children, the image tile first and then the add tile.
        assertTrue(AppHarness.waitUntil { grid.childCount == 2 })
        val thumbnail = grid.getChildAt(0).findViewById<ImageView>(R.id.iv_image)!!
        assertTrue("the picked image shows", AppHarness.waitUntil { thumbnail.drawable != null })

        val switch = AppHarness.views(root).filterIsInstance<Switch>().single()
        assertTrue("logs are sent unless switched off", switch.isChecked)
        (switch.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(switch) + 1) }.performClick()

        // The click just above, on the view after the switch, submits the form; the server record
        // is then found by this user's id.
        assertTrue("feedback received", AppHarness.waitUntil { backend.feedbacks.any { it.userId == userId } })
        val received = backend.feedbacks.first { it.userId == userId }
        assertEquals("Remote pen", received.deviceName)
        assertEquals("Connection/Pen does not pair", received.category)
        assertEquals("Sometimes", received.frequency)
        assertEquals("The pen never shows up in the list", received.content)
        assertTrue(received.uploadLog)
        // Byte-for-byte equality: the picked PNG is uploaded exactly as stored.
        assertEquals(image.readBytes().toList(), received.files.single().bytes.toList())
        // The logs can arrive after the record appears, hence the longer 8 s wait.
        assertTrue("logs uploaded", AppHarness.waitUntil(8000) { received.logs.isNotEmpty() })
        // Maps each zip entry's name to its text; the sequence ends when nextEntry returns null,
        // and readBytes reads only the current entry.
        val entries = ZipInputStream(ByteArrayInputStream(received.logs.single().bytes)).use { zip ->
            generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
        }
        assertEquals("connect failed at 12:00", entries["app_log.txt"])
        assertTrue("the form closes", AppHarness.waitUntil { screen.isFinishing })
    }

    @Test
    fun job59AboutShowsTheVersionAndOpensAgreementsAndFiling() {
        signIn()
        val about = AppHarness.launch<AboutMeActivity>(Intent(app, AboutMeActivity::class.java))
        val texts = AppHarness.views(about.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        // The version row shows the app's version name with a v prefix, and the build must report
        // 1.2.6.
        assertTrue(texts.toString(), "v${AppUtils.getAppVersionName()}" in texts)
        assertEquals("1.2.6", AppUtils.getAppVersionName())

        // Each row starts CommonWebActivity; nextStarted returns started intents in order, so
        // opened lines up with the three labels.
        val opened = listOf(R.string.user_agreement, R.string.privacy_policy, R.string.icp_number).map {
            click(about.window.decorView, app.getString(it))
            AppHarness.nextStarted()!!
        }
        opened.forEach { assertEquals(CommonWebActivity::class.java.name, it.component?.className) }
        assertEquals(listOf(PrivacyManager.getUserAgreementUrl(), PrivacyManager.getPrivacyUrl(), "https://beian.miit.gov.cn"),
            opened.map { it.getStringExtra(CommonWebActivity.SP_WEB_URL) })
        // The agreement URL must be served from the shared backend.
        assertTrue(PrivacyManager.getUserAgreementUrl().startsWith(backend.baseUrl))
        assertEquals(app.getString(R.string.icp_filing_inquiry), opened[2].getStringExtra(CommonWebActivity.SP_WEB_TITLE))
        // The agreement page itself opens in the app's web screen.
        val web = AppHarness.launch<CommonWebActivity>(opened[0])
        assertNotNull(web.window.decorView)
    }

    @Test
    fun job66SwitchToTheTestEnvironmentAndRestart() {
        val mmkv = MMKV.defaultMMKV()
        // Clears any stored environment so the switch starts from the default.
        mmkv.removeValueForKey("app_environment")
        // Clears Robolectric's record of killed processes, so wasKilled below reflects only this
        // test.
        ShadowProcess.clearKilledProcesses()
        val screen = AppHarness.launch<TestActivity>(Intent(app, TestActivity::class.java))
        // Clicks the Compose item whose label matches this text exactly.
        AppHarness.clickCompose(screen.window.decorView, "切换到测试环境")
        val dialog = AppHarness.latestDialog()!!
        // The confirm button comes after the dismiss button.
        AppHarness.semantics(dialog.window!!.decorView).last { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHarness.idle()
        try {
            assertEquals("DEV", mmkv.decodeString("app_environment"))
            // The restart comes about a second later, so 1.1 s of idle covers it before the
            // started intent and the process kill are checked.
            AppHarness.idle(1100)
            val restart = AppHarness.nextStarted()
            assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart?.component)
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        } finally {
            mmkv.removeValueForKey("app_environment") // the next app start in this JVM is a production one again
        }
    }

    /** Answers the activity's latest request for a result (picker or camera) with the data. */
    private fun answerPicker(activity: Activity, data: Intent) {
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult consumes the request, so it is kept from inside the poll;
        // the wait covers a picker that is started asynchronously.
        assertTrue("a picker was opened", AppHarness.waitUntil { request = shadowOf(activity).nextStartedActivityForResult; request != null })
        // The request is always answered with RESULT_OK.
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, data)
        AppHarness.idle()
    }

    /** Taps the view showing the text (or the nearest ancestor that takes taps), once the screen shows it. */
    private fun click(root: View, text: String) {
        // A list that is rebuilt (the profile rows after the user is refreshed) replaces its rows: look again.
        repeat(50) {
            // Each of up to 50 tries idles 20 ms and sleeps 20 ms, about two seconds in all before
            // failing.
            AppHarness.idle(20)
            // Only shown labels with exactly this text count.
            val label = AppHarness.views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            var target: View? = label
            // Climbs to the nearest ancestor with a click listener, since rows often take the tap
            // rather than the label.
            while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
            // If no ancestor has a listener, the label itself is tapped.
            target = target ?: label
            // A zero height means the view is not laid out yet, so the loop waits rather than
            // tapping it.
            if (target != null && target.isShown && target.height > 0) {
                AppHarness.tap(target)
                return
            }
            Thread.sleep(20)
        }
        // The failure message lists every TextView's text to show what was on screen.
        error("no \"$text\" shown in ${AppHarness.views(root).filterIsInstance<TextView>().map { it.text }}")
    }
}
