/*
 * Runs the carrier one-tap login screen. On start, initView asks the quick-login SDK to prefetch
 * the phone number while a loading state shows. On success, startOneKeyLogin builds the SDK's
 * themed login page and requests a token. The view model exchanges that token for a login result
 * and reports it through loginState. Any prefetch or token failure, and the custom button on the
 * SDK page, lead to switchToVerifyLogin, which opens the SMS-code login page and tears down the
 * SDK page.
 */
package com.ixlevel.aiglass.new_ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.privacy.PrivacyManager
import com.ixlevel.aiglass.databinding.ActivityOneKeyLoginBinding
import com.ixlevel.aiglass.new_ui.common.vm.OneKeyLoginVM
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.weight.LoadingView
import com.ixlevel.base_lib.manager.AppInfoManager
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 运营商一键登录页
 */
class OneKeyLoginActivity : BaseViewBindingActivity<ActivityOneKeyLoginBinding,OneKeyLoginVM>() {

    companion object {
        /**
         * Clears the stored app info, then starts this screen. NEW_TASK with CLEAR_TASK empties
         * the existing back stack, so the user cannot go back into signed-in screens. NEW_TASK
         * also lets a non-Activity context start it.
         */
        fun toLogin(context: Context){
            AppInfoManager.clear()
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * Log prefix used by the token callbacks in startOneKeyLogin.
         */
        const val TAG = "[OneKeyLoginActivity] "
    }

    override fun contentLayoutId(): Int {
        return R.layout.activity_one_key_login
    }

    override fun initView() {
        super.initView()
        // Prefetching starts as soon as the view is set up, so the loading state is the first
        // thing the user sees.
        prefetchPhoneNumber()
    }

    override fun initViewObservable() {
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer or
        // the activity stays referenced after it is destroyed.
        mViewModel.loginState.observeForever(loginStateObserver)
    }

    /**
     * true means the server login succeeded: go to home, close this screen, then close the SDK
     * page. false shows a toast and falls back to code login.
     */
    private val loginStateObserver = Observer<Boolean> {
        if (it) {
            RouterManager.navigation("http://therouter.com/activity_home")
            finish()
            quitQuickLogin()
        } else {
            ToastUtils.showShort(getString(R.string.onekey_login_failed_switch_verification))
            switchToVerifyLogin()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.loginState.removeObserver(loginStateObserver)
        // The SDK page is also closed here, so each exit path ends with its page quit and its
        // config cleared.
        quitQuickLogin()
    }

    /**
     * Shared SDK instance. The UI config set on it in startOneKeyLogin lasts until quitQuickLogin
     * resets it.
     */
    val quickLogin: QuickLogin = QuickLogin.getInstance()


    /**
     * The loading state is hidden on both callbacks. Work is moved onto the main dispatcher
     * through viewModelScope before any UI is touched.
     */
    fun prefetchPhoneNumber() {
        mViewModel.postShowLoadingEvent()
        quickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(
                ydToken: String?,
                mobileNumber: String?
            ) {
                LogUtils.info("onGetMobileNumberSuccess", "ydToken   $ydToken")
                mViewModel.viewModelScope.launch (Dispatchers.Main){
                    mViewModel.postHideLoadingEvent()
                    startOneKeyLogin()
                    //取消Activity跳转动画效果
                    this@OneKeyLoginActivity.overridePendingTransition(0, 0)
                }
            }

            // If the number cannot be prefetched, one-tap login cannot proceed, so the user goes
            // straight to code login.
            override fun onGetMobileNumberError(
                ydToken: String?,
                code: Int,
                msg: String?
            ) {
                LogUtils.info("onGetMobileNumberSuccess", "ydToken   $ydToken")
                mViewModel.viewModelScope.launch (Dispatchers.Main){
                    mViewModel.postHideLoadingEvent()
                    switchToVerifyLogin()
                }
            }
        })
    }


