/*
 * Looks up string, dimension and string-array resources through the current top activity, and
 * falls back to the application context when no activity is available. Lookups therefore follow
 * the showing activity's configuration when there is one. Each call looks up the top activity
 * again.
 */
package com.ixlevel.base_lib.net.utils

import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

object XCResourceUtil{

    fun getString(@StringRes resId:Int):String{
        val topActivity = ActivityUtils.getTopActivity()
        return ContextCompat.getString(topActivity?:Utils.getApp(),resId)
    }

    /**
     * The arguments fill the resource's format placeholders, as in String.format.
     */
    fun getString(@StringRes resId:Int, vararg formatArgs:Any):String{
        val topActivity = ActivityUtils.getTopActivity()
        return (topActivity?:Utils.getApp()).getString(resId, *formatArgs)
    }

    fun getDimensionPixelSize(@DimenRes resId:Int):Int{
        val topActivity = ActivityUtils.getTopActivity()
        return (topActivity?:Utils.getApp()).resources.getDimensionPixelSize(resId)
    }

    fun getStringArray(@ArrayRes resId:Int):Array<String>{
        val topActivity = ActivityUtils.getTopActivity()
        return (topActivity?:Utils.getApp()).resources.getStringArray(resId)
    }
}
