/*
 * Builds and shows a modal two-button alert whose clicks are passed to an optional listener.
 * showDialog assembles an AlertDialog with the given title, message and button labels, and routes
 * each button to a handler. Each handler calls the listener and then dismisses the dialog. Button
 * text colours are applied after display.
 */
package com.ixlevel.aiglass.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView

import com.ixlevel.aiglass.R

/**
 *  @Description    : 警告弹窗工具类
 */
class WarningDialog {
    companion object {
        fun showDialog(context: Context,
                       title: String? = null,
                       message: String? = null,
                       positiveButtonText: String? = null,
                       negativeButtonText: String? = null,
                       listener: DialogButtonClickListener?) {
            // Setting cancelable to false leaves the two buttons as the only way to close the
            // dialog.
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText) { di, i ->
                    handlePositiveClick(listener, di, i)
                }
                .setNegativeButton(negativeButtonText) { di, i ->
                    handleNegativeClick(listener, di, i)
                }

            val dialog = builder.create()
            // getButton only returns buttons once the dialog is shown, so the colour calls must
            // follow show().
            dialog.show()

            // The safe calls skip colouring a button that getButton does not return.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(context.getColor(R.color.black))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(context.getColor(R.color.black))
        }

        /**
         * The listener runs before the dismissal; with a null listener the click only closes the
         * dialog.
         */
        private fun handleNegativeClick(listener: DialogButtonClickListener?, di: DialogInterface, i: Int) {
            listener?.onNegativeButtonClick()
            di.dismiss()
        }

        /**
         * Mirrors the negative path: notify the listener first, then dismiss through the given
         * DialogInterface.
         */
        private fun handlePositiveClick(listener: DialogButtonClickListener?, di: DialogInterface, i: Int) {
            listener?.onPositiveButtonClick()
            di.dismiss()
        }
    }
    interface DialogButtonClickListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }
}
