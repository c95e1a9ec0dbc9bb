/*
 * Sets a new password for the user id that the forgot-password flow passes in. Both fields must
 * hold at least six characters before the button enables. On a tap, the two entries are compared
 * before ResetPasswordVM.resetPassword is called. When resetStateLD emits true, the screen shows a
 * toast and closes.
 */
package com.ixlevel.aiglass.new_ui.common

import android.text.Editable
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutResetPasswordBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.ResetPasswordVM
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity

/**
 * 重置密码：忘记密码验证通过后，为该用户设置新密码
 */
class ResetPasswordActivity :
    BaseViewBindingActivity<ActivityLayoutResetPasswordBinding, ResetPasswordVM>() {

    companion object {
        /** The user id returned by the forgot-password verification. */
        const val KEY_USER_ID = "key_user_id"
    }

    /**
     * The extra is read lazily, because the intent is only available once the activity is running.
     * The value is -1 when the extra is missing.
     */
    private val resetUserId by lazy { intent.getIntExtra(KEY_USER_ID, -1) }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_reset_password
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    /**
     * The button starts disabled, and only the shared text watcher enables it.
     */
    override fun initView() {
        titleView.setTitle(getString(R.string.reset_password))
        binding?.apply {
            tvLogin.isEnabled = false
            tvLogin.setOnClickListener { onResetClick(this) }
            edPassword.addTextChangedListener(textWatcher)
            edPasswordConfirm.addTextChangedListener(textWatcher)
        }
    }

    override fun initViewObservable() {
        // Only a true value closes the screen, and a false one leaves the user on the form.
        mViewModel.resetStateLD.observe(this) {
            if (it) {
                ToastUtils.showShort(getString(R.string.reset_password_success))
                finish()
            }
        }
    }

    private fun onResetClick(binding: ActivityLayoutResetPasswordBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val password = binding.edPassword.text.toString()
        val confirm = binding.edPasswordConfirm.text.toString()
        // The length rule is already enforced by the button, so only equality is checked here. For
        // example, "abcdef" and "abcdeg" enable the button, but the tap ends with the mismatch
        // toast.
        if (password != confirm) {
            ToastUtils.showShort(getString(R.string.two_pwd_entries_not_match))
            return
        }
        // Both entries are passed on, even though they are equal at this point.
        mViewModel.resetPassword(resetUserId, password, confirm)
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val pwd = binding?.edPassword?.text?.toString() ?: ""
            val confirm = binding?.edPasswordConfirm?.text?.toString() ?: ""
            // At least 6 characters, as on the register screen.
            binding?.tvLogin?.isEnabled = pwd.length >= 6 && confirm.length >= 6
        }
    }
}
