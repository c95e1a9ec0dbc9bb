/*
 * Applies activity transition animations by calling overridePendingTransition on the given
 * Activity, with the resource pair chosen by an enum. Each enum holds a single value, so each
 * method applies one fixed animation pair.
 */
package com.ixlevel.base_lib.utils

import android.app.Activity
import com.ixlevel.res_lib.R

object ActivityAnimUtils {
    /**
     * Call right after startActivity so the override applies to that transition.
     */
    fun enterActivityAnim(context: Activity, type: AnimEnterType = AnimEnterType.TYPE_LEFT) {
        when (type) {
            AnimEnterType.TYPE_LEFT -> {
                context.overridePendingTransition(R.anim.activity_in_left_enter, R.anim.activity_in_left_exit)
            }
        }
    }

    /**
     * Call right after finish so the override applies to the closing transition.
     */
    fun exitActivityAnim(context: Activity, type: AnimExitType = AnimExitType.TYPE_RIGHT) {
        when (type) {
            AnimExitType.TYPE_RIGHT -> {
                context.overridePendingTransition(R.anim.activity_in_left_enter, R.anim.activity_in_left_exit)
            }
        }
    }

    enum class AnimEnterType {
        TYPE_LEFT,
    }

    enum class AnimExitType {
        TYPE_RIGHT,
    }


}
