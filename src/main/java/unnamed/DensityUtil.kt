/*
 * Converts between dp, sp and pixels using the display density; dp2px reads system-wide metrics,
 * the others the given context, and the integer results round to the nearest value by adding 0.5
 * before truncating.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * 屏幕分辨率转换工具类
 */
object DensityUtil {
    /**
     * dp转像素
     */
    fun dp2px(dp: Float): Float {
        // Uses system resources, so no context is needed; the float result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    /**
     * 像素转dp
     */
    fun px2dp(context: Context,pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // For example, 100 px at density 2.625 gives 38.095 + 0.5, truncated to 38.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 像素转sp
     */
    fun px2sp(context: Context,pxValue: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return (pxValue / scaledDensity + 0.5f).toInt()
    }

    /**
     * sp转px
     */
    fun sp2px(context: Context,spValue: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // For example, 14 sp at scaledDensity 3.0 gives 42 + 0.5, truncated to 42.
        return (spValue * scaledDensity + 0.5f).toInt()
    }
}
