/*
 * Drives the app's shared OkHttp client against local backend servers. It checks three things: the
 * bearer token and flavour headers reach only the API host; a 401 on an expired token clears the
 * login and starts OneKeyLoginActivity; and page events queued in SPUtils are uploaded in batches
 * of twenty, never twice. Each test starts its own backend and stops it at the end.
 * AppInfoManager.token is set before any call, so the client's interceptors already have a token
 * to add.
 */
package com.ixlevel.aiglass

import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** Jobs 65 and 10: the app's OkHttp client as CMGApplication sets it up (header and 401 interceptors); job 61, analytics. */
@RunWith(RobolectricTestRunner::class)
class SessionNetworkTest {

    @Test
    fun headerInterceptorAddsTheTokenForTheApiDomainOnly() {
        val api = AppHarness.backend()
        // A second server at another address: the same path there must get no authorization
        // header, which shows the header follows the host and not the path.
        val other = BackendStandIn.start()
        val token = api.login(api.addUser("13900000002", null, "pw123456"))["token"] as String
        AppInfoManager.token = token
        val client = OkhttpClientManager.getClient()
        client.newCall(Request.Builder().url(api.baseUrl + "/api/user/me").build()).execute().close()
        client.newCall(Request.Builder().url(other.baseUrl + "/api/user/me").build()).execute().close()
        assertEquals("Bearer $token", api.lastHeaders["authorization"])
        assertEquals("mouwei", api.lastHeaders["app-flavor"])
        assertNull(other.lastHeaders["authorization"])
        other.stop(); api.stop()
    }

    @Test
    fun expiredTokenLogsOutAndOpensLogin() {
        val api = AppHarness.backend()
        val token = api.login(api.addUser("13900000003", null, "pw123456"))["token"] as String
        AppInfoManager.token = token
        // The app is in the foreground (the session event is observed with the process lifecycle).
        SPUtils.getInstance().put("sp_privacy_protection_agreement", true)
        val app = RuntimeEnvironment.getApplication()
        AppHarness.launch<android.app.Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The token expires only on the server. The client still holds it, so the request goes out
        // with it and gets 401.
        api.expireToken(token)
        val response = OkhttpClientManager.getClient().newCall(Request.Builder().url(api.baseUrl + "/api/user/me").build()).execute()
        assertEquals(401, response.code)
        response.close()
        // Lets queued main-thread work run before checking what was started and whether the login
        // was cleared.
        AppHarness.idle()
        assertEquals(OneKeyLoginActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        assertFalse(AppInfoManager.isLogin())
        api.stop()
    }

    @Test
    fun job61_analyticsSendsEachPageEventOnce() {
        val api = AppHarness.backend()
        AppHarness.signIn(api, api.addUser("13900000061", null, "pw123456"))
        // Counts the events still waiting in the sp_burial_data preference; an empty string is
        // read as an empty list, so the count is 0.
        fun queued() = GsonUtils.fromJson<List<Any>>(SPUtils.getInstance().getString("sp_burial_data").ifEmpty { "[]" }, List::class.java).size
        // a page visit is a start and a pause event; 20 queued events are sent at once
        fun visit() = Robolectric.buildActivity(android.app.Activity::class.java).setup().pause()
        // Ten visits give 20 events, exactly one batch.
        repeat(10) { visit() }
        assertTrue("20 events sent", AppHarness.waitUntil { api.burialPoints.size == 20 && queued() == 0 })
        // the next visit's events wait for a later upload; the sent ones are not sent again
        visit()
        assertTrue(AppHarness.waitUntil { queued() == 2 })
        // Gives a stray second upload time to arrive. The count must still be 20: the two new
        // events were not sent and the earlier twenty were not repeated.
        Thread.sleep(300)
        assertEquals(20, api.burialPoints.size)
        api.stop()
    }
}
