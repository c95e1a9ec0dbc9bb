package com.ixlevel.aiglass.utils

import android.content.res.Resources

/**
 * Screen adaptation for an activity's [Resources]: the design is laid out for a fixed width (or,
 * in landscape, a fixed height) and the metrics are scaled so that many units fill the screen.
 * It works through blankj's utilcode (pt units follow the design size, dp stays with
 * [DensityAdaptEngine]), and is applied on every `getResources()` call of the base activity.
 */
object AdaptScreenUtils {

    /** Scales [resources] so [designWidth] units span the screen width. */
    fun adaptWidth(resources: Resources, designWidth: Int): Resources =
        com.blankj.utilcode.util.AdaptScreenUtils.adaptWidth(resources, designWidth)

    /** Scales [resources] so [designHeight] units span the screen height. */
    fun adaptHeight(resources: Resources, designHeight: Int): Resources =
        com.blankj.utilcode.util.AdaptScreenUtils.adaptHeight(resources, designHeight)
}
