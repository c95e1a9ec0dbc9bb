/*
 * A two-sided language picker built on ConstraintLayout. Collapsed, it shows only two header
 * labels naming the current source and target language. Expanded, it also shows two endless,
 * snapping wheel lists, one for each side. Call init first: it stores the lists, defaults and
 * listener, finds the default indices, then builds both lists and wires the header taps and the
 * swap button. Scrolling a list only records a pending index when the list settles. Pending picks
 * are applied and reported when a collapse transition ends. The swap button applies its change
 * right away once its rotation animation finishes.
 */
package com.ixlevel.aiglass.new_ui.weight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.math.abs
import kotlin.math.sin

/**
 * 语言双向滚动选择器控件
 *
 * 功能：
 * 1. 支持收缩/展开状态切换
 * 2. 展开状态下支持源语言和目标语言的独立滚动选择
 * 3. 包含中间切换按钮，可快速交换源语言和目标语言
 * 4. 支持点击头部区域触发展开/收缩
 *
 * 使用方式：
 * ```xml
 * <com.ixlevel.aiglass.new_ui.weight.LanguageBIDIPicker
 *    android:id="@+id/languagePicker"
 *    android:layout_width="match_parent"
 *    android:layout_height="wrap_content"
 *     ... />
 * ```
 */
class LanguageBIDIPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tag = "LanguageBIDIPicker"

    // 语言变化监听器
    private var onLanguageChangedListener: ((source: LanguageItem, target: LanguageItem) -> Unit)? =
        null
    
    // 展开状态变化监听器
    var onStateChangedListener: ((isExpanded: Boolean) -> Unit)? = null
    
    // 当前展开状态
    private var isExpanded = false

    // 源语言和目标语言支持列表
    private lateinit var supportSourceLanguages: List<LanguageItem>
    private lateinit var supportTargetLanguages: List<LanguageItem>

    // 当前选中的源语言和目标语言
    private lateinit var sourceLanguage: LanguageItem
    private lateinit var targetLanguage: LanguageItem
    /**
     * Indices into supportSourceLanguages and supportTargetLanguages. init overwrites them with
     * findLanguageIndex results, which can be -1.
     */
    private var sourceIndex = 0
    private var targetIndex = 1

    // 待确认的语言选择索引（用于延迟应用选择）
    private var pendingSourceIndex = -1
    /**
     * -1 means no settled pick has been recorded. Only the scroll listener sets these, and only
     * swapLanguage resets them to -1, so an applied value stays here after a collapse.
     */
    private var pendingTargetIndex = -1

    // 视图组件
    private lateinit var groupPicker: Group
    private lateinit var ivSwap: ImageView
    private lateinit var tvCurrentLeft: TextView
    private lateinit var tvCurrentRight: TextView
    private lateinit var rvLeft: RecyclerView
    private lateinit var rvRight: RecyclerView
    /**
     * Both sizes are read once from app resources. Together they set the vertical padding that
     * centres the snapped row, and itemHeight fixes each row's height.
     */
    private var containerHeight = Utils.app.resources.getDimensionPixelSize(R.dimen.language_picker_container_height)
    private var itemHeight = Utils.app.resources.getDimensionPixelSize(R.dimen.language_picker_item_height)

    // 收缩状态下的背景
    private var savedBackground: Drawable? = null

    /**
     * Inflation has to come before initViews, because initViews looks up the children by id and a
     * missing child makes !! throw during construction.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_language_bidi_picker, this, true)
        initViews()
    }

    /**
     * 初始化双向选择器视图
     *
     * @param supportLanguages 支持的语言列表
     * @param sourceLanguage 默认源语言
     * @param targetLanguage 默认目标语言
     * @param onLanguageChangedListener 语言变化监听器
     */
    fun init(
        supportLanguages: List<LanguageItem>,
        sourceLanguage: LanguageItem,
        targetLanguage: LanguageItem,
        onLanguageChangedListener: ((source: LanguageItem, target: LanguageItem) -> Unit)? = null
    ) {
        // Uses the same list for both sides.
        init(supportLanguages, supportLanguages, sourceLanguage, targetLanguage, onLanguageChangedListener)
    }

    /**
     * 初始化双向选择器视图
     *
     * @param supportSourceLanguages 源语言支持列表
     * @param supportTargetLanguages 目标语言支持列表
     * @param sourceLanguage 默认源语言
     * @param targetLanguage 默认目标语言
     * @param onLanguageChangedListener 语言变化监听器
     */
    fun init(
        supportSourceLanguages: List<LanguageItem>,
        supportTargetLanguages: List<LanguageItem>,
        sourceLanguage: LanguageItem,
        targetLanguage: LanguageItem,
        onLanguageChangedListener: ((source: LanguageItem, target: LanguageItem) -> Unit)? = null
    ) {
        // The fields are assigned before setupViews because setupViews and updateHeaderText read
        // them.
        LogUtils.info(tag, "init, source: $sourceLanguage, target: $targetLanguage")
        // 保存语言列表和默认选中项
        this.supportSourceLanguages = supportSourceLanguages
        this.supportTargetLanguages = supportTargetLanguages
        this.sourceLanguage = sourceLanguage
        this.targetLanguage = targetLanguage
        this.onLanguageChangedListener = onLanguageChangedListener

        // 查找默认选中项在列表中的索引
        sourceIndex = findLanguageIndex(supportSourceLanguages, sourceLanguage)
        // A language is matched by its code, ignoring case. A default that is not in its list
        // gives -1.
        targetIndex = findLanguageIndex(supportTargetLanguages, targetLanguage)

        setupViews()
    }

    /**
     * 初始化视图组件引用
     */
    private fun initViews() {
        groupPicker = findViewById(R.id.group_picker)!!
        ivSwap = findViewById(R.id.iv_swap)!!
        tvCurrentLeft = findViewById(R.id.tv_current)!!
        tvCurrentRight = findViewById(R.id.tv_current_right)!!
        rvLeft = findViewById(R.id.rv_content)!! // 左侧源语言列表
        rvRight = findViewById(R.id.rv_right)!!  // 右侧目标语言列表
    }

    /**
     * 设置视图组件
     * 初始化RecyclerView和点击事件
     */
    private fun setupViews() {
        // 初始化源语言列表，支持循环滚动
        setupLoopList(supportSourceLanguages, rvLeft, true, sourceIndex)

        // 初始化目标语言列表，支持循环滚动
        setupLoopList(supportTargetLanguages, rvRight, false, targetIndex)

        // 显示头部文本
        updateHeaderText()

        // 设置点击事件 - 点击任一区域触发切换展开/收缩状态
        val toggleListener = OnClickListener {
            // One shared listener makes either header toggle the same expanded state.
            toggleExpandedState()
        }
        tvCurrentLeft.setOnClickListener(toggleListener)
        tvCurrentRight.setOnClickListener(toggleListener)

        // 设置模式选择按钮事件 - 点击切换语言方向
        ivSwap.setOnClickListener { swapLanguage() }
    }

    /**
     * Does nothing while collapsed, so no state listener fires and no pending pick is applied.
     */
    fun collapse() {
        if (isExpanded){
            toggleExpandedState()
        }
    }

    /**
     * 查找语言在列表中的索引
     * @param languages 语言列表
     * @param lang 要查找的语言项
     * @return 语言在列表中的索引，未找到返回-1
     */
    fun findLanguageIndex(languages: List<LanguageItem>, lang: LanguageItem): Int {
        // Returns the first case-insensitive match, so "EN" matches an item whose code is "en".
        languages.forEachIndexed { i, languageItem ->
            if (languageItem.language.lowercase() == lang.language.lowercase()) return i
        }
        return -1
    }

    /**
     * 设置循环列表
     * 创建支持无限循环滚动的RecyclerView
     *
     * @param languages 语言列表
     * @param recyclerView 目标RecyclerView
     * @param isSource 是否为源语言列表
     * @param defaultIndex 默认选中的索引
     */
    private fun setupLoopList(
        languages: List<LanguageItem>,
        recyclerView: RecyclerView,
        isSource: Boolean,
        defaultIndex: Int
    ) {
        // 创建适配器
        val adapter = LoopAdapter(languages, recyclerView)
        // The adapter reports Int.MAX_VALUE items and maps each position back with modulo, which
        // is what makes the list endless.
        recyclerView.adapter = adapter

        // 配置LinearLayoutManager
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // 添加LinearSnapHelper实现滚动对齐效果
        val snapHelper = LinearSnapHelper()
        // The snap helper aligns the list after a fling. The idle handler below asks it for the
        // row that is currently aligned.
        snapHelper.attachToRecyclerView(recyclerView)

        // 设置padding使第一个和最后一个元素能够居中显示
        val paddingVertical = (containerHeight - itemHeight) / 2
        // With containerHeight 300 and itemHeight 60, the padding is 120 at top and bottom, so a
        // row scrolled to offset 0 sits exactly in the middle.
        recyclerView.setPadding(0, paddingVertical, 0, paddingVertical)
        // Without this, the rows above and below the centre would be clipped away inside the
        // padding.
        recyclerView.clipToPadding = false  // 允许绘制区域延伸到padding区域
        
        // 优化滚动体验
        recyclerView.clipChildren = true
        
        // 初始滚动到中间位置
        val initialPos = (Int.MAX_VALUE / 2 / languages.size) * languages.size + defaultIndex
        // Example with 5 languages and defaultIndex 2: Int.MAX_VALUE / 2 = 1073741823, then / 5 *
        // 5 = 1073741820, plus 2 = 1073741822. That position modulo 5 is 2, and it leaves room to
        // scroll both ways. An empty list divides by zero here.
        layoutManager.scrollToPositionWithOffset(initialPos, 0)

        // 添加滚动监听器
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll step, so the wheel look follows the finger.
                applyWheelEffect(recyclerView)  // 应用滚轮效果
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时，获取当前对齐的元素位置
                    val snapView = snapHelper.findSnapView(layoutManager)
                    snapView?.let {
                        // Maps the adapter position back to a list index, for example 1073741827 %
                        // 5 = 2. The result is kept as pending and is not applied until the picker
                        // collapses.
                        val pos = layoutManager.getPosition(it) % languages.size
                        // 记录待确认的选择，但不立即应用
                        if (isSource) pendingSourceIndex = pos else pendingTargetIndex = pos
                        applyWheelEffect(recyclerView)  // 滚动结束后再次应用效果
                    }
                }
            }
        })
    }

    /**
     * 平滑滚动到指定位置
     *
     * @param recyclerView 目标RecyclerView
     * @param position 目标位置
     */
    fun smoothScrollTo(recyclerView: RecyclerView, position: Int) {
        // An anonymous subclass with the default behaviour. The target is an adapter position
        // within the looped range.
        val smoothScroller = object : LinearSmoothScroller(context) {}
        smoothScroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun updateHeaderText() {
        LogUtils.info(
            tag,
            "updateHeaderText, source: $sourceLanguage, target: $targetLanguage"
        )
        // The headers show each language's name by its string resource id.
        tvCurrentLeft.text = XCResourceUtil.getString(sourceLanguage.nameRes)
        tvCurrentRight.text = XCResourceUtil.getString(targetLanguage.nameRes)
        // When the source is AUTO, the swap button is disabled and tinted grey. This check
        // compares codes exactly, unlike the case-insensitive findLanguageIndex.
        if (sourceLanguage.language == LanguageItem.AUTO.language) {
            ivSwap.isEnabled = false
            ivSwap.setColorFilter(resources.getColor(com.ixlevel.res_lib.R.color.tint_disable))
        } else {
            ivSwap.isEnabled = true
            ivSwap.setColorFilter(resources.getColor(com.ixlevel.res_lib.R.color.tint))
        }
    }

    /**
     * 应用滚轮旋转效果
     * 根据item在RecyclerView中的位置计算旋转角度，实现类似滚轮的3D效果
     *
     * @param recyclerView 当前操作的RecyclerView
     */
    private fun applyWheelEffect(recyclerView: RecyclerView) {

        // 中心Y坐标
        val centerY = recyclerView.height / 2f
        
        // 计算合适的半径
        val baseRadius = recyclerView.height / 2f

        // 计算有效的滚动范围（通常是可视区域的70-90%）
        val effectiveRadius = recyclerView.height * 0.8f

        // Only children that are currently attached are styled. Rows bound later get styled on the
        // next scroll or settle.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // 计算Item中心点相对于中心点的距离
            val viewCenterY = (child.top + child.bottom) / 2f
            // The offset is positive for a row above the centre. Example: height 400 gives centerY
            // 200, baseRadius 200 and effectiveRadius 320. A row centred at 280 has offset -80,
            // ratio 0.4, normalizedOffset -0.25 and a rotation of -18.75 degrees.
            val offset = centerY - viewCenterY
            
            // 计算偏移的绝对值占半径的比例 (0-1)
            val ratio = (abs(offset) / baseRadius).coerceIn(0f, 1f)
            
            // 计算标准化偏移值，限制在-1到1之间
            val normalizedOffset = (offset / effectiveRadius).coerceIn(-1f, 1f)
            
            // 计算旋转角度
            val rotationDegree = normalizedOffset * 75f
            
            // 应用3D旋转变换
            child.rotationX = rotationDegree
            
            // 计算Y轴变化
            val zTranslate = effectiveRadius * sin(normalizedOffset)
            val yCircleTranslate = zTranslate - offset

            // Continuing the example: sin(-0.25) is about -0.2474, so zTranslate is about -79.2,
            // yCircleTranslate is about 0.8, and the row moves up by about 0.8px toward the curve.
            // The normalized offset is passed to sin as radians directly.
            child.translationY = -yCircleTranslate

            // 设置缩放
            val scale = 1.1f * (1f - ratio * (1f - 0.6f))  // 中心元素最大，边缘逐渐缩小
            // Scale goes from 1.1 at the centre down to 0.66 at ratio 1. In the example, ratio 0.4
            // gives 1.1 * 0.84 = 0.924, and alpha comes out as 0.72.
            child.scaleX = scale
            child.scaleY = scale
            
            // 设置透明度
            child.alpha = 1f - ratio * 0.7f  // 中心清晰，两端模糊
            
            // 调整文本颜色和样式
            val textView = child as TextView
            // The cast holds because LoopAdapter creates only TextViews. The colour is reset on
            // every pass, along with the typeface below.
            textView.setTextColor(resources.getColor(R.color.color_text_title))
            
            // 应用额外的文本样式效果来增强滚轮感
            if (ratio < 0.15f) {
                // 中心附近的文本可以增加加粗效果
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                // Only rows within 15% of baseRadius from the centre are bold. In the example,
                // ratio 0.4 falls back to the default typeface.
                textView.typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * 滚动到指定索引位置
     *
     * @param languages 语言列表
     * @param recyclerView 目标RecyclerView
     * @param targetIndex 目标索引
     */
    private fun scrollToIndex(
        languages: List<LanguageItem>,
        recyclerView: RecyclerView,
        targetIndex: Int
    ) {
        // A fresh, unattached helper is used only to find the child nearest the centre through the
        // layout manager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val snapHelper = LinearSnapHelper()
        
        // 获取当前对齐的视图
        val currentView = snapHelper.findSnapView(layoutManager)
        
        // 如果找不到当前对齐视图，直接滚动到目标位置
        if (currentView == null) {
            // With no aligned child to measure from, this jumps to the same middle block that
            // setupLoopList starts in.
            val totalItems = Int.MAX_VALUE
            val middlePos = totalItems / 2 / languages.size * languages.size
            layoutManager.scrollToPositionWithOffset(middlePos + targetIndex, 0)
            return
        }
        
        // 获取当前位置
        val currentPos = layoutManager.getPosition(currentView)
        // Moves by the index difference within the current block. For example, at 1073741822
        // (index 2) with target 4, the target position is 1073741824. A lower target index scrolls
        // backward rather than wrapping around.
        val currentIndex = currentPos % languages.size
        
        // 计算需要滚动的位置
        val targetPos = currentPos + (targetIndex - currentIndex)
        
        // 展开状态下平滑滚动到目标位置
        if (isExpanded) {
            // Animates only when the list is visible. While collapsed, it jumps straight to the
            // position.
            smoothScrollTo(recyclerView, targetPos)
        } else {
            layoutManager.scrollToPositionWithOffset(targetPos, 0)
        }
    }

    /**
     * 循环适配器类
     * 支持无限滚动效果
     *
     * @param data 数据列表
     * @param recyclerView 目标RecyclerView
     */
    inner class LoopAdapter(
        private val data: List<LanguageItem>, private val recyclerView: RecyclerView
    ) : RecyclerView.Adapter<LoopAdapter.ViewHolder>() {

        /**
         * Each row is a plain TextView of height itemHeight, which matches the padding math in
         * setupLoopList.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // 创建TextView作为列表项
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight
                )
                gravity = Gravity.CENTER
                // 使用像素设置文本大小
                setTextSize(
                    android.util.TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.size_text_size_2).toFloat()
                )
                setTextColor(resources.getColor(R.color.color_text_title))
                // 启用TextView的硬件加速以提高变换性能
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            return ViewHolder(tv)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // 循环显示数据
            val item = data[position % data.size]
            // The position is folded into the data with modulo, so every copy of an index shows
            // the same language.
            holder.textView.text = XCResourceUtil.getString(item.nameRes)
            // adapterPosition is read when the tap happens. Tapping a row scrolls it into the
            // centre, and the idle handler then records it as pending.
            holder.itemView.setOnClickListener { smoothScrollTo(recyclerView,holder.adapterPosition) }
        }

        /**
         * 返回Int最大值，实现无限滚动效果
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        /**
         * ViewHolder持有TextView引用
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This cast matches the TextView created in onCreateViewHolder.
             */
            val textView: TextView = itemView as TextView
        }
    }

    /**
     * 设置模式选择按钮点击监听器
     *
     * @param clickListener 设置模式选择按钮的OnClickListener
     */
    fun setSwapClickListener(clickListener: OnClickListener) {
        // Replaces the listener set in setupViews, so tapping no longer runs swapLanguage unless
        // the new listener calls it.
        ivSwap.setOnClickListener(clickListener)
    }

    /**
     * 设置语言切换点击监听器
     *
     * @param clickListener 设置语言切换的OnClickListener
     */
    fun setToggleClickListener(clickListener: OnClickListener) {
        // Replaces the shared toggle listener, so header taps stop expanding or collapsing unless
        // the caller does it.
        tvCurrentLeft.setOnClickListener(clickListener)
        tvCurrentRight.setOnClickListener(clickListener)
    }

    /**
     * 交换源语言和目标语言
     * 带动画效果的语言方向切换
     */
    fun swapLanguage() {
        // 执行旋转动画效果
        ivSwap.animate().rotationBy(180f).setInterpolator(AnticipateOvershootInterpolator())
            .setDuration(500).setListener(object : AnimatorListenerAdapter() {
                // All state changes wait until the rotation ends. rotationBy adds 180 degrees on
                // each tap.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // 动画结束后交换

                    // 交换源语言和目标语言
                    val temp = sourceLanguage
                    // The selected items are swapped, then each one is looked up again in the
                    // other side's list.
                    sourceLanguage = targetLanguage
                    targetLanguage = temp

                    // 更新索引
                    sourceIndex = findLanguageIndex(supportSourceLanguages, sourceLanguage)
                    targetIndex = findLanguageIndex(supportTargetLanguages, targetLanguage)
                    // Clearing the pending picks stops a scroll made before the swap from
                    // overriding it on the next collapse.
                    pendingSourceIndex = -1
                    pendingTargetIndex = -1

                    // 更新UI
                    updateHeaderText()

                    // 滚动到对应位置
                    scrollToIndex(supportSourceLanguages, rvLeft, sourceIndex)
                    // Both wheels are moved to the swapped indices, smoothly if expanded and
                    // instantly otherwise.
                    scrollToIndex(supportTargetLanguages, rvRight, targetIndex)

                    // 通知语言变化
                    onLanguageChangedListener?.invoke(
                        supportSourceLanguages[sourceIndex], supportTargetLanguages[targetIndex]
                    )
                }
            }).start()
    }

    /**
     * 切换展开/收缩状态
     * 使用TransitionManager实现平滑的布局变化动画
     */
    fun toggleExpandedState() {
        // 展开前保存当前背景
        if (!isExpanded) {
            // The current background is captured only on the way to expanding, so it can be put
            // back when collapsing.
            savedBackground = background
        }
        
        // 切换状态
        isExpanded = !isExpanded
        
        // 使用TransitionManager实现平滑的状态转换
        val transitionSet = TransitionSet().apply {
            // 添加尺寸变化动画
            addTransition(
                ChangeBounds().apply {
                    interpolator = FastOutSlowInInterpolator()
                    duration = 350
                }
            )

            // 添加淡入淡出动画
            addTransition(
                Fade().apply {
                    duration = 200
                }
            )

            // The bounds change and the fade run at the same time.
            ordering = TransitionSet.ORDERING_TOGETHER

            // 动画结束后应用待确认的语言选择
            addListener(object : TransitionListenerAdapter() {

                override fun onTransitionStart(transition: Transition) {
                    super.onTransitionStart(transition)
                    // isExpanded has already been flipped by this point, so this branch runs at
                    // the start of a collapse.
                    if (!isExpanded) {
                        // 恢复保存的背景
                        savedBackground?.let {
                            background = it
                        }
                    }
                }

                override fun onTransitionEnd(transition: Transition) {
                    if (isExpanded) {
                        // The expanded background appears only once the expand animation ends, and
                        // the wheels are restyled at their final positions.
                        setBackgroundResource(R.drawable.shape_item_common_corner_10)
                        // 展开状态，确保两侧的RecyclerView都已应用滚轮效果
                        applyWheelEffect(rvLeft)
                        applyWheelEffect(rvRight)
                    } else {
                        // Applies the picks only if at least one side has a recorded pick that
                        // differs from its current index. For example, pending source 3 with
                        // sourceIndex 1 applies, while pending -1 or equal values on both sides do
                        // nothing.
                        if ((pendingSourceIndex >= 0 && pendingSourceIndex != sourceIndex) || (pendingTargetIndex >= 0 && pendingTargetIndex != targetIndex)) {
                            if (pendingSourceIndex >= 0) sourceIndex = pendingSourceIndex
                            if (pendingTargetIndex >= 0) targetIndex = pendingTargetIndex

                            // 更新语言
                            sourceLanguage = supportSourceLanguages[sourceIndex]
                            // The items are read from the lists by the newly applied indices.
                            targetLanguage = supportTargetLanguages[targetIndex]

                            // 更新UI
                            updateHeaderText()

                            // 通知监听器
                            onLanguageChangedListener?.invoke(sourceLanguage, targetLanguage)

                        }
                    }
                }
            })
        }

        // 开始动画
        TransitionManager.beginDelayedTransition(this, transitionSet)

        // 更新内容区域可见性
        groupPicker.visibility = if (isExpanded) VISIBLE else GONE
        
        // 通知状态变化
        onStateChangedListener?.invoke(isExpanded)
        
        // 展开状态下，确保两侧RecyclerView都应用了滚轮效果
        if (isExpanded) {
            // Posting waits for layout to run, so the newly visible lists have children with real
            // positions to style.
            this@LanguageBIDIPicker.post {
                applyWheelEffect(rvLeft)
                applyWheelEffect(rvRight)
            }
        }
    }

}
