/*
 * Implements the settings screen's factory reset. reset starts two IO coroutines, one clearing the
 * database and one emptying the app's external files directory through deleteRecursive. It then
 * sends the glass reset, drops the BLE connection and wipes local data on the caller's thread. A
 * last coroutine waits for both IO jobs before setting isResetComplete.
 */
package com.ixlevel.aiglass.ui.settings.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingResetUIState
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class SettingResetVM : BaseViewModel<SettingResetUIState>() {

    val TAG: String = "[SettingResetVM]"

    override fun init(state: SettingResetUIState) {
        super.init(state)
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     * A null listing is skipped, and a failed delete is only logged, so one stuck file does not
     * stop the rest.
     */
    fun deleteRecursive(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { child ->
                deleteRecursive(child)
            }
        }
        if (!file.delete()) {
            LogUtils.warn("$TAG 删除失败: ${file.absolutePath}")
        }
    }

    fun reset(context: Context) {
        val clearJob = viewModelScope.launch(Dispatchers.IO) {
            AppDatabase.clearAll(context, true)
        }

        // 删除 getExternalFilesDir(null) 目录下的所有文件
        val deleteJob = viewModelScope.launch(Dispatchers.IO) {
            val externalDir = context.getExternalFilesDir(null)
            externalDir?.listFiles()?.forEach { file ->
                deleteRecursive(file)
            }
        }

        EllenoManager.command().resetGlassRST()
        EllenoManager.bleConnManage().disconnect()
        EllenoManager.localData().removeAll()

        viewModelScope.launch {
            joinAll(clearJob, deleteJob)
            mState.isResetComplete.value = true
        }
    }
}
