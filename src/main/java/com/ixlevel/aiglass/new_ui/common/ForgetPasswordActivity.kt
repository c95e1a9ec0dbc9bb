/*
 * Proves ownership of a phone or e-mail account by code, then hands the user id to
 * ResetPasswordActivity. Sending a code first validates the account, and a true sendVertifyStateLD
 * starts the shared countdown. The next button submits account and code, and vertifyStateLD
 * carries the verified user id. The phone flag sent with both requests is true only when
 * AppUtil.isOversea() is false and the account passes isPhone.
 */
package com.ixlevel.aiglass.new_ui.common

import android.content.Intent
import android.text.Editable
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutForgetPasswordBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.ForgetPasswordVM
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.utils.AppUtil

/**
 * 忘记密码：先用手机/邮箱验证码验证身份，通过后进入重置密码页
 */
class ForgetPasswordActivity :
    BaseViewBindingActivity<ActivityLayoutForgetPasswordBinding, ForgetPasswordVM>() {

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_forget_password
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        titleView.setTitle(getString(R.string.forget_pwd))
        binding?.apply {
            // Enabled by the watcher once the account is valid and the code has at least 4
            // characters.
            tvLogin.isEnabled = false
            tvLogin.setOnClickListener { onNextClick(this) }
            tvVerfiyDownTime.setOnClickListener { onSendVertifyClick(this) }
            edPhoneOrEmail.addTextChangedListener(textWatcher)
            edVertify.addTextChangedListener(textWatcher)
        }
    }

    override fun initViewObservable() {
        mViewModel.sendVertifyStateLD.observe(this) { startCountdown(it) }
        mViewModel.vertifyStateLD.observe(this) { userId ->
            // A verified account without an id cannot be reset, so the screen stays open.
            if (userId != null) {
                startActivity(Intent(mActivity, ResetPasswordActivity::class.java).apply {
                    putExtra(ResetPasswordActivity.KEY_USER_ID, userId)
                })
                // Finished so that Back from the reset screen does not return here.
                finish()
            }
        }
    }

    private fun onSendVertifyClick(binding: ActivityLayoutForgetPasswordBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        if (!isAccountValid(phoneOrEmail)) {
            ToastUtils.showShort(getString(R.string.enter_correct_phone_or_email))
            return
        }
        // For example, "12345678901" sends true at home. Overseas, a phone number never reaches
        // this line, because isAccountValid then requires an e-mail.
        mViewModel.sendVertifyCode(phoneOrEmail, !AppUtil.isOversea() && isPhone(phoneOrEmail))
    }

    private fun onNextClick(binding: ActivityLayoutForgetPasswordBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        // No isAccountValid check here: the button is enabled only while the watcher finds the
        // account valid.
        mViewModel.forgetPassword(
            phoneOrEmail,
            binding.edVertify.text.toString(),
            !AppUtil.isOversea() && isPhone(phoneOrEmail)
        )
    }

    private fun startCountdown(success: Boolean) {
        // Each remaining second goes to VerifyDownTimeCollector. A failed send leaves the button
        // as it is.
        if (success) mViewModel.startCodeCountdown({ binding?.tvVerfiyDownTime }, VerifyDownTimeCollector<Int>(this))
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val phoneOrEmail = binding?.edPhoneOrEmail?.text?.toString() ?: ""
            val code = binding?.edVertify?.text?.toString() ?: ""
            // A code of at least 4 characters, the same rule as the other code screens.
            binding?.tvLogin?.isEnabled = isAccountValid(phoneOrEmail) && code.length >= 4
        }
    }
}
