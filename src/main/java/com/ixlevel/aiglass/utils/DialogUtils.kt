/*
 * Shows the app's common confirm dialog, or its text-input variant, on whatever activity
 * ActivityUtils reports as the top one. Every argument is passed unchanged to CommonDialog or
 * InputCommonDialog. Button labels default to the sure and cancel string resources, read at each
 * call that omits them.
 */
package com.ixlevel.aiglass.utils

import com.blankj.utilcode.util.ActivityUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.dialog.CommonDialog
import com.ixlevel.aiglass.dialog.InputCommonDialog
import com.ixlevel.base_lib.net.utils.XCResourceUtil

/**
 * @description:全局弹窗管理
 */
object DialogUtils {

    /**
     * Only onConfirmListener is required; the dismiss and cancel listeners may be null, and
     * content may be null as well as its empty default.
     */
    fun showCommon(
        title: String,
        content: String? = "",
        confirmText:String = XCResourceUtil.getString(R.string.sure),
        cancelText:String = XCResourceUtil.getString(R.string.cancel),
        canCancel:Boolean = true,
        showCancel: Boolean = true,
        onDismissListener: (() -> Unit)? = null,
        onCancelListener: (() -> Unit)? = null,
        onConfirmListener: () -> Unit
    ) {
        // When no activity is on top, no dialog is created and no listener is ever called.
        ActivityUtils.getTopActivity()?.let {
            val dialog = CommonDialog(
                it,
                title,
                content,
                confirmText,
                cancelText,
                canCancel,
                showCancel,
                onDismissListener,
                onCancelListener,
                onConfirmListener
            )
            dialog.show()
        }
    }

    /**
     * Same flow as showCommon, except that the confirm listener receives a String from
     * InputCommonDialog.
     */
    fun showInputCommon(
        title: String,
        content: String? = "",
        confirmText:String = XCResourceUtil.getString(R.string.sure),
        cancelText:String = XCResourceUtil.getString(R.string.cancel),
        canCancel:Boolean = true,
        showCancel: Boolean = true,
        onDismissListener: (() -> Unit)? = null,
        onCancelListener: (() -> Unit)? = null,
        onConfirmListener: (input:String) -> Unit
    ) {
        ActivityUtils.getTopActivity()?.let {
            val dialog = InputCommonDialog(
                it,
                title,
                content,
                confirmText,
                cancelText,
                canCancel,
                showCancel,
                onDismissListener,
                onCancelListener,
                onConfirmListener
            )
            dialog.show()
        }
    }
}
