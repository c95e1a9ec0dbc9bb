/*
 * Drives the account-deregistration screen as a three-state machine whose state picks both the
 * confirm button's label and what a confirm tap does. The state starts from the cached user's
 * deleteRequested flag, then follows each distinct user-info emission while the screen is started.
 * In the plain logout state, a confirm tap opens identity verification. A successful result moves
 * to the final confirm state, whose dialog submits deregistration through the view model. When
 * deletion is already requested, the button offers to revoke it instead, and a true cancel-state
 * value closes the screen.
 */
package com.ixlevel.aiglass.new_ui.common

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLogoutNewTipBinding
import com.ixlevel.aiglass.new_ui.common.vm.LogoutTipVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.manager.AppInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class LogoutTipActivity : BaseViewBindingActivity<ActivityLogoutNewTipBinding, LogoutTipVM>() {

    /**
     * Holds one of the companion TYPE_ constants, and each change to it is followed by
     * updateConfirmText so the label and the click branch stay in step.
     */
    private var state = TYPE_LOGOUT

    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires; each result goes to onVerifyResult.
     */
    val launchVertify = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onVerifyResult(it)
    }


    override fun initView() {
        super.initView()
        binding?.apply {
            titleView.setTitle(getString(R.string.cancel_account))
            tvCancel.setOnClickListener(::onCancelClick)
            tvContent.text = getString(R.string.cancel_account_tip_desc)
            tvComfirm.setOnClickListener(::onConfirmClick)
            // 注销中
            if (AppInfoManager.currentUserInfo()?.deleteRequested == true) {
                state = TYPE_CANCEL_LOGOUT
                updateConfirmText()
            }
        }
        mViewModel.getUserInfo()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        mViewModel.cancelStateLD.observe(this, ::onCancelStateChanged)
        // Runs on the main thread because the collector updates views; a null user or one whose
        // deleteRequested is not true maps back to TYPE_LOGOUT.
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            AppInfoManager.userInfo.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    if (it?.deleteRequested == true) {
                        state = TYPE_CANCEL_LOGOUT
                        updateConfirmText()
                    } else {
                        state = TYPE_LOGOUT
                        updateConfirmText()
                    }
                }
        }
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_logout_new_tip
    }

    /**
     * A false value is ignored, so only a successful revoke shows the toast and closes the screen.
     */
    private fun onCancelStateChanged(b: Boolean) {
        if (b) {
            ToastUtils.showShort("撤销注销成功！")
            finish()
        }
    }

    /**
     * 提交注销
     */
    private fun requestRequestLogout() {
        mViewModel.logout()
    }

    /**
     * 验证结果
     */
    private fun onVerifyResult(activityResult: ActivityResult) {
        val data = activityResult.data
        // Only an id_vertify_state extra equal to true advances the state; a cancelled result or
        // missing data leaves it unchanged, so the next tap reopens verification.
        if (data?.getBooleanExtra("id_vertify_state", false) == true) {
            state = TYPE_CONFIRM_LOGOUT
            updateConfirmText()
        }
    }

    private fun onConfirmClick(view: View) {
        // Both dialog branches act only from the dialog's confirm callback, so dismissing the
        // dialog sends nothing.
        when (state) {
            TYPE_LOGOUT -> {
                launchVertify.launch(Intent(mActivity, IdVertifyActiviy::class.java))
            }
            TYPE_CANCEL_LOGOUT -> {
                val contentInfo = getString(R.string.confirm_cancel_deregistration)
                DialogUtils.showCommon(
                    title = contentInfo,
                    onConfirmListener = {
                        requestCancelLogout()
                    }
                )
            }
            TYPE_CONFIRM_LOGOUT -> {
                val contentInfo = getString(R.string.is_confirm_deregistration)
                DialogUtils.showCommon(
                    title = contentInfo,
                    onConfirmListener = {
                        requestRequestLogout()
                    }
                )
            }
        }


    }

    private fun onCancelClick(view: View) {
        this.finish()
    }

    private fun updateConfirmText() {
        binding?.apply {
            when (state) {
                TYPE_LOGOUT -> tvComfirm.text = getString(R.string.confirm_to_next)
                TYPE_CANCEL_LOGOUT -> tvComfirm.text = getString(R.string.cancel_deregistration)
                TYPE_CONFIRM_LOGOUT -> tvComfirm.text = getString(R.string.confirm_deregistration)
            }

        }
    }

    private fun requestCancelLogout() {
        mViewModel.logoutCancel()
    }

    companion object {
        /**
         * Values stored in state; they only need to be distinct.
         */
        const val TYPE_LOGOUT = 0
        const val TYPE_CANCEL_LOGOUT = 1
        const val TYPE_CONFIRM_LOGOUT = 2
    }
}
