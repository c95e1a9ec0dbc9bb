/*
 * Robolectric tests for one-tap carrier login, nickname editing and the forgot-password reset.
 * Each test drives the app's screens or a ViewModel against a backend from AppHarness.backend().
 * Each test then checks both sides: the session in AppInfoManager and the user records kept by
 * that backend. One backend is shared by the class and started lazily, and every test begins
 * logged out.
 */
package com.ixlevel.aiglass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ixlevel.aiglass.new_ui.common.ForgetPasswordActivity
import com.ixlevel.aiglass.new_ui.common.OneKeyLoginActivity
import com.ixlevel.aiglass.new_ui.common.PersonInfoActivity
import com.ixlevel.aiglass.new_ui.common.ResetPasswordActivity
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
import org.robolectric.annotation.GraphicsMode
import standin.findUser

/** Account jobs 2, 5 and 7 from the app's own screens (tapping what a user sees), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountMoreTest {

    companion object {
        // One server for the class: the app keeps its API client (and so the server's address) for the process.
        private val backend by lazy { AppHarness.backend() }
    }

    @Before
    fun loggedOut() {
        // Reading the lazy property starts the shared backend before the test launches any screen.
        backend
        // Clearing the session keeps a token from an earlier test from satisfying this test's
        // login checks.
        AppInfoManager.clear()
    }

    @Test
    fun job2OneTapCarrierLogin() {
        val app = RuntimeEnvironment.getApplication()
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The shadowed SIM and line number and backend.carrierPhone all use one number, which is
        // the phone the session must end up with below.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setLine1Number("13900002001")
        backend.carrierPhone = "13900002001"

        AppHarness.launch<Activity>(Intent(app, OneKeyLoginActivity::class.java))
        // The one-tap page is a dialog, so its views are searched in the latest dialog's decor
        // view rather than in the activity's window.
        assertTrue("the one-tap page is shown", AppHarness.waitUntil { AppHarness.latestDialog()?.isShowing == true })
        val page = AppHarness.latestDialog()!!.window!!.decorView
        val agree = AppHarness.views(page).filterIsInstance<CheckBox>().single()
        // A CheckBox is itself a Button subclass, so it is excluded to get the login button;
        // single() above fails unless the page has exactly one agreement box.
        val login = AppHarness.views(page).filterIsInstance<Button>().first { it !is CheckBox }
        AppHarness.tap(agree)
        // The agreement is confirmed ticked before login is tapped, so the login happens with
        // consent set.
        assertTrue(agree.isChecked)
        AppHarness.tap(login)

        assertTrue(AppHarness.waitUntil { AppInfoManager.isLogin() && AppInfoManager.currentUserInfo() != null })
        // The token the app stores must be one the backend issued, not merely any non-empty value.
        assertTrue(backend.tokens.containsKey(AppInfoManager.token))
        assertEquals("13900002001", AppInfoManager.currentUserInfo()?.phone)
        // single() fails if the carrier token was redeemed zero times or more than once.
        assertTrue(backend.usedCarrierTokens.single().startsWith("qlt-"))
    }

    @Test
    fun job7EditNickname() {
        // addUser returns the user's record, and signIn starts the test with that user already
        // logged in.
        AppHarness.signIn(backend, backend.addUser("13900002002", null, "secret123"))
        val screen = AppHarness.launch<PersonInfoActivity>(Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity::class.java))
        val row = AppHarness.views(screen.window.decorView).filterIsInstance<TextView>()
            .first { it.text.toString() == screen.getString(R.string.username) }
        // The row's label is a plain TextView, and the click listener sits on an ancestor, so the
        // walk goes up through the parents; first() throws if no ancestor is clickable.
        AppHarness.tap(generateSequence<View>(row) { it.parent as? View }.first { it.hasOnClickListeners() })
        val edit = AppHarness.latestDialog()!!
        edit.findViewById<EditText>(R.id.etName)!!.setText("Nick2002")
        AppHarness.tap(edit.findViewById(R.id.btnConfirm)!!)
        assertTrue(AppHarness.waitUntil { AppInfoManager.currentUserInfo()?.username == "Nick2002" })
        // The new name must reach the backend's record as well as the local user info checked just
        // above.
        assertEquals("Nick2002", backend.findUser(phone = "13900002002")?.get("username"))
    }

    @Test
    fun job5ForgotPasswordByPhoneCodeThenReset() {
        // The user exists with an old password but nobody is signed in, as on a real forgotten
        // password.
        backend.addUser("13900002003", null, "oldpass1")
        val app = RuntimeEnvironment.getApplication()
        val forget = AppHarness.launch<ForgetPasswordActivity>(Intent(app, ForgetPasswordActivity::class.java))
        forget.findViewById<EditText>(R.id.ed_phone_or_email)!!.setText("13900002003")
        AppHarness.tap(forget.findViewById(R.id.tv_verfiy_down_time)!!)
        // backend.codes holds the last code sent to each phone, so the test can type the real
        // code.
        assertTrue("code sent", AppHarness.waitUntil { backend.codes["13900002003"] != null })
        forget.findViewById<EditText>(R.id.ed_vertify)!!.setText(backend.codes["13900002003"])
        AppHarness.tap(forget.findViewById(R.id.tv_login)!!)

        val reset = AppHarness.followNext<ResetPasswordActivity>()
        // The reset screen must be opened for the backend id of the verified phone; -1 is the
        // default and would never match.
        assertEquals(backend.findUser(phone = "13900002003")?.get("id"), reset.intent.getIntExtra(ResetPasswordActivity.KEY_USER_ID, -1))
        reset.findViewById<EditText>(R.id.ed_password)!!.setText("newpass3")
        reset.findViewById<EditText>(R.id.ed_password_confirm)!!.setText("newpass3")
        AppHarness.tap(reset.findViewById(R.id.tv_login)!!)
        // The backend stores the new password only after the verified reset completes, so the
        // check waits for it.
        assertTrue(AppHarness.waitUntil { backend.findUser(phone = "13900002003")?.get("password") == "newpass3" })
    }

    @Test
    fun resetWithoutVerifyingIsRefused() {
        // The reset is sent for a bare user id, with no code verified first.
        val id = backend.addUser("13900002004", null, "oldpass4")["id"] as Int
        val reset = ResetPasswordVM()
        reset.resetPassword(id, "hacked44", "hacked44")
        // The wait's result is not asserted; it only gives the request up to 1500 ms to be
        // answered.
        AppHarness.waitUntil(1500) { reset.resetStateLD.value != null }
        assertNotNull(backend.findUser(phone = "13900002004"))
        // The refused reset must leave both the user and the old password in place.
        assertEquals("oldpass4", backend.findUser(phone = "13900002004")?.get("password"))
    }
}
