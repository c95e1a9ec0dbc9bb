/*
 * Reserves space below every row except the last and draws a drawable in that gap. getItemOffsets
 * and onDraw apply the same position test and both read the height through dividerHeight, so the
 * space made and the line drawn stay in step.
 */
package com.ixlevel.aiglass.ui.common.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.aiglass.R

/**
 * 列表分割线：在竖直列表的相邻两项之间画一条 divider_recyclerview，最后一项之后不画。
 */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_recyclerview)

    /**
     * A missing drawable or a negative intrinsic height gives 0, so no space is reserved.
     */
    private fun dividerHeight(): Int = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get a bottom gap and 4 gets none. With 0 items, count - 1
        // is -1, so no row qualifies.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // translationY is added so the divider follows a row while it animates.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            drawable.setBounds(left, top, right, top + dividerHeight())
            drawable.draw(c)
        }
    }
}
