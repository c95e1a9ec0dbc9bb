/*
 * Shows a language picker preset to currentLanguage that back press and outside touches cannot
 * close. Confirm reads the picker's current value, passes it to onConfirm and dismisses.
 */
package com.ixlevel.aiglass.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import com.blankj.utilcode.util.ScreenUtils
import com.ixlevel.aiglass.R

class LanguagePickerDialog(
    context: Context,
    private val currentLanguage: String,
    private val onConfirm: (String) -> Unit

) : Dialog(context, R.style.center_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_language_picker)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The width is 80 percent of the app screen width with wrapped height, centered with a 0.5
        // dim.
        window?.let { window ->
            val screenWidth = ScreenUtils.getAppScreenWidth()
            window.setLayout(
                (screenWidth * 0.8f).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(null)
            window.setGravity(Gravity.CENTER)
            window.setDimAmount(0.5f)
        }

        // The !! makes creation throw NullPointerException if the layout lacks either id.
        val languagePickView = findViewById<LanguagePickView>(R.id.languagePickView)!!
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)!!
        languagePickView.setCurrentLanguage(currentLanguage)
        btnConfirm.setOnClickListener {
            // The language is read when the button is clicked, so it reflects the user's latest
            // pick, not currentLanguage.
            onConfirm(languagePickView.getCurrentLanguage())
            dismiss()
        }


    }
}
