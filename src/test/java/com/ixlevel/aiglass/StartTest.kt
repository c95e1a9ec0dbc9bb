/*
 * Checks the first-run start chain step by step. The privacy dialog shows the agreement text, and
 * its confirm stores sp_privacy_protection_agreement. The experience-plan dialog follows, and its
 * confirm stores sp_experience_plan. The route then reaches OneKeyLoginActivity, whose one-tap
 * page leads to LoginActivity. The SIM is made ready with the backend's carrier number so the
 * one-tap page can appear.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.new_ui.common.LoginActivity
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 1 and the start chain: consent on the first run, then the login route without a token, home with one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * Builds the launcher intent for the app's package; the !! fails the test if the package has
     * no launcher activity.
     */
    private fun launcher() = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    @Test
    fun firstRunStoresConsentAndReachesLoginRoute() {
        val backend = AppHarness.backend()
        // A phone with a SIM card: the one-tap page can offer the carrier's number.
        val app = RuntimeEnvironment.getApplication()
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setLine1Number(backend.carrierPhone)

        AppHarness.launch<Activity>(launcher())
        val privacy = AppHarness.latestDialog()
        assertNotNull("privacy dialog", privacy)
        // All the dialog's text joined, so a failed check prints what was actually shown.
        val privacyTexts = AppHarness.texts(privacy!!.window!!.decorView).joinToString("\n")
        assertTrue(privacyTexts, privacyTexts.contains(app.getString(R.string.privacy_protection_agreement)))
        AppHarness.tap(privacy.findViewById(R.id.tv_confirm)!!)
        assertTrue(SPUtils.getInstance().getBoolean("sp_privacy_protection_agreement", false))

        val experience = AppHarness.latestDialog()!!
        // Identity check: the latest dialog is a new object, not the privacy dialog.
        assertTrue(experience !== privacy)
        assertEquals(app.getString(R.string.exp_improve_plan), experience.findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())
        AppHarness.tap(experience.findViewById(R.id.tv_confirm)!!)
        assertTrue(SPUtils.getInstance().getBoolean("sp_experience_plan", false))

        // The one-tap page (the QuickLogin stand-in's own page over OneKeyLoginActivity) leads to the code login.
        assertEquals(OneKeyLoginActivity::class.java.name, AppHarness.followNext<Activity>().javaClass.name)
        // The one-tap page appears asynchronously, so the test waits for a showing dialog other
        // than the experience one.
        assertTrue("the one-tap page is shown", AppHarness.waitUntil { AppHarness.latestDialog().let { it !== experience && it?.isShowing == true } })
        val page = AppHarness.latestDialog()!!.window!!.decorView
        // The clickable row is the parent of the iv_vertify_login icon.
        val otherWay = page.findViewById<View>(R.id.iv_vertify_login)!!.parent as View
        AppHarness.tap(otherWay)
        assertEquals(LoginActivity::class.java.name, AppHarness.followNext<Activity>().javaClass.name)
        backend.stop()
    }
}
