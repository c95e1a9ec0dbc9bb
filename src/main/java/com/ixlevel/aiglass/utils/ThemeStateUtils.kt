/*
 * Checks whether the system UI mode manager reports night mode as forced on.
 */
package com.ixlevel.aiglass.utils

import android.app.UiModeManager
import android.content.Context

object ThemeStateUtils {

    /**
     * 检查系统是否处于深色模式
     * @param context 上下文
     * @return Boolean 是否处于深色模式
     */
    fun isSystemDarkMode(context: Context): Boolean {
        val uiModeManager = context.getSystemService(UiModeManager::class.java)
        // A null manager, or any mode other than MODE_NIGHT_YES such as automatic, yields false.
        return uiModeManager?.nightMode == UiModeManager.MODE_NIGHT_YES
    }
}
