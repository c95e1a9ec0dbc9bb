/*
 * Runs the registration screen, where the user enters a phone number or email, a verification code
 * and a password. One shared text watcher enables the register button only while isLoginInputValid
 * accepts all three fields. The send-code button first checks the contact and password with
 * validateInput, then asks RegisterVM for a code. A true value on sendVertifyStateLD starts a
 * countdown on that button, and a true value on loginStateLD shows a success toast and closes the
 * screen. Both requests pass a phone flag that is true only outside oversea mode and only for an
 * 11-character phone match.
 */
package com.ixlevel.aiglass.new_ui.common

import android.text.Editable
import android.text.InputType
import android.util.Patterns
import android.view.View
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutRegisterBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.RegisterVM
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

//注册
class RegisterActiviy : BaseViewBindingActivity<ActivityLayoutRegisterBinding, RegisterVM>() {

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_register
    }

    override fun initView() {
        binding?.apply {
            titleView.setTitle(getString(R.string.register))
            // The button starts disabled; after that, only the text watcher attached to all three
            // fields below changes its state.
            tvLogin.isEnabled = false

            tvLogin.setOnClickListener { onLoginClick(this, it) }
            tvVerfiyDownTime.setOnClickListener { onSendVertifyClick(this, it) }
            ivPasswordVisiable.setOnClickListener { onPasswordVisibilityClick(this, it) }

            edPhoneOrEmail.addTextChangedListener(textWatcher)
            edVertify.addTextChangedListener(textWatcher)
            edPassword.addTextChangedListener(textWatcher)
        }
    }

    override fun initViewObservable() {
        mViewModel.loginStateLD.observe(this) { onRegisterResult(it) }
        mViewModel.sendVertifyStateLD.observe(this) { onSendVertifyResult(it) }
    }

    private fun onRegisterResult(it: Boolean) {
        if (it) {
            ToastUtils.showShort(getString(R.string.register_success))
            finish()
        }
    }

    private fun onSendVertifyResult(it: Boolean) {
        startCountdown(it)
    }

    /**
     * A false result does nothing, so the button keeps its current text and state; the flow is
     * launched in the view model's scope, so each update reads binding through a null-safe call.
     */
    private fun startCountdown(success: Boolean) {
        if (success) {
            mViewModel.viewModelScope.launch {
                flow {
                    // Counting 60 downTo 0 emits 61 values, each followed by a one-second delay,
                    // so "0s" stays visible for one second before onCompletion restores the label.
                    for (i in 60 downTo 0) {
                        emit(i)
                        delay(1000)
                    }
                }.onStart {
                    binding?.tvVerfiyDownTime?.apply {
                        isEnabled = false
                        text = "60s"
                    }
                }.onCompletion {
                    binding?.tvVerfiyDownTime?.apply {
                        isEnabled = true
                        text = getString(R.string.fetch_verify_code)
                    }
                }.catch {
                    // errors are ignored; onCompletion restores the button
                }.collect {
                    binding?.tvVerfiyDownTime?.text = "${it}s"
                }
            }
        }
    }

    /**
     * validateInput checks the password as well as the contact, so a code can be requested only
     * after the password has at least six characters.
     */
    private fun onSendVertifyClick(binding: ActivityLayoutRegisterBinding, view: View) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        val isPhone =
            Patterns.PHONE.matcher(phoneOrEmail).matches() && phoneOrEmail.length == 11
        if (validateInput()) {
            mViewModel.sendVertifyCode(
                phoneOrEmail,
                !AppUtil.isOversea() && isPhone
            )
        }
    }

    /**
     * No validation happens here; the method relies on tvLogin being enabled only while
     * isLoginInputValid returns true.
     */
    private fun onLoginClick(binding: ActivityLayoutRegisterBinding, view: View) {
        KeyboardUtils.hideSoftInput(mActivity)
        val mobileOrEmail = binding.edPhoneOrEmail.text.toString()
        val isPhone =
            Patterns.PHONE.matcher(mobileOrEmail).matches() && mobileOrEmail.length == 11
        mViewModel.register(
            mobileOrEmail,
            binding.edPassword.text.toString(),
            binding.edVertify.text.toString(),
            !AppUtil.isOversea() && isPhone
        )
    }

    /**
     * The cursor position is saved before inputType changes and set again afterwards, so the caret
     * stays where the user left it.
     */
    private fun onPasswordVisibilityClick(binding: ActivityLayoutRegisterBinding, view: View) {
        view.isSelected = !view.isSelected
        val index = binding.edPassword.selectionEnd
        if (view.isSelected) {
            binding.edPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            binding.edPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        binding.edPassword.setSelection(index)
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            binding?.tvLogin?.isEnabled = isLoginInputValid()
        }
    }

    /**
     * 检查输入是否有效（邮箱或手机号 + 验证码 + 密码）
     */
    private fun isLoginInputValid(): Boolean {
        if (binding == null) return false

        val emailOrPhone = binding?.edPhoneOrEmail?.text?.toString() ?: ""
        val verifyCode = binding?.edVertify?.text?.toString() ?: ""
        val pwd = binding?.edPassword?.text?.toString() ?: ""

        val isPhoneValid = emailOrPhone.run {
            Patterns.PHONE.matcher(this).matches() && this.length == 11
        }
        val isEmailValid = emailOrPhone.run {
            Patterns.EMAIL_ADDRESS.matcher(this).matches() && this.contains("@")
        }

        val isValidInput = if (AppUtil.isOversea()) {
            isEmailValid
        } else {
            isPhoneValid || isEmailValid
        }

        // The blank check rejects codes such as four spaces, which would pass the length test on
        // its own.
        val isVerifyCodeValid = verifyCode.isNotBlank() && verifyCode.length >= 4
        val isPasswordValid = pwd.isNotBlank() && pwd.length >= 6

        return isValidInput && isVerifyCodeValid && isPasswordValid
    }

    /**
     * Uses the same contact rule as isLoginInputValid but ignores the verification code. It toasts
     * only the first failure, checking the contact before the password.
     */
    fun validateInput(): Boolean {
        if (binding == null) return false
        val mobileOrEmail = binding?.edPhoneOrEmail?.text?.toString() ?: ""
        val pwd = binding?.edPassword?.text?.toString() ?: ""

        val isPhone =
            Patterns.PHONE.matcher(mobileOrEmail).matches() && mobileOrEmail.length == 11
        val isEmail =
            Patterns.EMAIL_ADDRESS.matcher(mobileOrEmail).matches() && mobileOrEmail.contains("@")

        val isValidInput = if (AppUtil.isOversea()) {
            isEmail
        } else {
            isPhone || isEmail
        }

        if (!isValidInput) {
            ToastUtils.showShort(getString(R.string.enter_correct_phone_or_email))
            return false
        }

        if (pwd.isBlank() || pwd.length < 6) {
            ToastUtils.showShort(getString(R.string.enter_correct_format_pwd))
            return false
        }

        return true
    }

}
