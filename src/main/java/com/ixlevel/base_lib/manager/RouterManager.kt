/*
 * Opens a page by route path through TheRouter, optionally passing one Serializable under
 * "main_item_param" and asking for a result.
 */
package com.ixlevel.base_lib.manager

import com.blankj.utilcode.util.ActivityUtils
import com.therouter.TheRouter
import com.elleno.ble_lib.utils.LogUtils
import java.io.Serializable

object RouterManager {
    private const val TAG = "[RouterManager] "

    /**
     * 页面跳转
     * @param routeUrl 路由地址
     * @param params 参数 以 "main_item_param" 为键传递
     */
    fun navigation(routeUrl: String, params: Serializable? = null, requestCode: Int = 0) {
        val step = TheRouter.build(routeUrl)
        LogUtils.info(TAG, "navigation $routeUrl $params")
        if (params != null) {
            step.withSerializable("main_item_param", params)
        }
        // 结果跳转
        if (requestCode > 0) {
            // A request code above 0 needs an activity to return to; with no top activity the page
            // still opens, but without the request code, so no result comes back.
            val topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                step.navigation(topActivity, requestCode)
                return
            }
            step.navigation()
        } else {
            step.navigation()
        }
    }
}
