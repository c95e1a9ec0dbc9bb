/*
 * Builds a row of equal-weight text tabs above a frame that stacks page views, and shows only the
 * page whose index matches the selected tab. Titles, text size and colours are read from XML
 * attributes once, buildTabs turns the titles into TextViews, and setPageViews supplies the pages,
 * which are matched to tabs by position. Clicks, the posted first pick and setPageViews all go
 * through selectTab, which asks the optional listener before recolouring tabs, toggling pages and
 * recording selectedIndex.
 */
package com.ixlevel.aiglass.plugins.pageTab

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixlevel.aiglass.R
import unnamed.DensityUtil

class PagerTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabsLayout: LinearLayout
    private val container: FrameLayout
    private val tabViews = mutableListOf<TextView>()
    private var pageViews: List<View> = emptyList()
    /**
     * -1 means no tab is selected yet, so the first selectTab(0) is not skipped by the same-index
     * check.
     */
    private var selectedIndex: Int = -1

    private var tabTitles: List<String> = emptyList()
    private var tabSelectListener: ((Int) -> Boolean)? = null
    private var selectedTextColor = ContextCompat.getColor(context, R.color.white)
    private var unselectedTextColor = ContextCompat.getColor(context, R.color.gray_8e)
    /**
     * Held in pixels: the default is converted from 16dp here, getDimension also returns pixels,
     * and the TextViews apply it with COMPLEX_UNIT_PX.
     */
    private var tabTextSize = dpToPx(16).toFloat()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.pager_tab_view, this, true)
        tabsLayout = findViewById<LinearLayout>(R.id.ll_tabs)!!
        container = findViewById<FrameLayout>(R.id.fl_container)!!
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.PagerTabView, 0, 0)
            // Split on commas without trimming, so "A,B" gives two tabs and "A, B" gives a second
            // title with a leading space.
            arr.getString(R.styleable.PagerTabView_tabTitles)
                ?.split(",")
                ?.let { tabTitles = it }
            tabTextSize = arr.getDimension(R.styleable.PagerTabView_tabTextSize, tabTextSize)
            selectedTextColor =
                arr.getColor(R.styleable.PagerTabView_tabSelectedTextColor, selectedTextColor)
            unselectedTextColor =
                arr.getColor(R.styleable.PagerTabView_tabUnselectedTextColor, unselectedTextColor)
            arr.recycle()
        }
        buildTabs()
    }

    private fun dpToPx(dp: Int) = DensityUtil.dp2px(dp.toFloat()).toInt()

    private fun buildTabs() {
        tabsLayout.removeAllViews()
        tabViews.clear()
        tabTitles.forEachIndexed { index, title ->
            val tabView = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize)
                background = ContextCompat.getDrawable(context, R.drawable.shape_item_common_corner_10)
                setPadding(0, dpToPx(8), 0, dpToPx(8))
                layoutParams = LayoutParams(
                    0,
                    dpToPx(40),
                    1f
                ).apply {
                    setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6))
                }
                setOnClickListener { selectTab(index) }
            }
            tabViews.add(tabView)
            tabsLayout.addView(tabView)
        }
        // Posted, so it runs later rather than during construction; if setPageViews has already
        // selected a tab by then, the same-index check makes this call do nothing.
        post { selectTab(0) }
    }

    fun setOnTabSelectListener(listener: (Int) -> Boolean) {
        tabSelectListener = listener
    }

    fun setPageViews(views: List<View>) {
        pageViews = views
        container.removeAllViews()
        for (page in pageViews) {
            container.addView(
                page, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Only the page at the current selectedIndex stays visible; with -1 every page is
            // hidden until selectTab below picks tab 0.
            page.isVisible = page === pageViews.getOrNull(selectedIndex)
        }
        // When a tab is already selected, this call returns at once, so the visibility set in the
        // loop above is what remains.
        selectTab(if (selectedIndex < 0) 0 else selectedIndex)
    }

    private fun selectTab(index: Int) {
        if (index == selectedIndex) {
            return
        }
        // A missing listener allows every selection; a listener returning false leaves tabs, pages
        // and selectedIndex untouched, so rejecting 0 at start leaves nothing selected.
        val allowSelect = tabSelectListener?.invoke(index) ?: true
        if (allowSelect) {
            tabViews.forEachIndexed { i, tv ->
                tv.setTextColor(if (i == index) selectedTextColor else unselectedTextColor)
                tv.setBackgroundResource(if (i == index) R.drawable.tab_bg_selected else R.drawable.shape_item_common_corner_10)
            }
            pageViews.forEachIndexed { i, page -> page.isVisible = i == index }
            selectedIndex = index
        }
    }
}
