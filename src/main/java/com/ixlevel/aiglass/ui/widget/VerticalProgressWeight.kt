/*
 * A vertical slider view that draws a column of tick marks and a rounded bar spanning several
 * ticks; the bar's top moves down one tick per step from 0 to maxProgress. The touch listener set
 * in init routes each gesture: a press on the bar drags it through handleDrag, while a press
 * beside it, released within the touch slop, jumps it through handleTap. Both paths clamp the
 * value, vibrate, redraw and notify the listener only on change. They share progressAtTouchDown,
 * touchDownY, dragging and moved, which ACTION_DOWN must set first.
 */
package com.ixlevel.aiglass.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.VibrateUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.res_lib.R

class VerticalProgressWeight @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    /**
     * 画进度条画笔
     */
    private val progressPaint: Paint by lazy { createProgressPaint(context) }

    /**
     * 画刻度尺画笔
     */
    private val scalePaint: Paint by lazy { createScalePaint(context) }

    /**
     * 手指滑动判定值
     */
    private val touchSlopLazy : Int by lazy { getScaledTouchSlop2(context) }

    /**
     * 刻度的段数
     */
    var segmentCount = 12

    /**
     * 上下间距
     */
    var paddingVertical: Float = ConvertUtils.dp2px(3f).toFloat()

    /**
     * 长条宽度
     */
    var barWidth: Float = ConvertUtils.dp2px(5f).toFloat()

    /**
     * 圆角半径
     */
    var cornerRadius: Float = ConvertUtils.dp2px(1f).toFloat()

    /**
     * 进度
     */
    private var progress = 0

    /**
     * 最大进度
     */
    var maxProgress: Int = 6

    /**
     * 滑动监听
     */
    private var progressChangeListener: OnProgressChangeListener? = null

    /**
     * 按下时候的y坐标
     */
    var touchDownY = 0f
        /**
         * Written only by ACTION_DOWN; handleTap measures from this press point, not the release
         * point.
         */
        private set

    /**
     * 一开始是否点击到进度条了，如果是就可以松手前都没问题
     */
    private var dragging : Boolean = false


    /**
     * 记录点击到进度条时候的值，防止滑动就要一直获取这个值，放个全局
     */
    private var progressAtTouchDown : Int = 0

    /**
     * Returning true consumes every event, so the view keeps getting the MOVE and UP of a gesture
     * it started.
     */
    init {

        // 点击条目事件
        this.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Passing true stops each ViewGroup ancestor from intercepting, so a scrolling
                    // parent cannot steal the drag until UP or CANCEL releases it.
                    requestParentDisallowIntercept(true)

                    //记录一开始按下的值
                    progressAtTouchDown = progress

                    // Same geometry as drawProgress: height 123, padding 3, 12 segments and max 6
                    // give itemHeight 10 and a bar 63 tall, so at progress 2 the bar spans y 20 to
                    // 83.
                    val viewHeight = measuredHeight.toFloat()

                    //刻度高度
                    val itemHeight:Float = (viewHeight - paddingVertical) / segmentCount

                    //滑块高度
                    val progressHeight = paddingVertical + (segmentCount.toFloat() - maxProgress.toFloat()) * itemHeight

                    //按压位置
                    touchDownY = event.y

                    //按压位置是否在进度条上面

                    if (touchDownY >= (progressAtTouchDown * itemHeight) && touchDownY <= ((progressAtTouchDown * itemHeight) + progressHeight)) {
                        // Bounds are inclusive, so a press on the bar's exact edge grabs it.
                        dragging = true
                    }else{
                        dragging = false
                    }

                    // 标记是否滑动
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if(dragging) {
                        handleDrag(event)
                    }

                    if (Math.abs(event.y - touchDownY) > touchSlopLazy) {
                        moved = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    //松手之后才能释放外层触摸事件的锁定
                    requestParentDisallowIntercept(false)

                    // A tap needs both a press that missed the bar and a finger that stayed within
                    // the slop; a press on the bar never jumps the value.
                    if (!moved && !dragging) {
                        handleTap(event)
                    }
                }
            }
            true
        }
    }

    /**
     * 创建进度条画笔
     */
    private fun createProgressPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = context.getColor(R.color.color_common_yellow)
        paint.style = Paint.Style.FILL
        return paint
    }

    /**
     * 创建刻度尺画笔
     */
    private fun createScalePaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = context.getColor(R.color.color_vertical_progress_scale)
        paint.style = Paint.Style.FILL
        return paint
    }

    /**
     * 获取Touch最小滑动距离
     */
    private fun getScaledTouchSlop2(context:Context): Int {
        val viewConfiguration = ViewConfiguration.get(context)
        return viewConfiguration.scaledTouchSlop
    }

    private fun drawProgress(canvas: Canvas) {


        // At progress maxProgress the bar's bottom is maxProgress*itemHeight + paddingVertical +
        // (segmentCount - maxProgress)*itemHeight, which equals the view's bottom edge.
        val viewHeight = measuredHeight.toFloat()

        //刻度高度
        val itemHeight:Float = (viewHeight - paddingVertical) / segmentCount

        //滑块高度
        val progressHeight = paddingVertical + (segmentCount.toFloat() - maxProgress.toFloat()) * itemHeight


        //左右间距
        val paddingLeftRight = (measuredWidth - barWidth) / 2

        //进度条顶部
        val progressTop = progress * itemHeight

        canvas.drawRoundRect(paddingLeftRight, progressTop, measuredWidth - paddingLeftRight, progressHeight + progressTop, cornerRadius, cornerRadius, progressPaint)
    }

    private fun drawScale(canvas: Canvas) {
        // Ticks are paddingVertical tall and start at i*itemHeight; with height 123, padding 3 and
        // 12 segments they sit at 0, 10, ..., 110.
        val itemHeight = (measuredHeight - paddingVertical) / segmentCount
        val paddingLeftRight = (measuredWidth - barWidth) / 2
        for (i in 0..segmentCount - 1) {
            val top = i * itemHeight
            val left = paddingLeftRight
            val endBottom = top + paddingVertical
            val right = measuredWidth - paddingLeftRight
            canvas.drawRoundRect(left, top, right, endBottom, cornerRadius, cornerRadius, scalePaint)
        }

        // Closing tick flush with the bottom, giving segmentCount + 1 marks; the bar's bottom
        // meets it at maxProgress.
        canvas.drawRoundRect(
            paddingLeftRight,
            measuredHeight - paddingVertical,
            measuredWidth - paddingLeftRight,
            measuredHeight.toFloat(),
            cornerRadius,
            cornerRadius,
            scalePaint
        )
    }

    // Asks every parent to allow or stop intercepting touch events
    private fun requestParentDisallowIntercept(allow: Boolean) {
        // 防止上层滑动
        var nowParent = this.parent
        // Applies the flag to each ancestor up to the first parent that is not a ViewGroup.
        while (nowParent is ViewGroup) {
            (nowParent as ViewGroup).requestDisallowInterceptTouchEvent(allow)
            nowParent = nowParent.getParent()
        }
    }

    /**
     * Set once the finger drifts past the touch slop from touchDownY and reset on each
     * ACTION_DOWN; it separates a tap from a swipe on release.
     */
    private var moved = false

    private fun handleTap(event: MotionEvent) {
        val viewHeight = measuredHeight.toFloat()

        //刻度高度
        val itemHeight:Float = (viewHeight - paddingVertical) / segmentCount

        //滑块高度
        val progressHeight = paddingVertical + (segmentCount.toFloat() - maxProgress.toFloat()) * itemHeight

        // Above the bar, the tapped cell becomes the new top: with itemHeight 10 and progress 4, a
        // press at y 25 gives 2.
        val progressTemp: Int = if (touchDownY < (progressAtTouchDown * itemHeight)) {
            //事件在进度条上面
            (touchDownY / itemHeight).toInt()
        } else if (touchDownY > (progressAtTouchDown * itemHeight) + progressHeight) {
            // 点击位置在进度条下方

            //这里的-0.4F，表示点击最后一个条目的时候，判断点击到了第几个格子，其中有一个格子是高度为一个itemHeight得到部分，其他格子都只有很矮的paddingVertical,
            //所以判断高度需要加0.4，才能判断到底点击到哪个了，否则，总是判断到了0分
           if ((touchDownY - progressHeight) / itemHeight > maxProgress - 0.4F) {
               // Below the bar, the value puts the bar's bottom near the press: with bar height
               // 63, y 100 gives 37 / 10 = 3.7, truncated to 3, while y 120 gives 5.7, above 6 -
               // 0.4, so it snaps to 6.
               maxProgress
            } else{
               //否则得到当前的数，得到当前分数在坐标轴中的位置
               val normalToTop = touchDownY - progressHeight

               (normalToTop / itemHeight).toInt()
            }

        } else {
            //事件在进度条区间上
            0
        }

        //最大限制
        val progressNormalTop = if(progressTemp >= maxProgress) maxProgress else progressTemp


        //防止拉动到下方有负值的情况
        val withoutMinusProgress = if(progressNormalTop <= 0) 0 else progressNormalTop

        LogUtils.info("[VerticalProgressWeight] ", "progressTemp  " + progressAtTouchDown)

        // Vibrates, redraws and calls the listener only when the value changes.
        if (progress != withoutMinusProgress) {
            progress = withoutMinusProgress
            VibrateUtils.vibrate(10)
            invalidate()
            progressChangeListener?.onProgressChange(progress)
        }


    }

    /**
     * Relies on touchDownY and progressAtTouchDown from the last ACTION_DOWN.
     */
    fun handleDrag(event: MotionEvent) {
        val height = measuredHeight

        //先得到滑块的出现位置，刻度高度
        val itemHeight = (height - paddingVertical) / segmentCount

        //然后计算出实际的每一个score对应的位置，然后得到当前的滑块在哪一个位置,然后得到是第几个格子，获取到是什么分数
        //1、当前是第几个下滑格
        val dragHeight: Float = progressAtTouchDown * itemHeight + (event.y - touchDownY)

        //获取是什么分数
        var progressTemp = (dragHeight / itemHeight).toInt()

        // The value follows the finger's travel from the press: with itemHeight 10 and start 2,
        // dragging down 27 gives 47 / 10 = 4, and dragging up 25 gives -5 / 10, truncated to 0;
        // the result is then clamped to 0..maxProgress.
        if(progressTemp >= maxProgress){
            progressTemp = maxProgress
         }

        if (progressTemp <= 0) {
            progressTemp = 0
        }

        // Fires once per cell crossed, not on every move event.
        if (progress != progressTemp) {
            progress = progressTemp

            LogUtils.info("[VerticalProgressWeight] ", "progressTemp  " + progressTemp)

            //振动类
            VibrateUtils.vibrate(10)
            invalidate()
            //设置回调
            if (progressChangeListener != null) progressChangeListener?.onProgressChange(progress)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawScale(canvas)
        drawProgress(canvas)
    }

    fun setOnProgressChangeListener(progressChangelistener: OnProgressChangeListener) {
        this.progressChangeListener = progressChangelistener
    }

    /**
     * Stores the value as given, with no clamping, vibration or listener call; the next gesture
     * starts from it.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int)
    }

    companion object

}
