/*
 * Writes caller-supplied text to a file named through an input dialog and reports the path in a
 * toast. The exporting flag turns true when writeFile starts and goes false again either when the
 * dialog is cancelled or after the write attempt inside requsetData, regardless of success.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.FileCreateUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentMeetingAssistantSummaryVM : BaseViewModel() {
    companion object {
        const val TAG = "[FragmentMeetingAssistantSummaryVM] "
    }

    var exporting = false

    fun writeFile(text: String) {
        exporting = true
        DialogUtils.showInputCommon(
            XCResourceUtil.getString(R.string.meeting_assistant_export_file),
            XCResourceUtil.getString(R.string.meeting_assistant_export_file_name),
            onCancelListener = {
                exporting = false
            },
            onConfirmListener = { fileName ->
                requsetData {
                    try {
                        // The path comes from the typed name; an exception here skips both the
                        // write and the toast but still reaches the flag reset.
                        val path = FileCreateUtils.createMeetingAssistantFilePath(fileName)
                        // FileWriter overwrites any existing file at that path, and use closes it
                        // even on failure.
                        FileWriter(path).use { fw ->
                            fw.write(text)
                        }
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort(XCResourceUtil.getString(R.string.meeting_assistant_export_file_location) + path)
                        }
                    } catch (_: Throwable) {
                        // a failed export is ignored; the flag is reset below
                    }
                    exporting = false
                }
            })
    }
}
