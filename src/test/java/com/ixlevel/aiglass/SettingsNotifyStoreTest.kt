/*
 * Robolectric tests drive the theme and language settings view models, the notification app
 * picker, the notification listener service and the store view model, then check the results in
 * EllenoManager.localData(), AppCompatDelegate, the app configuration, NotificationRepository and
 * an AppHarness backend. Language changes, app loading, forwarding and purchases finish off the
 * test thread, so the tests poll with AppHarness.waitUntil instead of asserting at once.
 * enableOnly serves both the saving test and the forwarding test, so the listener service reads
 * the package set the picker just saved. The store test also changes the global AppUtil.flavor and
 * ServerRegionHelper.curServerRegion.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.appcompat.app.AppCompatDelegate
import com.android.billingclient.api.BillingStandIn
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.new_ui.compose.purchase.store.StoreIntent
import com.ixlevel.aiglass.new_ui.compose.purchase.store.StoreViewModel
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.notification.NotificationRepository
import com.ixlevel.aiglass.ui.notification.state.NotificationUIState
import com.ixlevel.aiglass.ui.notification.vm.NotificationVM
import com.ixlevel.aiglass.ui.settings.state.SettingLanguageUIState
import com.ixlevel.aiglass.ui.settings.state.SettingThemeUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM
import com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM
import com.ixlevel.aiglass.utils.MyNotificationListenerService
import com.ixlevel.base_lib.language.AppLanguage
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.ixlevel.base_lib.utils.AppUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.wallet

/** Jobs 45 (theme), 44 (language), 42 (choose apps), 41 (forward notifications), 55 (store, unpaid purchase). */
@RunWith(RobolectricTestRunner::class)
class SettingsNotifyStoreTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun themeIsStoredInTheSettingConfig() {
        AppHarness.installProviders()
        val vm = SettingThemeVM().apply { init(SettingThemeUIState()) }
        // Item 2 labelled "light" must both persist Theme.LIGHT and switch the night mode to
        // MODE_NIGHT_NO, and the listener is called with a null plugin.
        vm.onSettingThemeChanged.onSettingItemSelected(null, SettingItem(2, null, "light"))
        assertEquals(GlassSettingConst.Theme.LIGHT, EllenoManager.localData().settingConfig.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // a new screen shows the stored choice
        val again = SettingThemeVM().apply { init(SettingThemeUIState()) }
        // A fresh view model has to read id 2 back from the stored setting config during init.
        assertEquals(2, again.mState.themeSelected.get())
        // Id 1 checks the other mapping: Theme.DARK together with MODE_NIGHT_YES.
        again.onSettingThemeChanged.onSettingItemSelected(null, SettingItem(1, null, "dark"))
        assertEquals(GlassSettingConst.Theme.DARK, EllenoManager.localData().settingConfig.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageSetsTheLocaleThroughLanguageUtil() {
        AppHarness.installProviders()
        val vm = SettingLanguageVM()
        // The item id comes from AppLanguage.GERMAN.languageId, and unlike the theme test a real
        // SettingItemPlugin is passed.
        vm.onSettingLanguageChanged.onSettingItemSelected(SettingItemPlugin(app), SettingItem(AppLanguage.GERMAN.languageId, null, "de"))
        assertTrue(AppHarness.waitUntil(2000) { LanguageUtil.current() == AppLanguage.GERMAN })
        // The stored value is the language-region tag "de-DE", although the item text is only
        // "de".
        assertEquals("de-DE", EllenoManager.localData().settingConfig.languageType)
        // The app resources show German only after updateConfiguration pushes the current locale
        // into them.
        LanguageUtil.updateConfiguration(app)
        assertEquals("de", app.resources.configuration.locales[0].language)
    }

    private fun install(pkg: String) {
        val info = PackageInfo().apply {
            packageName = pkg
            // Every ApplicationInfo flag is left unset, FLAG_SYSTEM included.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; name = pkg; flags = 0 }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    /** Job 42 through NotificationVM: the switched-on apps are saved under key_glass_notification. */
    private fun enableOnly(pkg: String, vararg others: String) {
        (others.toList() + pkg).forEach { install(it) }
        val vm = NotificationVM().apply { init(NotificationUIState()) }
        vm.loadApps(app.packageManager)
        // Waits until the list holds more entries than the other packages. With one other package,
        // it waits for at least two entries.
        assertTrue(AppHarness.waitUntil(5000) { (vm.mState.menuItem.get()?.size ?: 0) > others.size })
        // Checks the switch only for the entry whose key equals pkg and clears it for every other
        // entry.
        vm.allApps.forEach { (name, item) -> item.switchChecked = name == pkg }
        // The call saves the switch states set just above.
        vm.onAppSwitchChanged.onCheckedChanged(null, true)
    }

    @Test
    fun chosenAppsAreSaved() {
        AppHarness.installProviders()
        enableOnly("com.example.chat42", "com.example.game42")
        // The exact set also proves that the game package was saved as switched off.
        assertEquals(setOf("com.example.chat42"), EllenoManager.localData().notificationConfig.enabledPackages)
    }

    @Test
    fun searchAndSortKeepEachOtherAndWaitForTheList() {
        AppHarness.installProviders()
        listOf("com.example.chat43", "com.example.chatter43", "com.example.game43").forEach { install(it) }
        val vm = NotificationVM().apply { init(NotificationUIState()) }
        // typed and tapped while the list still loads
        vm.filterApps("chat")
        vm.toggleSortType()
        // The list starts loading only after the early filter and sort calls, which must not fail.
        // The calls are repeated once the apps are there.
        vm.loadApps(app.packageManager)
        assertTrue(AppHarness.waitUntil(5000) { vm.allApps.size >= 3 })
        vm.filterApps("chat")
        vm.toggleSortType()
        val shown = vm.mState.menuItem.get()!!.map { it.title }
        // Of the three installed packages, chat43 and chatter43 match "chat", so exactly two
        // titles should remain after the sort.
        assertTrue("sorting keeps the search: $shown", shown.size == 2 && shown.all { it.contains("chat") })
    }

    private fun post(service: MyNotificationListenerService, pkg: String, id: Int, title: String, text: String) {
        // The title is what the repository reports as the sender, and the text becomes a message,
        // as the asserts below check.
        val n = Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build()
        // The package name is passed as both package and op package, with a null tag, uid and pid
        // 0, the current user and the current time.
        service.onNotificationPosted(
            StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis())
        )
    }

    @Test
    fun onlyEnabledAppsNotificationsAreForwarded() {
        AppHarness.installProviders()
        enableOnly("com.example.chat41", "com.example.game41")
        // create() runs onCreate, and the test then calls onNotificationPosted directly without
        // binding the service.
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        post(service, "com.example.game41", 1, "Game", "you lost")
        post(service, "com.example.chat41", 2, "Alice", "hello")
        assertTrue(AppHarness.waitUntil(3000) { NotificationRepository.notifications.value.any { it.packageName == "com.example.chat41" } })
        // A short extra wait gives a late forward from the game package time to appear before the
        // negative check.
        AppHarness.idle(100)
        val forwarded = NotificationRepository.notifications.value
        assertEquals(listOf("hello"), forwarded.first { it.packageName == "com.example.chat41" }.messages.toList())
        // first() is the chat entry, because the game package is never forwarded.
        assertEquals("Alice", forwarded.first().sender)
        assertFalse(forwarded.any { it.packageName == "com.example.game41" })
        // a second message from the sender at the top is a new value, so the flow's collectors see the new count
        post(service, "com.example.chat41", 3, "Alice", "again")
        assertTrue(AppHarness.waitUntil(3000) { NotificationRepository.notifications.value != forwarded })
        // Both messages collect under the same Alice entry at the top of the list.
        assertEquals(listOf("hello", "again"), NotificationRepository.notifications.value.first().messages.toList())
    }

    @Test
    fun storeGateAndUnpaidPurchaseChangesNoBalance() {
        // The flavor is saved here so it can be restored once the store gate checks are done.
        val flavor = AppUtil.flavor
        AppUtil.flavor = "mouwei"
        // The "mouwei" flavor reports no store support.
        assertFalse(AppUtil.isSupportStore())
        AppUtil.flavor = "oversea"
        ServerRegionHelper.curServerRegion = "hk"
        // The "oversea" flavor with region "hk" reports store support.
        assertTrue(AppUtil.isSupportStore())
        AppUtil.flavor = flavor

        // The backend records users, orders, wallets and requests as "METHOD path" strings.
        val api = AppHarness.backend()
        val login = api.login(api.addUser("13900000555", null, "pw123456"))
        // The token from the login result is set before the store view model is created.
        AppInfoManager.token = login["token"] as String
        val userId = login["userId"] as Int
        // Clears purchases that earlier tests queued with BillingStandIn.
        BillingStandIn.reset()
        // the store screen's activity is in the foreground, so the billing client is connected
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // ProcessLifecycleOwner watches the activities of this JVM's first test application only
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).let {
            // Moves the shared registry to STARTED only if it is not there yet, because the same
            // registry outlives each test in this JVM.
            if (!it.currentState.isAtLeast(Lifecycle.State.STARTED)) it.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
        val vm = StoreViewModel()
        // Lets the view model's start-up work finish before the refresh.
        AppHarness.idle()
        vm.dispatch(StoreIntent.Refresh)
        // Products are looked up under key 0, and the test waits until that list is not empty.
        assertTrue(AppHarness.waitUntil(5000) { vm.uiState.value.products[0]?.isNotEmpty() == true })
        val product = vm.uiState.value.products[0]!!.first()
        assertEquals("interpreter_1hour", product.productId)

        // the billing stand-in ends the flow unpaid (cancelled)
        vm.dispatch(StoreIntent.ClickTopUp(activity, product))
        // Starting the flow creates a backend order for this user, even though the purchase ends
        // unpaid.
        assertTrue(AppHarness.waitUntil(5000) { api.orders.any { it.userId == userId } })
        // The condition is always false, so this simply waits the full 1000 ms for any late
        // balance change.
        AppHarness.waitUntil(1000) { false }
        assertEquals(0L, api.wallet(userId).balance["TRANS"])
        // a purchase the store never confirmed as paid is refused at verification
        BillingStandIn.completeNextPurchase("unpaid-token-55")
        vm.dispatch(StoreIntent.ClickTopUp(activity, product))
        assertTrue(AppHarness.waitUntil(5000) { "POST /api/pay/verify" in api.requests })
        AppHarness.waitUntil(500) { false }
        assertEquals(0L, api.wallet(userId).balance["TRANS"])
        // Every order of this user stays at status 0 without a purchase token.
        assertTrue(api.orders.filter { it.userId == userId }.all { it.status == 0 && it.purchaseToken == null })
        api.stop()
    }
}
