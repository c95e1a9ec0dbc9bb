/*
 * Checks that with consent stored and a valid token, the launcher activity waits before
 * navigating. Nothing has started after 1 s, and HomeActivity has started after 3.5 s in total.
 */
package com.ixlevel.aiglass

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.new_ui.home.HomeActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start chain on a later run: consent given and a token stored, the splash waits, then opens home. */
@RunWith(RobolectricTestRunner::class)
class StartWithTokenTest {

    private fun launcher() = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    @Test
    fun laterRunWithTokenWaitsThenOpensHome() {
        val backend = AppHarness.backend()
        AppInfoManager.token = backend.login(backend.addUser("13900000001", null, "secret123"))["token"] as String
        SPUtils.getInstance().put("sp_privacy_protection_agreement", true)
        AppHarness.launch<Activity>(launcher())
        AppHarness.idle(1000)
        // After 1 s of main looper time nothing may have started, so the splash wait is longer
        // than 1 s.
        assertFalse("no navigation before the wait ends", AppHarness.nextStarted() != null)
        // Another 2.5 s, 3.5 s in all, bounds the wait from above.
        AppHarness.idle(2500)
        assertEquals(HomeActivity::class.java.name, AppHarness.followNext<Activity>().javaClass.name)
    }
}
