/*
 * Walks the app's first-run start as a user would, saving a screenshot at each screen, then starts
 * again with a stored session. Dialogs are taken from AppHarness.latestDialog and confirmed
 * through their tv_confirm views. Each started activity is followed with followNext or launched
 * from nextStarted. Every step that may not appear is guarded with let or a null check, so a
 * missing dialog skips that shot instead of failing the run.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.base_lib.manager.AppInfoManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the app starts as its launcher starts it, on a phone with a SIM card and with the
 * backend stand-in running, and a PNG of each screen the user reaches is saved under app/target/screenshots: the
 * consent dialogs, the one-tap login page (shown by the QuickLogin stand-in over OneKeyLoginActivity), the code
 * login it leads to, and on a later run with a session the splash and home. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = AppHarness.backend()
        val app = RuntimeEnvironment.getApplication()
        // A phone with a SIM card, as most users have: the one-tap login can offer the carrier's number.
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Sets both the SIM state and the line number; the number is the backend's carrierPhone.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setLine1Number(backend.carrierPhone)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        // First run: the privacy dialog, then the experience-plan dialog, then the login route.
        val splash = AppHarness.launch<Activity>(launcher)
        AppHarness.screenshot(splash, "01-splash")
        AppHarness.latestDialog()?.let { privacy ->
            AppHarness.screenshot(privacy.window!!.decorView, "02-privacy-dialog")
            privacy.findViewById<View>(R.id.tv_confirm)!!.performClick()
            AppHarness.idle()
        }
        AppHarness.latestDialog()?.let { experience ->
            AppHarness.screenshot(experience.window!!.decorView, "03-experience-plan-dialog")
            experience.findViewById<View>(R.id.tv_confirm)!!.performClick()
            AppHarness.idle()
        }
        // OneKeyLoginActivity itself stays blank: once the SIM's number is prefetched, the QuickLogin stand-in shows
        // its one-tap page over it as a full-screen dialog, and that page is what the user sees.
        val before = AppHarness.latestDialog()
        val oneKey = AppHarness.followNext<Activity>()
        // Waits for a new dialog that is showing, without asserting; if none comes, the else
        // branch shoots the bare activity instead.
        AppHarness.waitUntil { AppHarness.latestDialog().let { it != null && it !== before && it.isShowing } }
        val oneTapPage = AppHarness.latestDialog()?.takeIf { it !== before && it.isShowing }
        if (oneTapPage != null) {
            val page = oneTapPage.window!!.decorView
            AppHarness.screenshot(page, "04-one-tap-login")
            // Its "Log in with code" leads to the code login screen.
            page.findViewById<View>(R.id.iv_vertify_login)?.let { (it.parent as View).performClick() }
            AppHarness.idle()
        } else {
            AppHarness.screenshot(oneKey, "04-" + oneKey.javaClass.simpleName)
        }
        // Code login is launched from the intent the tap started; if nothing was started, no shot
        // is taken.
        AppHarness.nextStarted()?.let { next ->
            val codeLogin = AppHarness.launch<Activity>(next)
            AppHarness.screenshot(codeLogin, "05-" + codeLogin.javaClass.simpleName)
        }

        // A later run with a stored token: the splash waits, then opens home.
        val user = backend.addUser("13900000000", null, "secret123")
        // A token in AppInfoManager plus the stored consent flag make the next launch a returning
        // run that skips the dialogs.
        AppInfoManager.token = backend.login(user)["token"] as String
        SPUtils.getInstance().put("sp_privacy_protection_agreement", true)
        val again = AppHarness.launch<Activity>(launcher)
        AppHarness.screenshot(again, "06-splash-later-run")
        // Runs 3 s of main looper time so the splash wait can pass before following the activity
        // it opens.
        AppHarness.idle(3000)
        val home = AppHarness.followNext<Activity>()
        // Lets the home screen settle before the shot.
        AppHarness.idle(500)
        AppHarness.screenshot(home, "07-" + home.javaClass.simpleName)
        backend.stop()
    }
}
