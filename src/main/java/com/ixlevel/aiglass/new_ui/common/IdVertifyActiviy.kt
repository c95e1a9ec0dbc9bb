/*
 * Confirms the account holder by a phone or e-mail code before account deletion and reports the
 * result through setResult. Sending works as on the other code screens: isAccountValid gates the
 * request, and a true sendVertifyStateLD starts startCodeCountdown on the view model. Submitting
 * calls vertifyLogout. Only a true resetStateLD returns RESULT_OK, so every other exit leaves the
 * caller with the default cancelled result.
 */
package com.ixlevel.aiglass.new_ui.common

import android.app.Activity
import android.content.Intent
import android.text.Editable
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutIdVertifyBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.IdVertifyVM
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.utils.AppUtil

/**
 * 注销账号前的身份验证。验证通过后以 id_vertify_state = true 返回 LogoutTipActivity。
 */
class IdVertifyActiviy : BaseViewBindingActivity<ActivityLayoutIdVertifyBinding, IdVertifyVM>() {

    companion object {
        /** Result extra read by LogoutTipActivity.onVerifyResult. */
        const val KEY_ID_VERTIFY_STATE = "id_vertify_state"
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_id_vertify
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        titleView.setTitle(getString(R.string.cancel_account))
        binding?.apply {
            // Kept disabled until the watcher sees a valid account and a code of at least 4
            // characters.
            tvLogin.isEnabled = false
            tvLogin.setOnClickListener { onVertifyClick(this) }
            tvVerfiyDownTime.setOnClickListener { onSendVertifyClick(this) }
            edPhoneOrEmail.addTextChangedListener(textWatcher)
            edVertify.addTextChangedListener(textWatcher)
        }
    }

    override fun initViewObservable() {
        mViewModel.sendVertifyStateLD.observe(this) { startCountdown(it) }
        mViewModel.resetStateLD.observe(this) {
            if (it) {
                // The extra is always true; a failed check never produces a result.
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_ID_VERTIFY_STATE, true))
                finish()
            }
        }
    }

    private fun onSendVertifyClick(binding: ActivityLayoutIdVertifyBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        if (!isAccountValid(phoneOrEmail)) {
            ToastUtils.showShort(getString(R.string.enter_correct_phone_or_email))
            return
        }
        // The phone flag is true only outside overseas mode and for an account that passes
        // isPhone. Overseas, only e-mails get this far.
        mViewModel.sendVertifyCode(phoneOrEmail, !AppUtil.isOversea() && isPhone(phoneOrEmail))
    }

    private fun onVertifyClick(binding: ActivityLayoutIdVertifyBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        // The account is not re-validated here, because the button is enabled only while the
        // watcher accepts it.
        mViewModel.vertifyLogout(
            phoneOrEmail,
            binding.edVertify.text.toString(),
            !AppUtil.isOversea() && isPhone(phoneOrEmail)
        )
    }

    private fun startCountdown(success: Boolean) {
        // Each remaining second goes to VertifyDownTimeCollector. A false result leaves the send
        // button untouched.
        if (success) mViewModel.startCodeCountdown({ binding?.tvVerfiyDownTime }, VertifyDownTimeCollector<Int>(this))
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val phoneOrEmail = binding?.edPhoneOrEmail?.text?.toString() ?: ""
            val code = binding?.edVertify?.text?.toString() ?: ""
            binding?.tvLogin?.isEnabled = isAccountValid(phoneOrEmail) && code.length >= 4
        }
    }
}
