/*
 * Gives each screen a shared root layout whose title, content, loading and network-error areas are
 * view stubs, each inflated only when first used. onCreate sets up the window and calls
 * TheRouter.inject, installs the root layout with top inset padding, and then calls the subclass
 * hooks in a fixed order: initCommonView, initContentView, initView, bindListener, the ViewModel
 * observers and initViewObservable. The ViewModel class comes from the subclass's generic
 * argument, and the ViewModel is tied to this activity's lifecycle. Its loading and network-error
 * flows drive the show and hide methods. onResume passes isFirst to initData and then clears it.
 */
package com.ixlevel.base_lib.base.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.therouter.TheRouter
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.base.view.IBaseView
import com.ixlevel.base_lib.base.view.ILoadView
import com.ixlevel.base_lib.base.view.INetErrView
import com.ixlevel.base_lib.base.view.ITitleView
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.databinding.DefaultBaseActivityRootBinding
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.utils.ReflectUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The unchecked Class<VM> cast in onBindViewModel depends on this suppression.
 */
@Suppress("UNCHECKED_CAST")
open abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(),
    IBaseView {

    /**
     * This binding must exist before setContentView in onCreate, because every stub used below
     * lives inside it.
     */
    val rootBinding: DefaultBaseActivityRootBinding by lazy {
        DefaultBaseActivityRootBinding.inflate(
            layoutInflater
        )
    }
    val mActivity: BaseActivity<VM> by lazy { this }
    /***mViewModel */
    val mViewModel: VM by lazy {
        // ViewModelProvider keeps the same instance across configuration changes, but each new
        // activity gives it its own lifecycle and observer.
        val model = ViewModelProvider(this).get(onBindViewModel())
        model.vmLifecycle = lifecycle
        lifecycle.addObserver(model)
        model
    }

    private var isFirst: Boolean = true

    //初始化 内容布局
    private val conetntView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A ViewStub can be inflated only once, so this lazy guard ensures the content layout is
        // inflated a single time.
        rootBinding.viewStubContentContian.apply {
            layoutResource = contentLayoutId()
        }.inflate()
    }

    //初始化标题栏
    val titleView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The inflated root must implement ITitleView, or this cast throws ClassCastException.
        rootBinding.viewStubTitleContain.apply {
            layoutResource = titleLayoutId()
        }.inflate() as ITitleView
    }


    //初始化 加载布局
    val loadingView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        rootBinding.viewStubLoadingContian.apply {
            layoutResource = loadingLayoutId()
        }.inflate()?.apply {
            // The empty listener makes the overlay clickable, so it consumes taps meant for the
            // content underneath while it is shown.
            setOnClickListener {}
        } as ILoadView
    }

    //初始化 网络错误布局
    val netErrorView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        rootBinding.viewStubErrorContian.apply {
            layoutResource = netErrorLayoutId()
        }.inflate() as INetErrView
    }

    /**
     * 是否显示标题
     */
    open fun isShowTitleBar(): Boolean {
        return false
    }

    /***通过反射拿到 ViewModel 的clazz，然后再通过ViewModelProviders拿到实例 */
    open fun onBindViewModel(): Class<VM> {
        // A null or non-Class result throws IllegalArgumentException, so a subclass without a
        // concrete VM type argument must override this method.
        return ReflectUtils.getActualTypeArgument(
            BaseViewModel::class.java,
            javaClass
        ) as? Class<VM> ?: throw IllegalArgumentException("找不到 实例")
    }

    /** 初始化 加载 ViewModel 的 ui 数据 观察 */
    private fun obseverViewModel() {
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            // Collection pauses below STARTED, and distinctUntilChanged drops a repeat of an equal
            // event, so the same state is not applied twice.
            mViewModel.loadingEvent.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            )
                .distinctUntilChanged()
                .collect {
                    if (it.isShow) {
                        // showBg is always true here, because this branch runs only when isShow is
                        // true.
                        showLoadingView(it.text, it.isShow)
                    } else {
                        hideLoadingView()
                    }
                }
        }
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            mViewModel.netErrorEvent.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            )
                .distinctUntilChanged()
                .collect {
                    if (it.isShow) {
                        showNetWorkErrView {
                            // retryListener is read when retry is invoked rather than when the
                            // event arrives; if it is null, nothing happens.
                            mViewModel.retryListener?.invoke()
                        }
                    } else {
                        hideNetWorkErrView()
                    }
                }
        }
    }

    /**
     *  @description activity 绑定上下文
     *  @param newBase 新的上下文
     */
    override fun attachBaseContext(newBase: Context) {
        // The application context is updated first so that app-wide resources follow the language,
        // and then the activity's own context is wrapped.
        if (LanguageUtil.needApplyLanguage(newBase.applicationContext)) {
            LanguageUtil.updateConfiguration(newBase.applicationContext)
        }

        if (LanguageUtil.needApplyLanguage(newBase)) {
            super.attachBaseContext(LanguageUtil.initLanguageContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     *  @description 点击空白区域影藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val isTouch = super.dispatchTouchEvent(ev)
        // Super dispatches first, so the keyboard hides only when no view consumed the
        // ACTION_DOWN; tapping an input field or button leaves it open.
        if (ev != null && !isTouch && ev.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return isTouch
    }

    override fun bindListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        BarUtils.setNavBarVisibility(this, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        setContentView(rootBinding.root)
        findViewById<View>(android.R.id.content)?.apply {
            // The insets are returned without consuming them, so child views still receive them;
            // the top padding depends on isShowStatus.
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                //Padding设置顶部状态栏占领屏幕空间大小
                view.setPadding(0, if (isShowStatus()) systemBarsInsets.top else 0, 0, 0)
                view.setBackgroundResource(R.color.background_page)
                insets
            }
        }

        initCommonView()
        // Reading conetntView here inflates the content stub before initView runs, so subclasses
        // can look up content views in initView.
        initContentView(conetntView)
        initView()
        bindListener()
        obseverViewModel()
        initViewObservable()
        isFirst = true
    }

    /**
     *  @description 是否为顶部状态栏预留空间
     */
    open fun isShowStatus(): Boolean {
        return true
    }

    /**
     *  @description 初始化 标题栏
     */
    fun initCommonView() {
        // When this returns false, the title stub is never inflated.
        if (isShowTitleBar()) {
            titleView.root.visibility = View.VISIBLE
        }
    }

    open fun initContentView(conetntView: View) {}


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     *  @description 监听界面只有再 前台才进行实时监听
     */
    open fun onLifeStart(
        block: suspend () -> Unit
    ) {
        var job: Job? = null
        // The block runs once the state reaches STARTED. If the activity stops mid-block, the
        // block is cancelled and rerun on the next start. After the block completes, the job
        // cancels itself so it does not run again.
        job = mViewModel.scope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
                job?.cancel()
            }
        }
    }

    override fun initView() {}

    override fun onResume() {
        super.onResume()
        // initData receives true only on the first resume after onCreate, unless setFirst changes
        // the flag.
        initData(isFirst)
        isFirst = false
    }

    /**
     *  @description 初始化 数据
     */
    override fun initData(isFirst: Boolean) {
    }

    open fun initViewObservable() {}

    override fun showLoadingView(text: String, showBg: Boolean) {
        // The first call inflates the loading stub.
        loadingView.showLoadingView(text, showBg)
    }

    override fun hideLoadingView() {
        loadingView.hideLoadingView()
    }

    override fun showNetWorkErrView(retryListener: (() -> Unit)?) {
        netErrorView.showNetWorkErrView(retryListener)
    }

    override fun hideNetWorkErrView() {
        netErrorView.hideNetWorkErrView()
    }

    fun isFirst(): Boolean {
        return isFirst
    }

    /**
     * Setting this to true makes the next onResume report a first load again.
     */
    fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }


    fun titleLayoutId() = R.layout.view_base_title_bar_common

    fun loadingLayoutId() = R.layout.view_base_dialog_common

    fun netErrorLayoutId() = R.layout.view_base_net_error_common

    /**
     *  @description 获取 intent 中的 MainItemParam
     */
    open fun getMainIntentEntity(): Any? {
        // Returns null when the intent has no "main_item_param" extra.
        return intent?.getSerializableExtra("main_item_param")
    }

}