    /**
     * Builds the SDK page's look, installs it, then calls onePass. The config must be set before
     * onePass, because onePass opens the page that uses it.
     */
    fun startOneKeyLogin() {
        val builder = UnifyUiConfig.Builder()
        val backgroundImageDrawable =
            ColorDrawable(getColor(R.color.background_page)) //如果不想用默认的背景，可以通过该方法进行自定义
        val select =
            getDrawable(R.drawable.icon_protal_select)
        val unSelect =
            getDrawable(R.drawable.icon_protal_unselect)

        val shape =
            getDrawable(R.drawable.shape_onekey_prival_night)

        //按钮后的loading
        val loadingView = LoadingView(mActivity, null)
        // Setting a click listener makes the loading overlay clickable, so its empty handler
        // absorbs taps instead of letting them reach the controls beneath it.
        loadingView.setOnClickListener {
            ignoreClick(it)
        }


        //手机登录按钮
        val toPhoneLogin = android.view.View.inflate(mActivity, R.layout.view_onekey_login_to_vertify, null)
        // Centers the switch-to-code-login button at the bottom of the page, 100dp above the edge.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.bottomMargin = ConvertUtils.dp2px(100f)
        toPhoneLogin.layoutParams = layoutParams


        //logo
        val logo = android.view.View.inflate(mActivity, R.layout.view_onekey_login_logo, null)
        val logoLayoutParams = RelativeLayout.LayoutParams(
            ConvertUtils.dp2px(150f),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // The margin is in pixels. At density 3 with a 75px status bar, 180dp gives 540px, minus
        // 75px, which is 465px.
        logoLayoutParams.topMargin = ConvertUtils.dp2px(180f) - BarUtils.getStatusBarHeight()
        logo.layoutParams = logoLayoutParams
        //配置隐私协议弹窗不同主题的样式
        val isNight = EllenoManager.localData().settingConfig.theme == GlassSettingConst.Theme.DARK
        // The dialog background is passed by drawable resource name, so each string must match an
        // existing drawable file.
        val shapeBg:String = if (isNight){
            "shape_onekey_prival_night"
        }else{
            "shape_onekey_prival"
        }


        // Custom views are registered with the ids "logo" and "to_vertify". Only the second has a
        // listener, and it leaves for code login.
        builder.setHideLogo(false)   //不隐藏logo
            .setStatusBarDarkColor(true) //状态栏黑色
            .setLoadingView(loadingView).addCustomView(
                logo,
                "logo",
                0,
                null
            ) //添加自定义logo
            .addCustomView(toPhoneLogin, "to_vertify",  0, object : LoginUiHelper.CustomViewListener {
                override fun onClick(
                    context: Context?,
                    activity: Activity?,
                    view: View?
                ) {
                    switchToVerifyLogin()
                }
            }) //添加自定义按钮
            .setBackgroundImageDrawable(backgroundImageDrawable) //设置背景图片
            .setStatusBarColor(Color.TRANSPARENT) //透明状态栏
            .setMaskNumberColor(getColor(R.color.color_text_title_90)) //设置手机号码字体颜色
            .setMaskNumberDpSize(28) //设置手机号码字体大小
            .setSloganColor(getColor(R.color.color_text_title_50)) //设置公司slogan字体颜色
            .setSloganSize(13) //设置公司slogan字段大小
            .setSloganBottomYOffset(265) //设置公司slogan距离底部距离
            .setLoginBtnBottomYOffset(190) //登录按钮距离底部190dp
            .setMaskNumberBottomYOffset(280) //手机号码底部Y偏移
            .setLoginBtnWidth(310) //设置登录按钮宽度为310dp
            .setLoginBtnHeight(50) //设置登录按钮高度为50dp
            .setLogoTopYOffset(200) //设置logo顶部Y偏移为200dp
            .setPrivacyMarginLeft(50) //设置隐私栏左偏移50dp
            .setPrivacyMarginRight(50) //设置隐私栏右偏移为50dp
            .setCheckedImageDrawable(select) //设置选中图片
            .setUnCheckedImageDrawable(unSelect) //设置未选中图片
            .setPrivacyCheckBoxWidth(14) //设置选择框的宽度
            .setPrivacyCheckBoxHeight(14) //设置选择框的高度
            .setPrivacyTextColor(getColor(R.color.color_text_title_90)) //设置隐私描述字体颜色
            .setPrivacyDpSize(12) //设置隐私描述字体的大小

            //设置页面相关生命周期回调
            .setActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onCreate(activity: Activity?) {
                }

                // Runs each time the SDK page starts. Light status-bar mode (dark icons) is used
                // only in the day theme, so the icons stay readable on the page background.
                override fun onStart(activity: Activity?) {
                    activity?.let {
                        BarUtils.transparentStatusBar(it)
                        BarUtils.transparentNavBar(it)
                        if (isNight){
                            BarUtils.setStatusBarLightMode(it,false)
                        }else{
                            BarUtils.setStatusBarLightMode(it,true)
                        }
                    }
                }

                override fun onResume(activity: Activity?) {
                }

                override fun onPause(activity: Activity?) {
                }

                override fun onStop(activity: Activity?) {
                }

                override fun onDestroy(activity: Activity?) {
                }
            })
            .setPrivacyTextMarginLeft(10) //设置协议隐私内容marginleft

