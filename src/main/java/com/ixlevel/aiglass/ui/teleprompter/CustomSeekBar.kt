/*
 * Draws a seek bar as two round-capped 4 dp lines: a full-width background track, and a foreground
 * line from the left inset up to the current progress. The thumb is centred on the end of that
 * line. All three constructors build the same two paints from res_lib colours. onDraw never calls
 * the superclass drawing, and it recomputes every position from width, progress and max on each
 * pass.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.ixlevel.res_lib.R

class CustomSeekBar : AppCompatSeekBar {

    private val progressBgPaint: Paint
    private val progressFgPaint: Paint

    constructor(context: Context) : super(context) {
        progressBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_bg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
        progressFgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_fg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        progressBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_bg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
        progressFgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_fg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        progressBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_bg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
        progressFgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.color_common_progress_fg, null)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(4)
        }
    }

    /**
     * Horizontal inset in dp, converted in onDraw. It is fixed and does not use the view's own
     * padding values.
     */
    private fun getPaddingHorizontal(): Int {
        return 14
    }

    /**
     * Scales by display density; for example, 4 dp at density 2.75 gives 11 px.
     */
    fun dpToPx(dp: Int): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val paddingHorizontal = dpToPx(getPaddingHorizontal())

        val width = width
        val progress = progress
        val max = max.toFloat()
        // Filled share of the inner track. For example, with width 400 px and density 2 the inset
        // is 28 px. Progress 30 of 100 then gives (400 - 56) * 30 / 100 = 103.2 px, so progressX
        // is 131.2.
        val progressWidth = (width - 2 * paddingHorizontal) * progress / max
        val progressX = paddingHorizontal + progressWidth

        canvas.drawLine(
            paddingHorizontal,
            centerY,
            width - paddingHorizontal,
            centerY,
            progressBgPaint
        )

        canvas.drawLine(
            paddingHorizontal,
            centerY,
            progressX,
            centerY,
            progressFgPaint
        )

        // The thumb bounds are reset on every draw so its centre follows progressX horizontally
        // and the track's middle vertically.
        thumb?.let {
            it.setBounds(
                progressX.toInt() - it.intrinsicWidth / 2,
                centerY.toInt() - it.intrinsicHeight / 2,
                progressX.toInt() + it.intrinsicWidth / 2,
                centerY.toInt() + it.intrinsicHeight / 2
            )
        }
        thumb?.draw(canvas)
    }
}
