/*
 * Draws a toggle switch as a rounded rail with a round thumb. The thumb sits at the right end when
 * the switch is on and at the left end when it is off, and a line of text is placed on the side
 * opposite the thumb. onSizeChanged fixes the rail bounds and corner radius, then lays out the
 * text, and onDraw picks every colour from the checked flag at draw time. A touch release or
 * setSwitchStatus changes that flag, refreshes the text colour, recomputes the text position and
 * invalidates; only the touch path calls performClick.
 */
package com.ixlevel.aiglass.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.ixlevel.aiglass.R

import kotlin.math.abs
import kotlin.math.min

/**
 * @Description:   自定义开关组件
 */
@StabilityInferred(parameters = 0)
class SwitchButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val rect = RectF()
    private val fillPaint: Paint
    private val textPaint: Paint
    private val padding: Float
    private val thumbInset: Float
    private var colorOn: Int
    private var colorOff: Int
    /**
     * Half the shorter side, used both as the rail's corner radius and as the thumb centre's
     * distance from the rail end; for a 100 by 40 view it is 20, so a checked thumb is centred at
     * x 80.
     */
    private var radius = 0f
    private var checked = false
    private var text: String
    private var textX = 0f
    private var textY = 0f
    private var textWidth = 0f
    private var fontMetrics: Paint.FontMetrics? = null

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            textSize = 14 * resources.displayMetrics.scaledDensity
            color = ContextCompat.getColor(context, R.color.background_layout)
        }
        thumbInset = 4 * resources.displayMetrics.density

        colorOn = ContextCompat.getColor(context, R.color.switch_bg_0n)
        colorOff = ContextCompat.getColor(context, R.color.switch_bg_0ff)
        text = ""
        padding = 8 * resources.displayMetrics.density
        updateThumbColor()
    }

    /**
     * The baseline is chosen so the glyph box is vertically centred: with height 40, ascent -13
     * and descent 3, fontHeight is 16 and textY is 20 - 3 + 8 = 25, so the text spans 12 to 28;
     * horizontally the text hugs the end away from the thumb.
     */
    fun layoutText(width: Float, height: Float) {
        textWidth = textPaint.measureText(text)
        fontMetrics = textPaint.getFontMetrics()
        val fontHeight = (abs(fontMetrics!!.ascent.toDouble()) + abs(fontMetrics!!.descent.toDouble())).toFloat()
        textY = height / 2 - abs(fontMetrics!!.descent.toDouble()).toFloat() + fontHeight / 2
        textX = if (checked) padding else width - padding - textWidth
    }

    fun updateThumbColor() {
        text = ""
        this.textPaint.color = if (checked) ContextCompat.getColor(context, R.color.switch_thum_on) else ContextCompat.getColor(context, R.color.switch_thum_off)
    }

    fun getSwitchStatus(): Boolean {
        return checked
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // draw rail
        fillPaint.color = if (checked) colorOn else colorOff
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        // draw thumb
        fillPaint.color = if (checked) ContextCompat.getColor(context, R.color.switch_thum_on) else ContextCompat.getColor(context, R.color.switch_thum_off)
        canvas.drawCircle(if (checked) rect.right - radius else rect.left + radius, rect.centerY(), radius - thumbInset, fillPaint)

        // draw text
        canvas.drawText(text, textX, textY, textPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect[0f, 0f, w.toFloat()] = h.toFloat()
        radius = min(w.toDouble(), h.toDouble()).toFloat() / 2
        layoutText(w.toFloat(), h.toFloat())
    }

    /**
     * Returns true for every action so the view keeps receiving the gesture through ACTION_UP, and
     * each release toggles the switch once.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                checked = !checked
                updateThumbColor()
                layoutText(width.toFloat(), height.toFloat())
                invalidate()
                performClick()
            }
            else -> {}
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Called before layout, width and height are still 0, so the text position is computed again
     * when onSizeChanged runs.
     */
    fun setSwitchStatus(status: Boolean) {
        checked = status
        updateThumbColor()
        layoutText(width.toFloat(), height.toFloat())
        invalidate()
    }
}
