/*
 * Exports text to a file named by the user: writeFile raises exporting, opens an input dialog, and
 * on confirm writes the text inside requsetData and toasts the resulting path; cancelling or
 * finishing the attempt clears the flag.
 */
package com.ixlevel.aiglass.new_ui.translate.vm

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslateHistoryDetailVM: BaseViewModel() {
    /**
     * True from the dialog opening until it is cancelled or the write attempt ends.
     */
    var exporting = false

    /**
     * 导出文件逻辑
     */
    fun writeFile(text: String) {
        exporting = true
        DialogUtils.showInputCommon(
            XCResourceUtil.getString(R.string.meeting_assistant_export_file),
            XCResourceUtil.getString(R.string.meeting_assistant_export_file_name),
            onCancelListener = {
                exporting = false
            },
            onConfirmListener = { name ->
                requsetData {
                    // Failures in path creation, writing or the toast are caught here, so
                    // exporting is still reset below.
                    runCatching {
                        val filePath = FileCreateUtils.createMeetingAssistantFilePath(name)

                        FileWriter(filePath).use {
                            it.write(text)
                        }
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort("${XCResourceUtil.getString(R.string.meeting_assistant_export_file_location)}${filePath}")
                        }
                    }
                    exporting = false
                }
            },
        )
    }
}
