/*
 * A collapsible target-language wheel: collapsed, it shows only the current language name and an
 * arrow; expanded, it shows a snapping RecyclerView that seems endless because it reports
 * Int.MAX_VALUE rows and maps each one onto the language list by remainder. Scrolling only records
 * a pending index once the wheel comes to rest. toggleExpandedState applies that index on
 * collapse, updates the header and calls the callback given to init. init must run first, since it
 * installs the list and the header click handlers. Rows are rescaled on every scroll and again
 * after expanding.
 */
package com.ixlevel.aiglass.new_ui.weight

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.ixlevel.aiglass.databinding.LayoutLanguageSinglePickerBinding
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.math.abs

/**
 * 单向语言滚动选择器控件（只选择目标语言）
 *
 * 与 [LanguageBIDIPicker] 相同的收缩/展开方式，但只有一个循环滚动列表：
 * 1. 收缩状态只显示当前语言 tvCurrent 和箭头 ivArrow
 * 2. 点击头部展开列表，滚动选择后收起时才应用选择并通知监听器
 */
class LanguageSinglePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tag = "LanguageSinglePicker"

    private val binding: LayoutLanguageSinglePickerBinding =
        LayoutLanguageSinglePickerBinding.inflate(LayoutInflater.from(context), this, true)

    // 语言变化监听器
    private var onLanguageChangedListener: ((LanguageItem) -> Unit)? = null

    // 展开状态变化监听器
    private var onStateChangedListener: ((isExpanded: Boolean) -> Unit)? = null

    // 当前展开状态
    private var isExpanded = false

    /**
     * Set by init; when it is empty the wheel gets no adapter.
     */
    private var languageList: List<LanguageItem> = emptyList()
    private var targetLanguage: LanguageItem? = null
    /**
     * Real index of targetLanguage in languageList; it sets the starting scroll position and is
     * compared with pendingIndex on collapse.
     */
    private var targetIndex = 0

    // 滚动停止后待确认的选择，收起时才应用；-1 表示还未滚动过
    private var pendingIndex = -1

    /**
     * Read once; itemHeight sets every row's height, and together with containerHeight it gives
     * the padding that centres a row.
     */
    private val containerHeight = Utils.app.resources.getDimensionPixelSize(R.dimen.language_picker_container_height)
    private val itemHeight = Utils.app.resources.getDimensionPixelSize(R.dimen.language_picker_item_height)

    // 收缩状态下的背景
    private var savedBackground: Drawable? = null

    init {
        // 默认收缩：列表和选中背景只在展开时显示
        binding.groupPicker.visibility = GONE
        binding.rvContent.visibility = GONE
        binding.viewSelectionBg.visibility = GONE
    }

    /**
     * 初始化选择器
     *
     * @param languageList 支持的语言列表
     * @param targetLanguageItem 默认选中的语言
     * @param onChanged 收起时选中语言变化的回调
     */
    fun init(
        languageList: List<LanguageItem>,
        targetLanguageItem: LanguageItem,
        onChanged: (LanguageItem) -> Unit
    ) {
        LogUtils.info(tag, "init, target: $targetLanguageItem")
        this.languageList = languageList
        this.targetLanguage = targetLanguageItem
        this.onLanguageChangedListener = onChanged
        // A language missing from the list falls back to the first entry.
        targetIndex = findLanguageIndex(languageList, targetLanguageItem).coerceAtLeast(0)
        // A scroll made against an earlier list must not be applied to the new one.
        pendingIndex = -1

        // A repeated init rebuilds the adapter and the scroll listener, replacing the earlier
        // ones.
        setupLoopList()
        updateHeaderText()

        // Both header views share one toggle; a later setToggleClickListener replaces it.
        val toggleListener = OnClickListener { toggleExpandedState() }
        binding.tvCurrent.setOnClickListener(toggleListener)
        binding.ivArrow.setOnClickListener(toggleListener)
    }

    /**
     * 替换头部（当前语言和箭头）的点击事件，替换后内置的展开/收缩不再执行
     */
    fun setToggleClickListener(clickListener: OnClickListener) {
        binding.tvCurrent.setOnClickListener(clickListener)
        binding.ivArrow.setOnClickListener(clickListener)
    }

    fun setOnStateChangedListener(listener: (isExpanded: Boolean) -> Unit) {
        onStateChangedListener = listener
    }

    /**
     * 已收缩时不做任何事；否则收起，并应用待确认的选择
     */
    fun collapse() {
        if (isExpanded) {
            toggleExpandedState()
        }
    }

    /**
     * Linear search that compares language codes after lowercase(); it returns the first match, or
     * -1 when there is none.
     */
    private fun findLanguageIndex(languages: List<LanguageItem>, lang: LanguageItem): Int {
        languages.forEachIndexed { i, languageItem ->
            if (languageItem.language.lowercase() == lang.language.lowercase()) return i
        }
        return -1
    }

    private fun setupLoopList() {
        val recyclerView = binding.rvContent
        if (languageList.isEmpty()) {
            recyclerView.adapter = null
            return
        }
        // The adapter is given the RecyclerView so a tapped row can scroll itself to the centre.
        recyclerView.adapter = LoopAdapter(languageList, recyclerView)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val snapHelper = LinearSnapHelper()
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so clearing
        // it lets setupLoopList run again on the same view.
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)

        // padding 使第一个和最后一个元素能居中
        val paddingVertical = (containerHeight - itemHeight) / 2
        recyclerView.setPadding(0, paddingVertical, 0, paddingVertical)
        recyclerView.clipToPadding = false

        // 初始滚动到中间位置
        val initialPos = (Int.MAX_VALUE / 2 / languageList.size) * languageList.size + targetIndex
        // Offset 0 puts the row at the top of the padded area, which the padding makes the centre.
        layoutManager.scrollToPositionWithOffset(initialPos, 0)

        // Clearing first keeps repeated init calls from stacking listeners.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyWheelEffect(recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The row nearest the centre is only read once the wheel has stopped, including
                // after a fling or a tap scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findSnapView(layoutManager)?.let {
                        // 虚拟位置对列表大小取余得到真实索引，收起时才应用
                        pendingIndex = layoutManager.getPosition(it) % languageList.size
                        applyWheelEffect(recyclerView)
                    }
                }
            }
        })
    }

    private fun smoothScrollTo(recyclerView: RecyclerView, position: Int) {
        // A plain LinearSmoothScroller; when it stops, the idle handler above records whichever
        // row is snapped at the centre.
        val smoothScroller = object : LinearSmoothScroller(context) {}
        smoothScroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun updateHeaderText() {
        // The header stays unchanged until init has set a language.
        val language = targetLanguage ?: return
        binding.tvCurrent.text = XCResourceUtil.getString(language.nameRes)
    }

    /**
     * 滚轮效果：离中心越远越小、越透明，中心附近加粗
     */
    private fun applyWheelEffect(recyclerView: RecyclerView) {
        val centerY = recyclerView.height / 2f
        val radius = recyclerView.height / 2f
        // Before layout the height is 0, so nothing is scaled; toggleExpandedState repeats the
        // effect after layout and at the end of the transition.
        if (radius <= 0f) return
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) as? TextView ?: continue
            val viewCenterY = (child.top + child.bottom) / 2f
            // Distance from the centre as a share of half the height, clamped to 0..1. E.g. centre
            // row: ratio 0, scale 1.1, alpha 1, bold; halfway: scale 0.88, alpha 0.65; edge: scale
            // 0.66, alpha 0.3. Rows below a ratio of 0.15 are bold.
            val ratio = (abs(centerY - viewCenterY) / radius).coerceIn(0f, 1f)
            val scale = 1.1f * (1f - ratio * (1f - 0.6f))
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - ratio * 0.7f
            child.typeface = if (ratio < 0.15f) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * 切换展开/收缩状态
     */
    fun toggleExpandedState() {
        if (!isExpanded) {
            // Captured only when going from collapsed to expanded, so the collapsed look outlives
            // the expanded background set at the end of the transition.
            savedBackground = background
        }
        // Flipped before the transition is built, so the transition callbacks and the code below
        // read the new state.
        isExpanded = !isExpanded

        val transitionSet = TransitionSet().apply {
            addTransition(ChangeBounds().apply {
                interpolator = FastOutSlowInInterpolator()
                duration = 350
            })
            addTransition(Fade().apply { duration = 200 })
            ordering = TransitionSet.ORDERING_TOGETHER
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    if (!isExpanded) {
                        // On collapse the old background is restored as soon as the animation
                        // starts.
                        savedBackground?.let { background = it }
                    }
                }

                override fun onTransitionEnd(transition: Transition) {
                    if (isExpanded) {
                        // On expand the card background and wheel effect wait until the list has
                        // its full size.
                        setBackgroundResource(R.drawable.shape_item_common_corner_10)
                        applyWheelEffect(binding.rvContent)
                    }
                }
            })
        }
        // beginDelayedTransition animates the visibility changes made right after it, so it has to
        // come before them.
        TransitionManager.beginDelayedTransition(this, transitionSet)

        binding.groupPicker.visibility = if (isExpanded) VISIBLE else GONE
        binding.rvContent.visibility = if (isExpanded) VISIBLE else GONE
        binding.viewSelectionBg.visibility = if (isExpanded) VISIBLE else GONE
        binding.ivArrow.animate().rotation(if (isExpanded) 180f else 0f).setDuration(200).start()

        if (!isExpanded) {
            // This is the only place a scrolled choice is applied; collapse() also reaches it
            // through this method.
            applyPendingSelection()
        }

        // The listener runs after the pending selection has been applied, so on collapse it sees
        // the updated header.
        onStateChangedListener?.invoke(isExpanded)

        if (isExpanded) {
            // post waits for layout so the newly visible rows have positions to scale by.
            post { applyWheelEffect(binding.rvContent) }
        }
    }

    /**
     * 收起时应用滚动选中的语言；没有滚动过或与当前相同时不通知
     */
    private fun applyPendingSelection() {
        // pendingIndex is not reset after it is applied, so a later collapse with no new scroll
        // equals targetIndex and notifies nothing.
        if (pendingIndex < 0 || pendingIndex == targetIndex || pendingIndex >= languageList.size) return
        targetIndex = pendingIndex
        val language = languageList[targetIndex]
        targetLanguage = language
        updateHeaderText()
        onLanguageChangedListener?.invoke(language)
    }

    /**
     * 循环适配器，实现无限滚动
     */
    inner class LoopAdapter(
        private val data: List<LanguageItem>, private val recyclerView: RecyclerView
    ) : RecyclerView.Adapter<LoopAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                gravity = Gravity.CENTER
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.size_text_size_2).toFloat()
                )
                setTextColor(resources.getColor(R.color.color_text_title))
            }
            return ViewHolder(tv)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Virtual position modulo list size; e.g. size 3 and position 1073741825 gives index
            // 2.
            val item = data[position % data.size]
            holder.textView.text = XCResourceUtil.getString(item.nameRes)
            // The position is read at tap time, because the holder may have been rebound to
            // another row since it was bound here.
            holder.itemView.setOnClickListener { smoothScrollTo(recyclerView, holder.adapterPosition) }
        }

        /**
         * Int.MAX_VALUE virtual rows make the loop practically endless; the real item comes from
         * the remainder in onBindViewHolder.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView as TextView
        }
    }
}
