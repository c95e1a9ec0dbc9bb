package com.ixlevel.aiglass

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1 and the start chain: consent on the first run, then the login route without a token, home with one. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launcher() = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    @Test
    fun firstRunStoresConsentAndReachesLoginRoute() {
        AppHarness.backend()
        AppHarness.launch<Activity>(launcher())
        val privacy = AppHarness.latestDialog()
        assertNotNull("privacy dialog", privacy)
        privacy!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        AppHarness.idle()
        assertTrue(SPUtils.getInstance().getBoolean("sp_privacy_protection_agreement", false))
        val experience = AppHarness.latestDialog()!!
        assertTrue(experience !== privacy)
        experience.findViewById<View>(R.id.tv_confirm)!!.performClick()
        AppHarness.idle()
        assertTrue(SPUtils.getInstance().getBoolean("sp_experience_plan", false))
        assertEquals(OneKeyLoginActivity::class.java.name, AppHarness.followNext<Activity>().javaClass.name)
    }
}
