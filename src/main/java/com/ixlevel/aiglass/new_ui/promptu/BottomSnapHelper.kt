/*
 * Linear snap helper that measures snapping against the end edge of items and of the list, meaning
 * the bottom inside paddingBottom for vertical lists and the right inside paddingRight for
 * horizontal ones, rather than the centre. findSnapView picks the target item,
 * calculateDistanceToFinalSnap turns that item into a scroll offset, and getOrientationHelper
 * lazily caches one OrientationHelper per orientation. resetHelper drops those caches.
 */
package com.ixlevel.aiglass.new_ui.promptu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class BottomSnapHelper : LinearSnapHelper() {
    /**
     * Each cached helper is bound to the layout manager that created it, so resetHelper must be
     * called before attaching a different layout manager.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private fun getOrientationHelper(layoutManager: LinearLayoutManager): OrientationHelper {
        return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also {
                verticalHelper = it
            }
        } else {
            horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also {
                horizontalHelper = it
            }
        }
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        // Layout managers other than LinearLayoutManager get a zero offset, meaning no snap
        // movement.
        if (layoutManager !is LinearLayoutManager) return intArrayOf(0, 0)

        // Index 0 is the x offset and index 1 the y offset; only the axis matching the orientation
        // is set, the other stays 0. For example, with height 1000, paddingBottom 20 and an item
        // bottom of 900, out[1] = 1000 - 20 - 900 = 80.
        val out = IntArray(2)
        if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            // 计算item底部到RecyclerView底部的距离
            out[1] = layoutManager.height - layoutManager.paddingBottom - layoutManager.getDecoratedBottom(targetView)
        } else {
            // 水平方向的处理
            out[0] = layoutManager.width - layoutManager.paddingRight - layoutManager.getDecoratedRight(targetView)
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) return null

        val orientationHelper = getOrientationHelper(layoutManager)
        // This is the adapter item count, not the number of laid-out children.
        val childCount = layoutManager.itemCount
        // An empty adapter gives nothing to snap to.
        if (childCount == 0) return null

        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // 处理特殊边界情况
        when {
            // 只有一个item可见时直接选它
            firstVisiblePosition == lastVisiblePosition -> {
                return layoutManager.findViewByPosition(firstVisiblePosition)
            }
            // 滚动到底部时选择最后一个
            lastVisiblePosition == childCount - 1 -> {
                // Once the last adapter item is visible, it is chosen regardless of how the first
                // item sits.
                return layoutManager.findViewByPosition(lastVisiblePosition)
            }
            // 其他情况正常处理
            else -> {
                val firstView = layoutManager.findViewByPosition(firstVisiblePosition) ?: return null
                val top = orientationHelper.getDecoratedStart(firstView)
                val bottom = orientationHelper.getDecoratedEnd(firstView)
                // This is true only when the first visible item is clipped at either end of the
                // padded area; a fully visible first item is kept.
                if (top < 0 || bottom > orientationHelper.totalSpace) {
                    // Null when that position is not laid out, in which case the first item is
                    // kept.
                    val nextFirstView = layoutManager.findViewByPosition(firstVisiblePosition + 1)
                    if (nextFirstView != null) {

                        // 选择末端离列表末端更近的item
                        val targetY = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                            layoutManager.height - layoutManager.paddingBottom
                        } else {
                            layoutManager.width - layoutManager.paddingRight
                        }

                        val first1 = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                            layoutManager.getDecoratedBottom(firstView)
                        } else {
                            layoutManager.getDecoratedRight(firstView)
                        }

                        val next1 = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                            layoutManager.getDecoratedBottom(nextFirstView)
                        } else {
                            layoutManager.getDecoratedRight(nextFirstView)
                        }
                        // Whichever item's end edge is closer to the list's inner end wins. For
                        // example, with a target of 980, a first bottom of 120 and a next bottom
                        // of 420, the distances are 860 and 560, so the next item is returned.
                        val firstStart = abs(targetY - first1)
                        val nextStart = abs(targetY - next1)
                        if (firstStart > nextStart) {
                            return nextFirstView
                        }
                    }
                }

                // Also reached when the distances tie, since only a strictly larger first distance
                // switches to the next item.
                return firstView
            }
        }
    }

    // 清除缓存的OrientationHelper
    fun resetHelper() {
        // The next getOrientationHelper call rebuilds a helper from whichever layout manager it is
        // given.
        verticalHelper = null
        horizontalHelper = null
    }
}
