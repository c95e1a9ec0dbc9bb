/*
 * Exports text to a file whose name the user enters in an input dialog. The exporting flag is set
 * when the dialog opens. It is cleared either by the dialog's first callback or after the write
 * attempt made by the second callback, so callers can tell an export is pending. The write runs
 * inside requsetData, and the toast that shows the saved path is switched to the main thread.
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

class FragmentMeetingAssistantContentVM : BaseViewModel() {

    var exporting = false

    fun writeFile(text:String){
        exporting = true
        DialogUtils.showInputCommon(
            XCResourceUtil.getString(R.string.meeting_assistant_export_file),
            XCResourceUtil.getString(R.string.meeting_assistant_export_file_name),
            XCResourceUtil.getString(R.string.sure),
            XCResourceUtil.getString(R.string.cancel),
            false,false,null,
            {
                exporting = false
            },
            {
                // Here it is the name typed into the dialog. Any Throwable from building the path
                // or writing is caught without a toast, but exporting is still reset afterwards.
                requsetData {
                    try {
                        val path = FileCreateUtils.createMeetingAssistantFilePath(it)
                        FileWriter(path).use { writer ->
                            writer.write(text)
                        }
                        withContext(Dispatchers.Main){
                            ToastUtils.showShort(
                                XCResourceUtil.getString(R.string.meeting_assistant_export_file_location) + path
                            )
                        }
                    }
                    catch (_: Throwable){

                    }

                    exporting = false
                }
            }

        )
    }

    companion object {
        const val TAG = "[FragmentMeetingAssistantContentVM] "
    }

}
