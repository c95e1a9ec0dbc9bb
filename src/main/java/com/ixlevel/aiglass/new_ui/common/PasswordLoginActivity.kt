/*
 * Runs the account and password login screen. The login button stays disabled until the text
 * watcher finds a valid account and a password of at least six characters. A tap is refused until
 * the agreement box is ticked. The input then goes to PasswordLoginVM.login. When loginStateLD
 * emits true, the screen routes to home and closes itself. The other links open the
 * forgot-password, register and verification-code screens.
 */
package com.ixlevel.aiglass.new_ui.common

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.util.Patterns
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.databinding.ActivityLayoutPasswordLoginBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.common.vm.PasswordLoginVM
import com.ixlevel.aiglass.ui.common.CommonWebActivity
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.utils.AppUtil

/**
 * 账号密码登录页（海外版默认登录页，route activity_password_login）
 */
class PasswordLoginActivity :
    BaseViewBindingActivity<ActivityLayoutPasswordLoginBinding, PasswordLoginVM>() {

    companion object {
        fun toLogin(context: Context) {
            // Same as OneKeyLoginActivity.toLogin: the old session is cleared and the login screen
            // becomes the only one in a new task.
            AppInfoManager.clear()
            val intent = Intent(context, PasswordLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_password_login
    }

    override fun initView() {
        // All listeners and the initial disabled state are set up together. The button can only
        // become enabled through textWatcher, which both inputs share.
        binding?.apply {
            tvLogin.isEnabled = false
            tvLogin.setOnClickListener { onLoginClick(this) }
            ivPasswordVisiable.setOnClickListener { onPasswordVisibilityClick(this, it) }
            // Tapping the whole agreement row flips ivPatrol's selected state. onLoginClick reads
            // this state as the agreement flag.
            llProtal.setOnClickListener { ivPatrol.isSelected = !ivPatrol.isSelected }
            tvForgetPassword.setOnClickListener {
                startActivity(Intent(mActivity, ForgetPasswordActivity::class.java))
            }
            tvToRegister.setOnClickListener {
                startActivity(Intent(mActivity, RegisterActiviy::class.java))
            }
            // The screen finishes after routing, so this login screen does not stay under the
            // verification login screen.
            tvToVertifyLogin.setOnClickListener {
                RouterManager.navigation("http://therouter.com/activity_vertify_login")
                finish()
            }
            edPhoneOrEmail.addTextChangedListener(textWatcher)
            edPassword.addTextChangedListener(textWatcher)
            initProtocol(this)
        }
    }

    override fun initViewObservable() {
        // False emissions are ignored, and only a true value leads to the home screen.
        mViewModel.loginStateLD.observe(this) {
            if (it) {
                ToastUtils.showShort(getString(R.string.login_success))
                RouterManager.navigation("http://therouter.com/activity_home")
                finish()
            }
        }
    }

    private fun initProtocol(binding: ActivityLayoutPasswordLoginBinding) {
        // The selector shows the ticked box while the view is selected; unticked by default.
        binding.ivPatrol.setImageResource(R.drawable.select_protal)
        binding.ivPatrol.isSelected = false
        SpanUtils.with(binding.tvProtal)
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

    /**
     * The current language tag goes along as the "Accept-Language" extra, next to the title and
     * the URL.
     */
    private fun openWeb(title: String, url: String) {
        startActivity(Intent(mActivity, CommonWebActivity::class.java).apply {
            putExtra("Accept-Language", LanguageUtil.current().languageTag)
            putExtra(CommonWebActivity.SP_WEB_TITLE, title)
            putExtra(CommonWebActivity.SP_WEB_URL, url)
        })
    }

    /**
     * The keyboard is hidden even when the agreement check then stops the login.
     */
    private fun onLoginClick(binding: ActivityLayoutPasswordLoginBinding) {
        KeyboardUtils.hideSoftInput(mActivity)
        if (!binding.ivPatrol.isSelected) {
            ToastUtils.showShort(getString(R.string.read_and_agree_protocol_first))
            return
        }
        val phoneOrEmail = binding.edPhoneOrEmail.text.toString()
        // An 11-character PHONE match counts as a phone number. The flag passed to login is true
        // only outside the oversea build. For example, "13800000000" gives true at home and false
        // oversea, and any email gives false.
        val isPhone = Patterns.PHONE.matcher(phoneOrEmail).matches() && phoneOrEmail.length == 11
        mViewModel.login(
            phoneOrEmail,
            binding.edPassword.text.toString(),
            !AppUtil.isOversea() && isPhone
        )
    }

    private fun onPasswordVisibilityClick(
        binding: ActivityLayoutPasswordLoginBinding,
        view: View
    ) {
        // The icon's selected state tracks whether the password is shown in clear text.
        view.isSelected = !view.isSelected
        // Changing inputType can move the cursor, so the end of the selection is saved here and
        // restored afterwards.
        val index = binding.edPassword.selectionEnd
        if (view.isSelected) {
            binding.edPassword.inputType =
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            binding.edPassword.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        binding.edPassword.setSelection(index)
    }

    val textWatcher = object : CommanTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The check runs after every edit of either field and sets the button's enabled state
            // directly.
            binding?.tvLogin?.isEnabled = isLoginInputValid()
        }
    }

    /**
     * 手机号或邮箱 + 至少 6 位密码（海外版只接受邮箱），与注册页的规则相同
     */
    private fun isLoginInputValid(): Boolean {
        // With no binding the input counts as invalid, and a null password counts as empty.
        val emailOrPhone = binding?.edPhoneOrEmail?.text?.toString() ?: return false
        val pwd = binding?.edPassword?.text?.toString() ?: ""
        val isPhoneValid = Patterns.PHONE.matcher(emailOrPhone).matches() && emailOrPhone.length == 11
        val isEmailValid =
            Patterns.EMAIL_ADDRESS.matcher(emailOrPhone).matches() && emailOrPhone.contains("@")
        val isValidInput = if (AppUtil.isOversea()) isEmailValid else isPhoneValid || isEmailValid
        return isValidInput && pwd.isNotBlank() && pwd.length >= 6
    }
}
