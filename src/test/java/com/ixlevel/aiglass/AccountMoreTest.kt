package com.ixlevel.aiglass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.vm.ForgetPasswordVM
import com.ixlevel.aiglass.new_ui.common.vm.PasswordLoginVM
import com.ixlevel.aiglass.new_ui.common.vm.PersonInfoVM
import com.ixlevel.aiglass.new_ui.common.vm.ResetPasswordVM
import com.ixlevel.base_lib.manager.AppInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.findUser

/** Account jobs 2, 5 and 7 through the app's own screens and view models, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountMoreTest {

    companion object {
        // One server for the class: the app keeps its API client (and so the server's address) for the process.
        private val backend by lazy { AppHarness.backend() }
    }

    @Before
    fun loggedOut() {
        backend
        AppInfoManager.clear()
    }

    @Test
    fun job2OneTapCarrierLogin() {
        val app = RuntimeEnvironment.getApplication()
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setLine1Number("13900002001")
        backend.carrierPhone = "13900002001"

        AppHarness.launch<Activity>(Intent(app, OneKeyLoginActivity::class.java))
        assertTrue("the one-tap page is shown", AppHarness.waitUntil { AppHarness.latestDialog()?.isShowing == true })
        val page = AppHarness.latestDialog()!!.window!!.decorView
        val agree = AppHarness.views(page).filterIsInstance<CheckBox>().single()
        val login = AppHarness.views(page).filterIsInstance<Button>().first { it !is CheckBox }
        agree.isChecked = true
        login.performClick()

        assertTrue(AppHarness.waitUntil { AppInfoManager.isLogin() })
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900002001", AppInfoManager.currentUserInfo()?.phone)
        assertTrue(backend.usedCarrierTokens.single().startsWith("qlt-"))
    }

    @Test
    fun job7EditNickname() {
        backend.addUser("13900002002", null, "secret123")
        val login = PasswordLoginVM()
        login.login("13900002002", "secret123", true)
        assertTrue(AppHarness.waitUntil { login.loginStateLD.value == true })

        PersonInfoVM().changeUserName("Nick2002")
        assertTrue(AppHarness.waitUntil { AppInfoManager.currentUserInfo()?.username == "Nick2002" })
        assertEquals("Nick2002", backend.findUser(phone = "13900002002")?.get("username"))
    }

    @Test
    fun job5ForgotPasswordByPhoneCodeThenReset() {
        backend.addUser("13900002003", null, "oldpass1")
        val forget = ForgetPasswordVM()
        forget.sendVertifyCode("13900002003", true)
        assertTrue(AppHarness.waitUntil { forget.sendVertifyStateLD.value == true })
        forget.forgetPassword("13900002003", backend.codes["13900002003"]!!, true)
        assertTrue(AppHarness.waitUntil { forget.vertifyStateLD.value != null })
        val userId = forget.vertifyStateLD.value!!
        assertEquals(backend.findUser(phone = "13900002003")?.get("id"), userId)

        val reset = ResetPasswordVM()
        reset.resetPassword(userId, "newpass3", "newpass3")
        assertTrue(AppHarness.waitUntil { reset.resetStateLD.value == true })
        assertEquals("newpass3", backend.findUser(phone = "13900002003")?.get("password"))
    }

    @Test
    fun resetWithoutVerifyingIsRefused() {
        val id = backend.addUser("13900002004", null, "oldpass4")["id"] as Int
        val reset = ResetPasswordVM()
        reset.resetPassword(id, "hacked44", "hacked44")
        AppHarness.waitUntil(1500) { reset.resetStateLD.value != null }
        assertNotNull(backend.findUser(phone = "13900002004"))
        assertEquals("oldpass4", backend.findUser(phone = "13900002004")?.get("password"))
    }
}
