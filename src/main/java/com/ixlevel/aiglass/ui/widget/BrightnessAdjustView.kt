/*
 * A horizontal five-step brightness bar that is drawn by hand and driven by touch, with a lock
 * that taps toggle. A touch does nothing to the bar unless the BLE client reports a connection.
 * Pressing sets the level from the finger's position and dragging keeps updating it. Lifting
 * without having changed the level or moved past the touch slop flips the lock, which freezes the
 * level and shows the lock icon. Level and lock changes go to the listener, and onDraw paints a
 * rounded background with a filled part sized to the level.
 */
package com.ixlevel.aiglass.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.VibrateUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ViewBrightnessAdjustBinding
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlin.math.abs

class BrightnessAdjustView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private var cornerRadius = ConvertUtils.dp2px(10f).toFloat()
    /**
     * Touch input keeps this between 1 and 5; setProgress stores any value as given.
     */
    private var progress = 1 // 默认进度
    /**
     * Width of one of the five steps, recomputed on each unlocked ACTION_DOWN; it stays 0 until
     * the first such touch.
     */
    private var segmentWidth = 0f
    /**
     * True while the current touch still counts as a tap. It is cleared once the finger passes the
     * touch slop or the level changes, and it is checked on release to flip the lock.
     */
    private var tracking = false
    /**
     * While true, touches leave the level alone; only the release of a tap clears it again.
     */
    private var locked = false
    private val touchSlopValue by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    private var downX = 0f

    private var onBrightnessChangeListener: OnBrightnessChangeListener? = null
    private val binding = ViewBrightnessAdjustBinding.bind(View.inflate(context, R.layout.view_brightness_adjust, null))
    private val progressPaintBgLazy by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(com.ixlevel.res_lib.R.color.color_brightness_bg)
            style = Paint.Style.FILL
        }
    }
    private val progressPaintFgLazy by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(com.ixlevel.res_lib.R.color.color_item_bg)
            style = Paint.Style.FILL
        }
    }

    init {
        addView(binding.root)
        setOnTouchListener { _, event ->
            if (!EllenoManager.bleClient().isConnect()) {
                ToastUtils.showShort(XCResourceUtil.getString(R.string.need_connect_glass))
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps scrolling parents from taking over the horizontal drag; this is
                    // released again on up or cancel.
                    parent.requestDisallowInterceptTouchEvent(true)
                    tracking = true
                    downX = event.x
                    if (!locked) {
                        // The width is split into five equal steps, so a 500 px bar gives 100 px
                        // per step.
                        segmentWidth = measuredWidth.toFloat() / 5
                        updateProgress(event)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    LogUtils.info("touchSlop","dsitanc  ${event.x - downX}  ${touchSlopValue}")
                    if (abs(event.x - downX) > touchSlopValue) {
                        // A drag past the slop while locked reports canNotAdajust only once,
                        // because tracking is cleared right after.
                        if(tracking&&locked) onBrightnessChangeListener?.canNotAdajust()
                        tracking = false
                    }
                    updateProgress(event)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (tracking) {
                        // Only a tap that lands on the current level toggles the lock. A tap that
                        // changes the level has already cleared tracking in updateProgress.
                        // ACTION_CANCEL is handled the same way as a release.
                        locked = !locked
                        if (locked) {
                            binding.icLock.visibility = View.VISIBLE
                        } else {
                            binding.icLock.visibility = View.GONE
                        }
                        onBrightnessChangeListener?.onLockChange(locked)
                    }
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            true
        }
        setWillNotDraw(false)
        invalidate()
    }

    private fun drawBackground(canvas: Canvas) {
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        canvas.drawRoundRect(
            0f,
            0f,
            width,
            height,
            cornerRadius,
            cornerRadius,
            progressPaintBgLazy
        )
    }

    private fun drawForeground(canvas: Canvas) {
        val progressPath = Path()
        val left = 0f

        // This uses integer division, so on a 503 px bar each step is 100 px and only level 5
        // reaches the full width.
        val segmentWidth = measuredWidth / 5
        val right =
            if (progress == 5)
                measuredWidth.toFloat()
            else progress * segmentWidth.toFloat()
        val top = 0f
        val bottom = measuredHeight.toFloat()

        //中间不要圆角
        val rightRadius = if (progress == 5) {
            cornerRadius
        } else {
            0f
        }
        // The radii are x,y pairs running clockwise from top-left, so only the two right-hand
        // pairs depend on the level.
        val radii = floatArrayOf(
            cornerRadius, cornerRadius,
            rightRadius, rightRadius,
            rightRadius, rightRadius,
            cornerRadius, cornerRadius
        )
        progressPath.addRoundRect(RectF(left, top, right, bottom), radii, Path.Direction.CW)
        canvas.drawPath(progressPath, progressPaintFgLazy)
    }

    private fun updateProgress(event: MotionEvent) {
        if (!locked) {
            // Positions beyond 4.6 steps snap to 5 instead of truncating. With 100 px steps, x=470
            // gives 5 while x=450 gives 4. Anything under one step truncates to 0 and is raised to
            // 1.
            var result = if (event.x / segmentWidth > 4.6f) {
                5
            } else {
                (event.x / segmentWidth).toInt()
            }
            if (result < 1) {
                result = 1
            }
            // Only a real change clears tracking, vibrates, redraws and notifies, so a drag within
            // one step fires no callbacks.
            if (progress != result
            ) {
                tracking = false
                progress = result
                VibrateUtils.vibrate(10L)
                invalidate()
                onBrightnessChangeListener?.onBrightChange(progress)

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawForeground(canvas)
    }

    companion object

    /**
     * Every method has an empty default body, so a listener overrides only the events it needs.
     */
    interface OnBrightnessChangeListener {
        fun onBrightChange(progress: Int) {

        }

        fun onLockChange(isLock: Boolean) {

        }


        fun canNotAdajust() {

        }

    }

    fun setOnBrightnessChangeListener(onBrightnessChangeListener: OnBrightnessChangeListener) {
        this.onBrightnessChangeListener = onBrightnessChangeListener
    }

    /**
     * There is no range check and the value is drawn as given; only 5 fills the full width with
     * rounded right corners.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    /**
     * Only the state and the icon change here; unlike a tap, this does not call onLockChange.
     */
    fun setLock(isLock: Boolean) {
        locked = isLock
        if (locked) {
            binding.icLock.visibility = View.VISIBLE
        } else {
            binding.icLock.visibility = View.GONE
        }
    }

    /**
     * When connected, redraws with the stored level and lock. Otherwise it shows a full, unlocked
     * bar, which overwrites the stored level, so it reads 5 after a later reconnect.
     */
    fun setConnect(isCollect: Boolean) {
        if (isCollect) {
            setProgress(progress)
            setLock(locked)
        } else {
            setProgress(5)
            setLock(false)
        }
    }
}