            .setPrivacyTextStart(getString(R.string.read_and_agree))
            .setProtocolText(getString(R.string.login_user_agreement))
            .setProtocol2Text(getString(R.string.login_privacy_policy))
            .setProtocolLink(PrivacyManager.getUserAgreementUrl())
            .setProtocol2Link(PrivacyManager.getPrivacyUrl())
            .setPrivacyProtocolColor(getColor(R.color.blue))
            .setPrivacyLineSpacing(1f, 1f) //设置隐私模块行间距 参数：（mMobilePrivacySpacingAdd，mPrivacySpacingMul）
            .setPrivacyDialogTitleMarginTop(20) //设置隐私弹框协议标题marginTop
            .setPrivacyDialogContentMarginLeft(25) //设置隐私弹框协议内容marginleft
            .setPrivacyDialogBtnMarginBottom(20) //设置隐私弹框协议marginBottom
            .setPrivacyDialogBg(shapeBg)
            .setPrivacyDialogProtocolColor(getColor(R.color.blue))
            .setPrivacyDialogTitleColor(getColor(R.color.color_text_title_90))
            .setPrivacyDialogTextColor(getColor(R.color.color_text_title_90))
            .setPrivacyDialogContentMarginRight(25)
            .setPrivacyDialogBtnMarginLeft(25)
            .setPrivacyDialogBtnMarginRight(25)
            .setPrivacyDialogBtnHeight(40)

            .setPrivacyState(false) //设置默认不勾选
            .setLoginBtnText(getString(R.string.one_tap_login_with_carrier_number)) //设置登录按钮文字

        // Built against this activity's context and installed just before onePass reads it.
        val uiConfig = builder.build(mActivity)
        quickLogin.setUnifyUiConfig(uiConfig)

        // Both strings from a successful token go to the view model. The outcome arrives later
        // through loginState, handled by loginStateObserver.
        quickLogin.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(s: String?, s1: String?) {
                LogUtils.info(TAG,"onGetTokenSuccess  ")
                //成功后获取token,调用服务端接口
                mViewModel.oneKeyLogin(s, s1)
            }

            // Both error overloads act the same way: log the message, fall back to code login, and
            // tell the user with a toast.
            override fun onGetTokenError(
                ydToken: String?,
                code: Int,
                msg: String?
            ) {
                LogUtils.info(TAG,"onGetTokenError   $msg")
                super.onGetTokenError(ydToken, code, msg)
                switchToVerifyLogin()
                ToastUtils.showShort(getString(R.string.onekey_login_failed_switch_verification))
            }

            override fun onGetTokenError(
                yt: String?,
                msg: String?
            ) {
                super.onGetTokenError(yt, msg)
                LogUtils.info(TAG,"onGetTokenError   $msg")
                switchToVerifyLogin()
                ToastUtils.showShort(getString(R.string.onekey_login_failed_switch_verification))
            }

            // Cancelling only logs. It does not navigate or finish this screen.
            override fun onCancelGetToken() {
                super.onCancelGetToken()
                LogUtils.info(TAG,"onCancelGetToken  ")
            }
        })
    }

    /**
     * Deliberately empty; it exists only so the loading overlay has a click listener.
     */
    fun ignoreClick(view: View?) {
    }


    /**
     * Closes the SDK's login page and drops the UI config, so the next startOneKeyLogin begins
     * from a fresh config.
     */
    fun quitQuickLogin() {
        quickLogin.quitActivity()
        quickLogin.setUnifyUiConfig(null)
    }

    /**
     * 切换到手机验证码登录
     */
    fun switchToVerifyLogin(){
        // The next screen is routed to before this one and the SDK page close, so the app still
        // has a screen to show.
        RouterManager.navigation("http://therouter.com/activity_vertify_login")
        quitQuickLogin()
        finish()
    }
}
