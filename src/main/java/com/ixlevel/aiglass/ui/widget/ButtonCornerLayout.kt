/*
 * Gives a LinearLayout a solid-colored rectangular background whose four corners can each have
 * their own radius, taken from the CornerShape XML attributes. Every value is read once in init
 * and baked into a GradientDrawable set as the background, so changing the look later means
 * setting a new background.
 */
package com.ixlevel.aiglass.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixlevel.aiglass.R

@SuppressLint("CustomViewStyleable")
class ButtonCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.CornerShape, defStyleAttr, 0)

        // Missing attributes fall back to a transparent fill and square corners.
        val cornerSolidColor =
            styledAttributes.getColor(R.styleable.CornerShape_cornerSolidColor, Color.TRANSPARENT)
        val cornerTopLeftRadius =
            styledAttributes.getDimension(R.styleable.CornerShape_cornerTopLeftRadius, 0f)
        val cornerTopRightRadius =
            styledAttributes.getDimension(R.styleable.CornerShape_cornerTopRightRadius, 0f)
        val cornerBottomRightRadius =
            styledAttributes.getDimension(R.styleable.CornerShape_cornerBottomRightRadius, 0f)
        val cornerBottomLeftRadius =
            styledAttributes.getDimension(R.styleable.CornerShape_cornerBottomLeftRadius, 0f)
        // Recycled once every value has been read; the typed array must not be used after this.
        styledAttributes.recycle()

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(cornerSolidColor)
            // Eight values give an x and a y radius per corner in the order top-left, top-right,
            // bottom-right, bottom-left. Each pair repeats one value, so the corners are circular.
            cornerRadii = floatArrayOf(
                cornerTopLeftRadius, cornerTopLeftRadius,
                cornerTopRightRadius, cornerTopRightRadius,
                cornerBottomRightRadius, cornerBottomRightRadius,
                cornerBottomLeftRadius, cornerBottomLeftRadius
            )
        }

        background = drawable
    }

}
