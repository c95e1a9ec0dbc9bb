/*
 * Base fragment that mirrors BaseActivity. Concrete U and VM type arguments are read by
 * reflection, both objects come from the fragment's own ViewModel store, and initViewModel hands
 * the state to the view model. Helpers reach the activity and application scopes, the nav
 * controller, the browser and the soft keyboard.
 */
package com.ixlevel.aiglass.ui.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.kunminx.architecture.ui.page.DataBindingFragment
import com.ixlevel.aiglass.CMGApplication
import com.ixlevel.base_lib.language.LanguageUtil
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class BaseFragment<U: StateHolder, VM : BaseViewModel<U>> : DataBindingFragment() {
    lateinit var mViewMode: VM

    lateinit var mUIState: U

    fun getStateClass(): KClass<U> {
        val type = javaClass.genericSuperclass
        // Index 0 of the direct superclass's type arguments is U. A subclass that does not itself
        // declare concrete types ends in the exception below or in a failed cast.
        val stateType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
            ?: throw IllegalStateException("BaseFragment必须指定泛型参数")
        return (stateType as Class<U>).kotlin
    }

    fun getVmClass(): KClass<VM> {
        val type = javaClass.genericSuperclass
        val vmType = (type as? ParameterizedType)?.actualTypeArguments?.get(1)
            ?: throw IllegalStateException("BaseFragment必须指定泛型参数")
        return (vmType as Class<VM>).kotlin
    }

    /**
     * Holds the cached providers, so the first fragment and activity passed in stay bound for this
     * fragment's lifetime.
     */
    val viewModelScope = ViewModelScope()

    fun <T : ViewModel> getActivityScopeViewModel(modelClass: KClass<T>): T{
        return viewModelScope.getActivityScopeViewModel(mActivity,modelClass)
    }

    fun getApplicationContext(): Context {
        return mActivity.applicationContext
    }

    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: KClass<T>): T{
        return viewModelScope.getApplicationScopeViewModel(mActivity.application as CMGApplication,
            modelClass)
    }

    fun <T : ViewModel> getFragmentScopeViewModel(modelClass: KClass<T>): T{
        return viewModelScope.getFragmentScopeViewModel(this,modelClass)
    }


    override fun initViewModel() {
        // Fragment scope, unlike BaseActivity, gives each fragment instance its own state and view
        // model, and they are kept across configuration changes.
        mUIState = getFragmentScopeViewModel(getStateClass())
        mViewMode = getFragmentScopeViewModel(getVmClass())
        mViewMode.init(mUIState)
    }

    fun nav(): NavController {
        return NavHostFragment.findNavController(this)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the application context's configuration is updated here; the fragment's context
        // itself is not wrapped.
        if (LanguageUtil.needApplyLanguage(context.applicationContext)) {
            LanguageUtil.updateConfiguration(context.applicationContext)
        }
    }

    fun openUrlInBrowser(url: String?) {
        // A null url leaves the intent with no data.
        val intent = Intent(Intent.ACTION_VIEW, if (url == null) null else Uri.parse(url))
        startActivity(intent)
    }

    /**
     * 切换输入状态
     */
    fun toggleSoftInput() {
        val imm =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
