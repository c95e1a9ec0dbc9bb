/*
 * Base activity that wires a state holder and a view model into each screen, localizes its
 * context, scales its resources and sets up the window. Subclasses fix U and VM as concrete type
 * arguments. initViewModel reads those types by reflection, fetches both objects from the
 * activity's ViewModel store, hands the state to the view model, and then follows the view model's
 * loading flag to show or dismiss one shared loading dialog. onCreate prepares the system bars
 * before the superclass runs and calls initView afterwards.
 */
package com.ixlevel.aiglass.ui.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.BarUtils
import com.kunminx.architecture.ui.page.DataBindingActivity
import com.ixlevel.aiglass.CMGApplication
import com.ixlevel.aiglass.dialog.LoadingDialog
import com.ixlevel.aiglass.utils.AdaptScreenUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ScreenUtils
import com.ixlevel.base_lib.language.LanguageUtil
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class  BaseActivity<U:StateHolder,VM : BaseViewModel<U>> : DataBindingActivity() {

    /**
     * Set in initViewModel; reading it before that throws UninitializedPropertyAccessException,
     * and the same holds for mUIState.
     */
    lateinit var mViewMode:VM

    lateinit var mUIState:U

    /**
     * Caches this activity's ViewModelProvider after its first use, so every activity-scope lookup
     * made here goes through the same store.
     */
    private val mViewModelScope = ViewModelScope()

    /**
     * Built the first time it is shown or dismissed, then reused for every later loading toggle.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }


    fun showShortToast(content: String?) {
        Toast.makeText(
            applicationContext,
            content,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showLongToast(content: String?) {
        Toast.makeText(applicationContext, content, Toast.LENGTH_LONG).show()
    }

    fun showShortToast(@StringRes content: Int) {
        showShortToast(applicationContext.getString(content))
    }

    fun showLongToast(@StringRes content: Int) {
        showLongToast(applicationContext.getString(content))
    }

    private fun getStateClass(): KClass<U> {
        // Index 0 of the direct superclass's type arguments is U. A subclass that does not itself
        // declare concrete types ends in the exception below or in a failed cast.
        val type = javaClass.genericSuperclass
        val stateType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
            ?: throw IllegalStateException("BaseActivity必须指定泛型参数")
        return (stateType as Class<U>).kotlin
    }

    private fun getVmClass(): KClass<VM> {
        val type = javaClass.genericSuperclass
        val vmType = (type as? ParameterizedType)?.actualTypeArguments?.get(1)
            ?: throw IllegalStateException("BaseActivity必须指定泛型参数")
        return (vmType as Class<VM>).kotlin
    }

    override fun attachBaseContext(newBase: Context) {
        // The application context's configuration is updated first. The activity's own base
        // context is then swapped for a localized one when it still needs it.
        if (LanguageUtil.needApplyLanguage(newBase.applicationContext)) {
            LanguageUtil.updateConfiguration(newBase.applicationContext);
        }
        if (LanguageUtil.needApplyLanguage(newBase)) {
            super.attachBaseContext(LanguageUtil.initLanguageContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }


    //是否启用透明的状态栏 子类可以覆盖返回False
    open fun enableTransparentStatusBar(): Boolean {
        return true;
    }


    fun <T : ViewModel> getActivityScopeViewModel(modelClass: KClass<T>): T{
        return mViewModelScope.getActivityScopeViewModel(this,modelClass)
    }

    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: KClass<T>): T{
        return mViewModelScope.getApplicationScopeViewModel(application as CMGApplication,modelClass)
    }

    /**
     * 获取Resources 加入适配 竖屏按宽度适配 横屏按高度适配
     */
    override fun getResources(): Resources {
        // Every resource lookup passes through here, so the scaling applies to everything this
        // activity inflates: width is scaled against 360 in portrait and height against 640 in
        // landscape.
        return if(ScreenUtils.isPortrait){
            val rebind = AdaptScreenUtils.adaptWidth(super.getResources(), 360)
            rebind
        }else{
            val rebind = AdaptScreenUtils.adaptHeight(super.getResources(), 640)
            rebind
        }


    }

    fun hideDataLoading() {
        loadingDialog.dismiss()
    }

    open fun initView() {

    }

    override fun initViewModel() {
        // State is fetched before the view model because init needs it. Both come from the
        // activity store, so a fragment asking for the same class through
        // getActivityScopeViewModel gets the same instance.
        mUIState = getActivityScopeViewModel(getStateClass())
        mViewMode = getActivityScopeViewModel(getVmClass())

        mViewMode.init(mUIState)
        // Observed with this activity as owner, so updates stop after it is destroyed. True shows
        // the dialog and false dismisses it. The initial false is delivered on first start, which
        // dismisses the dialog.
        mViewMode.mUIDataLoadingLD.observe(this) { showDataLoading: Boolean ->
            LogUtils.info("initViewModel", "showDataLoading ${showDataLoading} " );
            if (showDataLoading) {
                showDataLoading()
            } else {
                hideDataLoading()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Bar and edge-to-edge settings are applied before super.onCreate so they are in place
        // before the superclass runs. initView runs after it, and the insets are adjusted last.
        if (enableTransparentStatusBar()) {
            BarUtils.transparentStatusBar(this)
        }
        BarUtils.setNavBarVisibility(this,false)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        initView()
        NavigationBarUtils.adjustWindowsInsets(this)
    }


    override fun onResume() {
        super.onResume()

    }

    /*
    * 打开加载dialog
    **/
    fun showDataLoading() {
        loadingDialog!!.show()
    }


    /**
     * 切换输入状态
     */
    fun toggleSoftInput() {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 lets the keyboard show. HIDE_NOT_ALWAYS hides it only when it was not forced
        // open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
