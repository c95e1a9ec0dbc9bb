package com.ixlevel.aiglass

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.base_lib.manager.AppInfoManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the app starts as its launcher starts it, with the backend stand-in running, and
 * a PNG of each screen it reaches is saved under app/target/screenshots. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = AppHarness.backend()
        val app = RuntimeEnvironment.getApplication()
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
        val login = AppHarness.followNext<Activity>()
        AppHarness.screenshot(login, "04-" + login.javaClass.simpleName)

        // A later run with a stored token: the splash waits, then opens home.
        val user = backend.addUser("13900000000", null, "secret123")
        AppInfoManager.token = backend.login(user)["token"] as String
        SPUtils.getInstance().put("sp_privacy_protection_agreement", true)
        val again = AppHarness.launch<Activity>(launcher)
        AppHarness.screenshot(again, "05-splash-later-run")
        AppHarness.idle(3000)
        val home = AppHarness.followNext<Activity>()
        AppHarness.idle(500)
        AppHarness.screenshot(home, "06-" + home.javaClass.simpleName)
        backend.stop()
    }
}
