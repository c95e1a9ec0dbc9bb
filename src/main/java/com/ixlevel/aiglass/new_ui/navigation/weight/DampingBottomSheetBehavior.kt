/*
 * Bottom sheet behavior that, on each ACTION_DOWN, decides whether the sheet or a list inside it
 * should get the gesture. onInterceptTouchEvent records that decision in isPreventIntercept, and
 * onStartNestedScroll reads it later in the same gesture, so the flag carries the choice from the
 * down event to the start of nested scrolling. When the sheet is expanded and the press lands on a
 * visible, non-empty RecyclerView, interception and nested scrolling are both refused, so the list
 * handles the drag instead of the sheet. All other cases fall through to BottomSheetBehavior.
 */
package com.ixlevel.aiglass.new_ui.navigation.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevel.aiglass.utils.LogUtils

class DampingBottomSheetBehavior<V : View>(context: Context, attributeSet: AttributeSet?) :
    BottomSheetBehavior<V>(context, attributeSet) {
    /**
     * Written only on ACTION_DOWN, so its value holds for every later event of that gesture.
     */
    private var isPreventIntercept = false

    /**
     * 递归查找view（含自身）中的第一个RecyclerView
     */
    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) {
            return view
        }
        if (view is ViewGroup) {
            // Depth-first in child-index order, so a RecyclerView nested inside an earlier child
            // wins over a later direct child.
            for (i in 0 until view.childCount) {
                findRecyclerView(view.getChildAt(i)).let {
                    if (it != null) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * 判断MotionEvent 是否落在该view的屏幕区域内
     */
    private fun isTouchInside(event: MotionEvent, childView: View): Boolean {
        // Both the view bounds and the touch use screen coordinates, so the test works at any
        // nesting depth; bounds are inclusive. For example, a view at screen y 500 with height 300
        // contains a touch at rawY 800.
        val location = IntArray(2)
        childView.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        val left = location[0]
        val right = left + childView.width
        val top = location[1]
        val bottom =top +  childView.height
        return x in left.toFloat()..right.toFloat() && y in top.toFloat()..bottom.toFloat()
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            LogUtils.info("DampingBottomSheetBehavior","onInterceptTouchEvent    ${state}")
            // 是否是收起状态 并且可见的
            if (state == STATE_COLLAPSED && child.visibility == View.VISIBLE) {
                isPreventIntercept = true
                return super.onInterceptTouchEvent(parent, child, event)
            }
            val recyclerView = findRecyclerView(child)
            if (recyclerView != null) {
                val isTouch = isTouchInside(event, recyclerView)
                // 是否按在可见且有内容的列表上
                if (isTouch && recyclerView.visibility == View.VISIBLE && recyclerView.childCount > 0 ) {
                    LogUtils.info("DampingBottomSheetBehavior","onInterceptTouchEvent  ${recyclerView}  ${state}")
                    isPreventIntercept = true
                    // Not intercepting leaves the touch stream with the list under the finger.
                    return false
                }
            }
            // Presses outside a list clear the flag, so nested scrolling behaves normally again.
            isPreventIntercept = false
        }
        // Events other than ACTION_DOWN always go to the base behavior unchanged.
        return super.onInterceptTouchEvent(parent, child, event)
    }



    /**
     * 已标记阻止拦截且处于展开状态时，不开始嵌套滑动
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: V,
        directTargetChild: View, target: View,
        axes: Int, type: Int
    ): Boolean {
        LogUtils.info("DampingBottomSheetBehavior","isPreventIntercept  ${isPreventIntercept}  ")
        if (isPreventIntercept && state == STATE_EXPANDED ) {
            // bk状态是被展开以及不能执行bk拖动手势事件时，RecyclerView的拖动手势就会有效
            return false
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
    }



    /**
     * Only logs the state on ACTION_DOWN; the handling is entirely the base behavior's.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN){
            LogUtils.info("DampingBottomSheetBehavior","onTouchEvent    ${state}")

        }
        return super.onTouchEvent(parent, child, event)
    }

    companion object


}
