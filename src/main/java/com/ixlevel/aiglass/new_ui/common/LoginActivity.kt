/*
 * Signs in with an account and a one-time code after the user ticks the agreement box. initView
 * wires the send and login buttons, the password-login link, and an agreement line whose two spans
 * open CommonWebActivity. The watcher enables login once the account and code look valid. A true
 * sendVertifyStateLD shows a toast and runs an inline 60-second countdown. A true loginStateLD
 * routes to the home screen and closes this one.
 */
package com.ixlevel.aiglass.new_ui.common

import android.content.Intent
import android.text.Editable
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.databinding.ActivityLayoutLoginBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.LoginVM
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.utils.AppUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 验证码登录页（手机短信 / 邮箱验证码，route activity_vertify_login）
 */
class LoginActivity : BaseViewBindingActivity<ActivityLayoutLoginBinding, LoginVM>() {

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_login
    }

    override fun initView() {
        binding?.apply {
            tvLogin.isEnabled = false
            tvLogin.setOnClickListener { onLoginClick(this) }
            tvVerfiyDownTime.setOnClickListener { onSendVertifyClick(this) }
            // Tapping the row toggles the box image. Its selected state is the only record of
            // agreement, and onLoginClick checks it.
            llProtal.setOnClickListener { ivPatrol.isSelected = !ivPatrol.isSelected }
            tvToPasswordLogin.setOnClickListener {
                RouterManager.navigation("http://therouter.com/activity_password_login")
                // Finished so that Back from the password-login screen does not return here.
                finish()
            }
            edPhoneOrEmail.addTextChangedListener(textWatcher)
            edVertify.addTextChangedListener(textWatcher)
            // The selector shows the ticked box while the view is selected; unticked by default.
            ivPatrol.setImageResource(R.drawable.select_protal)
            ivPatrol.isSelected = false
            // Each setClickSpan applies to the text appended just before it, so only the agreement
            // and policy strings are blue, non-underlined links.
            SpanUtils.with(tvProtal)
                .append(getString(R.string.read_and_agree))
                .append(getString(R.string.login_user_agreement))
                .setClickSpan(getColor(R.color.blue), false) {
                    openWeb(getString(R.string.user_agreement), PrivacyManager.getUserAgreementUrl())
                }
                .append(getString(R.string.login_privacy_policy))
                .setClickSpan(getColor(R.color.blue), false) {
                    openWeb(getString(R.string.privacy_policy), PrivacyManager.getPrivacyUrl())
                }
                .create()
        }
    }

    override fun initViewObservable() {
        mViewModel.loginStateLD.observe(this) {
            if (it) {
                ToastUtils.showShort(getString(R.string.login_success))
                // Finishing removes the login screen, so Back from home does not return here.
                RouterManager.navigation("http://therouter.com/activity_home")
                finish()
            }
        }
        mViewModel.sendVertifyStateLD.observe(this) { startCountdown(it) }
    }

    private fun openWeb(title: String, url: String) {
        startActivity(Intent(mActivity, CommonWebActivity::class.java).apply {
            putExtra("Accept-Language", LanguageUtil.current().languageTag)
            putExtra(CommonWebActivity.SP_WEB_TITLE, title)
            putExtra(CommonWebActivity.SP_WEB_URL, url)
        })
    }

    private fun onSendVertifyClick(binding: ActivityLayoutLoginBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        if (!isAccountValid(phoneOrEmail)) {
            ToastUtils.showShort(getString(R.string.enter_correct_phone_or_email))
            return
        }
        // The phone flag is true only when AppUtil.isOversea() is false and the account passes
        // isPhone. For example, an e-mail always sends false.
        mViewModel.sendVertifyCode(phoneOrEmail, !AppUtil.isOversea() && isPhone(phoneOrEmail))
    }

    private fun onLoginClick(binding: ActivityLayoutLoginBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        // Agreement is checked at tap time, not by the watcher. The button stays enabled and this
        // toast asks the user to tick the box.
        if (!binding.ivPatrol.isSelected) {
            ToastUtils.showShort(getString(R.string.read_and_agree_protocol_first))
            return
        }
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        // The account is not re-validated here, because the watcher keeps the button disabled
        // until it is valid.
        mViewModel.login(
            phoneOrEmail,
            binding.edVertify.text.toString(),
            !AppUtil.isOversea() && isPhone(phoneOrEmail)
        )
    }

    /**
     * A false result means the send failed, so no toast and no countdown.
     */
    private fun startCountdown(success: Boolean) {
        if (!success) return
        ToastUtils.showShort(getString(R.string.verify_code_sended))
        // Runs in the view model's scope, so the countdown continues across a configuration
        // change. Each binding lookup is null-safe in case the view is gone.
        mViewModel.viewModelScope.launch {
            // Counts 60 down to 0, one second apart, so the button unlocks about 61 s after the
            // send.
            flow {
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
                // Shows 60s, 59s, ... 0s. onStart already set 60s, so the first emission writes
                // the same text.
                binding?.tvVerfiyDownTime?.text = "${it}s"
            }
        }
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val phoneOrEmail = binding?.edPhoneOrEmail?.text?.toString() ?: ""
            val code = binding?.edVertify?.text?.toString() ?: ""
            // The code needs at least 4 characters, as on the register screen.
            binding?.tvLogin?.isEnabled = isAccountValid(phoneOrEmail) && code.length >= 4
        }
    }
}
