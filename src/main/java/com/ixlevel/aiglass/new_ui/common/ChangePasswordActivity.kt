/*
 * Lets the user set a new password, asking for the current one only when the view model reports
 * that a password exists. initView attaches one watcher to all three fields and asks
 * hasSetPassword. The answer arrives through noPasswordYetState, which hides the current-password
 * field and re-checks the commit button. Commit checks that the two new entries match before
 * calling changePassword, and a true changeStateLD closes the screen.
 */
package com.ixlevel.aiglass.new_ui.common

import android.text.Editable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutChangePasswordBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.ChangePasswordVM
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import kotlinx.coroutines.launch

/**
 * 修改密码（我的 → 账号与安全）。没有设置过密码的账号（如一键登录）不需要输入当前密码。
 */
class ChangePasswordActivity :
    BaseViewBindingActivity<ActivityLayoutChangePasswordBinding, ChangePasswordVM>() {

    /** True while the account has no password yet, so the current-password field is hidden. */
    private var noPasswordYet = false

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_change_password
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        titleView.setTitle(getString(R.string.change_pwd))
        binding?.apply {
            // Stays disabled until isInputValid passes. Every text change and every password-state
            // update re-checks it.
            tvCommit.isEnabled = false
            tvCommit.setOnClickListener { onCommitClick(this) }
            edCurrentPassword.addTextChangedListener(textWatcher)
            edPassword.addTextChangedListener(textWatcher)
            edPasswordComfirm.addTextChangedListener(textWatcher)
        }
        // Until this answer arrives, noPasswordYet stays false, so the current-password field is
        // required.
        mViewModel.hasSetPassword()
    }

    override fun initViewObservable() {
        mViewModel.changeStateLD.observe(this) {
            if (it) {
                ToastUtils.showShort(getString(R.string.change_success))
                finish()
            }
        }
        lifecycleScope.launch {
            // Collection stops when the screen drops below STARTED and restarts when it returns.
            mViewModel.noPasswordYetState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    noPasswordYet = it
                    binding?.edCurrentPassword?.visibility = if (it) View.GONE else View.VISIBLE
                    binding?.tvCommit?.isEnabled = isInputValid()
                }
        }
    }

    private fun onCommitClick(binding: ActivityLayoutChangePasswordBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val password = binding.edPassword.text.toString()
        val confirm = binding.edPasswordComfirm.text.toString()
        // A mismatch is caught here, not in isInputValid. The button can be enabled while the
        // entries differ, and this toast explains the refusal.
        if (password != confirm) {
            ToastUtils.showShort(getString(R.string.two_pwd_entries_not_match))
            return
        }
        // An account without a password sends an empty current password.
        mViewModel.changePassword(
            if (noPasswordYet) "" else binding.edCurrentPassword.text.toString(),
            password,
            confirm
        )
    }

    private fun isInputValid(): Boolean {
        val current = binding?.edCurrentPassword?.text?.toString() ?: ""
        val pwd = binding?.edPassword?.text?.toString() ?: ""
        val confirm = binding?.edPasswordComfirm?.text?.toString() ?: ""
        // At least 6 characters for the new password, as on the register screen.
        return (noPasswordYet || current.isNotBlank()) && pwd.length >= 6 && confirm.length >= 6
    }

    /**
     * One watcher serves all three fields. It ignores which field changed and re-reads them all.
     */
    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            binding?.tvCommit?.isEnabled = isInputValid()
        }
    }
}
