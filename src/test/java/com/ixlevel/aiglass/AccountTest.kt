/*
 * Robolectric tests for password and SMS-code login, moving between the login screens,
 * registration, changing the password and logging out. Most tests type into the real screens and
 * tap their views. Rejection is tested through the ViewModels directly. Results are checked in
 * AppInfoManager and in the records of a backend shared by the whole class, which starts lazily.
 * Every test begins with the session cleared.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixlevel.aiglass.new_ui.common.ChangePasswordActivity
import com.ixlevel.aiglass.new_ui.common.ForgetPasswordActivity
import com.ixlevel.aiglass.new_ui.common.LoginActivity
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.PasswordLoginActivity
import com.ixlevel.aiglass.new_ui.common.RegisterActiviy
import com.ixlevel.aiglass.new_ui.common.vm.LoginVM
import com.ixlevel.aiglass.new_ui.common.vm.PasswordLoginVM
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
import org.robolectric.annotation.GraphicsMode
import standin.findUser

/** Account jobs 3, 4, 6 and 8 from the app's own screens (tapping what a user sees), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

    companion object {
        // One server for the class: the app keeps its API client (and so the server's address) for the process.
        private val backend by lazy { AppHarness.backend() }
    }

    /**
     * A getter, so each use reads the application of the currently running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedOut() {
        // Touching the lazy backend starts it before the first screen of the class is launched.
        backend
        AppInfoManager.clear()
    }

    /**
     * AppHarness.idle() follows each edit so the screen's reaction to the new text has run before
     * the next step, which job4 relies on when it reads submit.isEnabled right after typing.
     */
    private fun type(screen: Activity, id: Int, text: String) {
        screen.findViewById<EditText>(id)!!.setText(text)
        AppHarness.idle()
    }

    private fun <T : Activity> open(cls: Class<T>): T = AppHarness.launch(Intent(app, cls))

    @Test
    fun job3LogInByPasswordAndBySmsCode() {
        backend.addUser("13900001001", null, "secret123")
        val byPassword = open(PasswordLoginActivity::class.java)
        type(byPassword, R.id.ed_phone_or_email, "13900001001")
        type(byPassword, R.id.ed_password, "secret123")
        // The agreement row is tapped before login, as a user accepts the terms first.
        AppHarness.tap(byPassword.findViewById(R.id.ll_protal)!!)
        AppHarness.tap(byPassword.findViewById(R.id.tv_login)!!)
        assertTrue(AppHarness.waitUntil { AppInfoManager.isLogin() && AppInfoManager.currentUserInfo() != null })
        // The stored token must be one the backend issued, not merely any value.
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900001001", AppInfoManager.currentUserInfo()?.phone)
        // A successful password login also closes the login screen.
        assertTrue(AppHarness.waitUntil { byPassword.isFinishing })

        // The second half starts logged out again, so the code login cannot pass on the password
        // login's session.
        AppInfoManager.clear()
        // nextStarted is called until it returns null; count() forces the sequence, so the intents
        // already started are drained and cannot be mistaken for later ones.
        generateSequence { AppHarness.nextStarted() }.count()
        val byCode = open(LoginActivity::class.java)
        // This number was never added to the backend, yet the code login must still end with a
        // session for it.
        type(byCode, R.id.ed_phone_or_email, "13900001002")
        AppHarness.tap(byCode.findViewById(R.id.tv_verfiy_down_time)!!)
        assertTrue("code sent", AppHarness.waitUntil { backend.codes["13900001002"] != null })
        type(byCode, R.id.ed_vertify, backend.codes["13900001002"]!!)
        AppHarness.tap(byCode.findViewById(R.id.ll_protal)!!)
        AppHarness.tap(byCode.findViewById(R.id.tv_login)!!)
        assertTrue(AppHarness.waitUntil { AppInfoManager.isLogin() && AppInfoManager.currentUserInfo() != null })
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900001002", AppInfoManager.currentUserInfo()?.phone)
    }

    @Test
    fun loginScreensLeadToEachOther() {
        val byCode = open(LoginActivity::class.java)
        // The code screen's link opens the password screen, which followNext brings up so its own
        // links can be tapped.
        AppHarness.tap(byCode.findViewById(R.id.tv_to_password_login)!!)
        val byPassword = AppHarness.followNext<Activity>()
        assertEquals(PasswordLoginActivity::class.java.name, byPassword.javaClass.name)
        AppHarness.tap(byPassword.findViewById(R.id.tv_forget_password)!!)
        // The forgot and register screens are only checked through their started intents; they are
        // never opened, so the password screen stays the one being tapped.
        assertEquals(ForgetPasswordActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
        AppHarness.tap(byPassword.findViewById(R.id.tv_to_register)!!)
        assertEquals(RegisterActiviy::class.java.name, AppHarness.nextStarted()?.component?.className)
        AppHarness.tap(byPassword.findViewById(R.id.tv_to_vertify_login)!!)
        // The link back to code login is followed as a real activity and checked by class name.
        assertEquals(LoginActivity::class.java.name, AppHarness.followNext<Activity>().javaClass.name)
    }

    @Test
    fun wrongCodeOrPasswordIsRefusedAndNoTokenIsStored() {
        backend.addUser("13900001003", null, "secret123")
        val byPassword = PasswordLoginVM()
        // The ViewModels are used without screens, so only the backend's answer decides the
        // outcome.
        byPassword.login("13900001003", "wrong-pw", true)
        AppHarness.waitUntil(1500) { byPassword.loginStateLD.value != null }
        // This passes on false, and also on null if no answer came within 1500 ms; it fails only
        // when the login succeeded.
        assertFalse(byPassword.loginStateLD.value == true)
        val byCode = LoginVM()
        byCode.sendVertifyCode("13900001003", true)
        assertTrue(AppHarness.waitUntil { byCode.sendVertifyStateLD.value == true })
        // The wrong code is chosen to differ from the sent one: "111111" when the backend sent
        // "000000", and "000000" otherwise.
        val wrong = if (backend.codes["13900001003"] == "000000") "111111" else "000000"
        byCode.login("13900001003", wrong, true)
        assertTrue(AppHarness.waitUntil { byCode.loginStateLD.value == false })
        // Neither rejected attempt may leave a session behind.
        assertFalse(AppInfoManager.isLogin())
    }

    @Test
    fun job4Register() {
        val screen = open(RegisterActiviy::class.java)
        type(screen, R.id.ed_phone_or_email, "13900001004")
        type(screen, R.id.ed_password, "newpass1")
        AppHarness.tap(screen.findViewById(R.id.tv_verfiy_down_time)!!)
        assertTrue("code sent", AppHarness.waitUntil { backend.codes["13900001004"] != null })
        // The password is cleared after the code is sent and before the code is typed, so the
        // button's enabled state is checked with every field filled except the password.
        type(screen, R.id.ed_password, "")
        type(screen, R.id.ed_vertify, backend.codes["13900001004"]!!)
        val submit = screen.findViewById<TextView>(R.id.tv_login)!!
        // An empty password keeps submit disabled even though a code has been typed.
        assertFalse(submit.isEnabled)
        // the password typed again last enables the button too
        type(screen, R.id.ed_password, "newpass1")
        assertTrue(submit.isEnabled)
        // The submit button shows the register label, so this screen is registering rather than
        // logging in.
        assertEquals(app.getString(R.string.register), submit.text.toString())
        AppHarness.tap(submit)
        assertTrue(AppHarness.waitUntil { backend.findUser(phone = "13900001004") != null })
        // The record must exist with the typed password, which proves the password field was read
        // after being retyped.
        assertEquals("newpass1", backend.findUser(phone = "13900001004")?.get("password"))
    }

    @Test
    fun job6ChangePassword() {
        AppHarness.signIn(backend, backend.addUser("13900001005", null, "oldpass1"))
        val screen = open(ChangePasswordActivity::class.java)
        // The wait's result is not asserted; it gives the screen up to 2000 ms to show the
        // current-password field before typing.
        AppHarness.waitUntil(2000) { screen.findViewById<View>(R.id.ed_current_password)!!.isShown }
        type(screen, R.id.ed_current_password, "oldpass1")
        type(screen, R.id.ed_password, "newpass2")
        type(screen, R.id.ed_password_comfirm, "newpass2")
        AppHarness.tap(screen.findViewById(R.id.tv_commit)!!)
        assertTrue(AppHarness.waitUntil { backend.findUser(phone = "13900001005")?.get("password") == "newpass2" })
        // The password must change on the backend first, then the screen finishes.
        assertTrue(AppHarness.waitUntil { screen.isFinishing })
    }

    @Test
    fun job8LogOutClearsTheSessionAndOpensLogin() {
        AppHarness.signIn(backend, backend.addUser("13900001006", null, "secret123"))
        val screen = open(AccountSecurityActivity::class.java)
        val logout = AppHarness.views(screen.window.decorView).filterIsInstance<TextView>()
            .single { it.text.toString() == app.getString(R.string.logout) }
        AppHarness.tap(logout)
        val dialog = AppHarness.latestDialog()
        assertNotNull("the exit confirmation is shown", dialog)
        AppHarness.tap(dialog!!.findViewById(R.id.tv_confirm)!!)
        // These session checks run without waiting, so confirming the exit must clear the session
        // at once.
        assertFalse(AppInfoManager.isLogin())
        assertEquals(null, AppInfoManager.currentUserInfo())
        // After logout the next screen started is the one-tap login.
        assertEquals(OneKeyLoginActivity::class.java.name, AppHarness.nextStarted()?.component?.className)
    }
}
