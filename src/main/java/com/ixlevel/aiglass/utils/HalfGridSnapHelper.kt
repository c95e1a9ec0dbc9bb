/*
 * Snaps a RecyclerView that uses a LinearLayoutManager so that an item's start lines up with the
 * list's start edge. findTargetSnapPosition chooses a position from how far the first visible item
 * has scrolled past the edge and from the fling direction. findSnapView calls it with zero
 * velocity, which reuses the last recorded direction, and calculateDistanceToFinalSnap returns the
 * scroll that brings the chosen view's start to zero. The OrientationHelper is created once from
 * the first layout manager seen and then cached, and the direction is kept between calls.
 */
package com.ixlevel.aiglass.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

class HalfGridSnapHelper : SnapHelper() {
    /**
     * Created once; it is not rebuilt if the orientation or the layout manager changes later.
     */
    private var orientationHelper: OrientationHelper? = null
    /**
     * Holds 1, -1 or 0, so zero-velocity calls keep the direction of the last nonzero fling.
     */
    private var lastSnapDirection = 0

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (layoutManager !is LinearLayoutManager) {
            return null
        }
        ensureOrientationHelper(layoutManager)

        orientationHelper?.let {
            // For example, a view whose start is at -120 px gives a scroll of +120 along the
            // layout axis, moving its start to 0.
            val distanceToStart = it.getDecoratedStart(targetView)
            return if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                intArrayOf(-distanceToStart, 0)
            } else {
                intArrayOf(0, -distanceToStart)
            }
        }
        return null
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) {
            return null
        }
        // Zero velocity makes the direction fall back to the stored lastSnapDirection.
        val targetPos = findTargetSnapPosition(layoutManager, 0, 0)
        return layoutManager.findViewByPosition(targetPos)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is LinearLayoutManager) {
            return RecyclerView.NO_POSITION
        }
        ensureOrientationHelper(layoutManager)
        orientationHelper?.let {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION
            }

            // If no view is attached at that position, the position is returned without the
            // half-distance check.
            val firstItemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                ?: return firstVisibleItemPosition
            // The size is the decorated measurement along the layout orientation.
            val itemSize = measureSnapSize(it, firstItemView)
            // abs is used because the start is negative when the item is partly scrolled off the
            // leading edge.
            val distanceToStart = abs(it.getDecoratedStart(firstItemView))
            // For example, an item 400 px wide whose start is at -250 gives 250 / 400 = 0.625.
            val rate = distanceToStart.toFloat() / itemSize

            lastSnapDirection = if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                when {
                    velocityX > 0 -> 1
                    velocityX < 0 -> -1
                    else -> lastSnapDirection
                }
            } else {
                when {
                    velocityY > 0 -> 1
                    velocityY < 0 -> -1
                    else -> lastSnapDirection
                }
            }

            // 1. 向右滑动，当划过一半距离，结束后放在下一个item位置
            // 2. 向左滑动，当划过一半距离，结束后放在当前item位置
            if (lastSnapDirection > 0 && rate >= 0.5f) {
                // With rate 0.625 and direction +1, the next item is chosen, unless the first
                // visible item is the last one.
                if (firstVisibleItemPosition + 1 < layoutManager.itemCount) {
                    return firstVisibleItemPosition + 1
                }
            } else if (lastSnapDirection < 0 && rate >= 0.5f) {
                if (firstVisibleItemPosition - 1 >= 0) {
                    return firstVisibleItemPosition
                }
            }
            // Covers rate below 0.5, no recorded direction, and the first or last item of the
            // list.
            return firstVisibleItemPosition
        }
        return RecyclerView.NO_POSITION
    }

    private fun measureSnapSize(helper: OrientationHelper, targetView: View): Int {
        return helper.getDecoratedMeasurement(targetView)
    }

    private fun ensureOrientationHelper(layoutManager: LinearLayoutManager) {
        if (orientationHelper == null) {
            orientationHelper = if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                OrientationHelper.createHorizontalHelper(layoutManager)
            } else {
                OrientationHelper.createVerticalHelper(layoutManager)
            }
        }
    }
}
