/*
 * A generic Fragment base that builds its screen from one root binding whose view stubs are filled
 * on first use with content, title, loading and network-error layouts, and binds a ViewModel
 * resolved from the subclass's type argument. onCreateView sets up views, listeners and ViewModel
 * collectors, then returns the root. Loading and error events from the ViewModel are collected
 * while STARTED and routed to the stub views. onResume triggers initData either directly or, with
 * lazy loading, only after both view creation and a visible hint. The flags isFirst, isViewCreated
 * and isViewVisable decide when initData and onFragmentVisiable fire.
 */
package com.ixlevel.base_lib.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.base.view.IBaseView
import com.ixlevel.base_lib.base.view.ILoadView
import com.ixlevel.base_lib.base.view.INetErrView
import com.ixlevel.base_lib.base.view.ITitleView
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.databinding.DefaultBaseFragmentRootBinding
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.utils.ReflectUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Fragment基类
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment(), IBaseView {

    /**
     * Set in onCreateView and cleared together with isViewVisable after a lazy load, so another
     * lazy load needs both flags set again.
     */
    private var isViewCreated = false
    private var isViewVisable = false

    /**
     * 根布局Binding
     */
    val rootBinding: DefaultBaseFragmentRootBinding by lazy {
        DefaultBaseFragmentRootBinding.inflate(layoutInflater)
    }

    /**View内容*/
    private val conetntView: View by lazy {
        // A ViewStub is replaced by its layout on inflation, so the lazy delegate keeps each stub
        // from being inflated twice.
        rootBinding.viewStubContentContian.apply {
            layoutResource = contentLayoutId()
        }.inflate()
    }

    /**
     * 自动绑定默认ViewModel
     */
    val mViewModel: VM by lazy {
        // The ViewModel is scoped to this fragment and observes its lifecycle, so BaseViewModel
        // must be a LifecycleObserver.
        ViewModelProvider(this).get(onBindViewModel()).apply {
            vmLifecycle = lifecycle
            lifecycle.addObserver(this)
        }
    }

    /**
     * 标题View
     */
    val titleView: ITitleView by lazy {
        // The inflated title layout's root must implement ITitleView, or the cast throws.
        rootBinding.viewStubTitleContain.apply {
            layoutResource = titleLayoutId()
        }.inflate() as ITitleView
    }

    /**
     * 加载框View
     */
    val loadingView: ILoadView by lazy {
        rootBinding.viewStubLoadingContian.apply {
            layoutResource = loadingLayoutId()
        }.inflate() as ILoadView
    }

    /**
     * 网络错误View
     */
    val netErrorView: INetErrView by lazy {
        rootBinding.viewStubErrorContian.apply {
            layoutResource = netErrorLayoutId()
        }.inflate() as INetErrView
    }

    private var isFirst: Boolean = true

    /**
     * Fragment对应的Activity
     */
    val mActivity: BaseActivity<out BaseViewModel> by lazy {
        // Falls back to the context when activity is null; either way the host must be a
        // BaseActivity or a ClassCastException is thrown.
        activity as? BaseActivity<out BaseViewModel> ?: context as BaseActivity<out BaseViewModel>
    }

    /**
     * 初始化其他view
     */
    open fun initContentView(conetntView: View) {

    }

    /**
     * 显示Loading
     */
    override fun showLoadingView(text: String, showBg: Boolean) {
        loadingView.showLoadingView(text, showBg)
    }

    override fun hideLoadingView() {
        loadingView.hideLoadingView()
    }

    /**
     * 显示网络加载错误
     */
    override fun showNetWorkErrView(retryListener: (() -> Unit)?) {
        netErrorView.showNetWorkErrView(retryListener)
    }

    override fun hideNetWorkErrView() {
        netErrorView.hideNetWorkErrView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset on each creation so the first onResume after it passes true to initData.
        isFirst = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The content stub is inflated here first, so initView and later steps can rely on it.
        initCommonView()
        initView()
        bindListener()
        obseverViewModel()
        initViewObservable()
        isViewCreated = true
        return rootBinding.root
    }

    open fun initViewObservable() {}

    /**
     * block runs when the lifecycle reaches STARTED; cancelling the outer job after the first
     * completed run stops repeatOnLifecycle from running it again on later starts.
     */
    open fun onLifeStart(block: suspend () -> Unit): Job? {
        var job: Job? = null
        job = mViewModel.scope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
                job?.cancel()
            }
        }
        return job
    }

    override fun onPause() {
        super.onPause()
        // Reports hiding only when the fragment was still showing at pause time.
        if (isVisible) {
            onFragmentHide()
        }
    }

    /**
     * 当前Fragment可见
     */
    open fun onFragmentVisiable() {

    }


    /**
     * Covers show/hide transactions, which do not pass through onPause or onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onFragmentVisiable()
        } else {
            onFragmentHide()
        }
    }

    /**
     *  Fragment hide
     */
    open fun onFragmentHide() {
    }

    /**
     * On the first resume initData(true) runs, which by default calls onFragmentVisiable; later
     * resumes call initData(false) and then onFragmentVisiable if visible.
     */
    override fun onResume() {
        super.onResume()
        if (enableLazyData()) {
            lazyLoad()
        } else {
            initData(isFirst)
        }
        // Skipped on the first resume because initData(true) has already reported visibility.
        if (!isFirst && isVisible) {
            onFragmentVisiable()
        }
        isFirst = false
    }

    private fun lazyLoad() {
        if (isViewCreated && isViewVisable) {
            initData(isFirst)
            isViewCreated = false
            isViewVisable = false
        }
    }

    /**
     *  记录 Fragment 是否可见，启用懒加载时在可见后加载数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint may arrive before onCreateView; lazyLoad then does nothing and onResume tries
        // again.
        isViewVisable = isVisibleToUser
        if (enableLazyData()) {
            if (isViewVisable) {
                lazyLoad()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //应用语言设置
        if (LanguageUtil.needApplyLanguage(context.applicationContext)) {//判断是否需要设置
            LanguageUtil.updateConfiguration(context.applicationContext)
        }
    }

    /**
     * 是否启用懒加载
     */
    open fun enableLazyData(): Boolean = false

    open fun onBindViewModel(): Class<VM> {
        // Throws when no ViewModel class can be resolved from this fragment's type arguments.
        return ReflectUtils.getActualTypeArgument(ViewModel::class.java, javaClass)
            ?: throw IllegalArgumentException("找不到 $javaClass 实例")
    }

    private fun obseverViewModel() {
        // Collection pauses below STARTED, and distinctUntilChanged drops an event equal to the
        // previous one, so repeated identical show requests do nothing.
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            mViewModel.loadingEvent.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged().collect {
                    if (it.isShow) {
                        showLoadingView(it.text, it.showBg)
                    } else {
                        hideLoadingView()
                    }
                }
        }
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            mViewModel.netErrorEvent.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged().collect {
                    if (it.isShow) {
                        showNetWorkErrView {
                            // retryListener is read at click time, so a listener set after the
                            // error appeared is still used.
                            mViewModel.retryListener?.invoke()
                        }
                    } else {
                        hideNetWorkErrView()
                    }
                }
        }
    }


    override fun bindListener() {}

    /**
     * 设置通用View
     */
    fun initCommonView() {
        // The title stub is only inflated when isShowTitle is true; otherwise it is never
        // accessed.
        if (isShowTitle()) {
            titleView.root.visibility = View.VISIBLE
        }
        initContentView(conetntView)
    }

    override fun initData(isFirst: Boolean) {
        // The default only reports visibility for the first load.
        if (isFirst) {
            onFragmentVisiable()
        }
    }

    override fun initView() {

    }

    /**
     * 设置是否改动statusBar
     */
    fun isShowViewStatus(): Boolean = false


    /**
     * 设置是否显示通用标题
     */
    fun isShowTitle(): Boolean = false

    /**
     * 设置Title布局文件
     */
    fun titleLayoutId(): Int {
        return 0
    }

    /**
     * 加载动画布局文件
     */
    fun loadingLayoutId(): Int {
        // This layout's root must implement ILoadView because of the cast in loadingView.
        return R.layout.view_base_dialog_common
    }

    /**
     * 网络错误布局文件
     */
    fun netErrorLayoutId(): Int {
        // This layout's root must implement INetErrView because of the cast in netErrorView.
        return R.layout.view_base_net_error_common
    }

}
