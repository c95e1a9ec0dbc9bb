package com.ixlevel.aiglass

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.vm.ChangePasswordVM
import com.ixlevel.aiglass.new_ui.common.vm.LoginVM
import com.ixlevel.aiglass.new_ui.common.vm.PasswordLoginVM
import com.ixlevel.aiglass.new_ui.common.vm.RegisterVM
import com.ixlevel.aiglass.ui.me.AccountSecurityActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.findUser

/** Account jobs 3, 4, 6 and 8 through the app's own view models and screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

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
    fun job3LogInByPasswordAndBySmsCode() {
        backend.addUser("13900001001", null, "secret123")
        val byPassword = PasswordLoginVM()
        byPassword.login("13900001001", "secret123", true)
        assertTrue(AppHarness.waitUntil { byPassword.loginStateLD.value == true })
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900001001", AppInfoManager.currentUserInfo()?.phone)

        AppInfoManager.clear()
        val byCode = LoginVM()
        byCode.sendVertifyCode("13900001002", true)
        assertTrue(AppHarness.waitUntil { byCode.sendVertifyStateLD.value == true })
        byCode.login("13900001002", backend.codes["13900001002"]!!, true)
        assertTrue(AppHarness.waitUntil { byCode.loginStateLD.value == true })
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900001002", AppInfoManager.currentUserInfo()?.phone)
    }

    @Test
    fun wrongCodeOrPasswordIsRefusedAndNoTokenIsStored() {
        backend.addUser("13900001003", null, "secret123")
        val byPassword = PasswordLoginVM()
        byPassword.login("13900001003", "wrong-pw", true)
        AppHarness.waitUntil(1500) { byPassword.loginStateLD.value != null }
        assertFalse(byPassword.loginStateLD.value == true)
        val byCode = LoginVM()
        byCode.sendVertifyCode("13900001003", true)
        assertTrue(AppHarness.waitUntil { byCode.sendVertifyStateLD.value == true })
        val wrong = if (backend.codes["13900001003"] == "000000") "111111" else "000000"
        byCode.login("13900001003", wrong, true)
        assertTrue(AppHarness.waitUntil { byCode.loginStateLD.value == false })
        assertFalse(AppInfoManager.isLogin())
    }

    @Test
    fun job4Register() {
        val vm = RegisterVM()
        vm.sendVertifyCode("13900001004", true)
        assertTrue(AppHarness.waitUntil { vm.sendVertifyStateLD.value == true })
        vm.register("13900001004", "newpass1", backend.codes["13900001004"]!!, true)
        assertTrue(AppHarness.waitUntil { vm.loginStateLD.value == true })
        assertEquals("newpass1", backend.findUser(phone = "13900001004")?.get("password"))
    }

    @Test
    fun job6ChangePassword() {
        AppInfoManager.token = backend.login(backend.addUser("13900001005", null, "oldpass1"))["token"] as String
        val vm = ChangePasswordVM()
        vm.changePassword("oldpass1", "newpass2", "newpass2")
        assertTrue(AppHarness.waitUntil { vm.changeStateLD.value == true })
        assertEquals("newpass2", backend.findUser(phone = "13900001005")?.get("password"))
    }

    @Test
    fun job8LogOutClearsTheSessionAndOpensLogin() {
        AppInfoManager.token = backend.login(backend.addUser("13900001006", null, "secret123"))["token"] as String
        val app = RuntimeEnvironment.getApplication()
        val screen = AppHarness.launch<Activity>(Intent(app, AccountSecurityActivity::class.java))
        val logout = textViews(screen.window.decorView).last { it.hasOnClickListeners() }
        logout.performClick()
        AppHarness.idle()
        val dialog = AppHarness.latestDialog()
        assertNotNull("the exit confirmation is shown", dialog)
        dialog!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        AppHarness.idle()
        assertFalse(AppInfoManager.isLogin())
        assertEquals(null, AppInfoManager.currentUserInfo())
        assertEquals(OneKeyLoginActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
    }

    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
