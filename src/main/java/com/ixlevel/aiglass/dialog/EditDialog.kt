/*
 * A bottom-sheet dialog that lets the user enter a short name and passes the trimmed result to a
 * callback. Callers set it up with setInitialText and setOnConfirmListener before it is shown,
 * because onCreate reads both fields when the dialog is first created. Typed text goes through a
 * per-character filter and a 20-character length filter. A text watcher enables the confirm button
 * only for 2 to 20 trimmed characters. When shown, the sheet is expanded and padded above the
 * keyboard or system bars, and the field is focused with the soft keyboard requested.
 */
package com.ixlevel.aiglass.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.utils.ToastUtils
import java.util.regex.Pattern
import kotlin.math.max

class EditDialog(context: Context) : BottomSheetDialog(context, R.style.bottom_dialog) {

    /**
     * Receives the trimmed text on confirm; while null, confirm only dismisses.
     */
    private var confirmListener: ((String) -> Unit)? = null
    private var initialText: String? = null

    /**
     * Builds a filter that keeps only characters matching allowedPattern, testing each typed
     * character on its own. Returning null tells Android to accept the input unchanged, while
     * returning the filtered string replaces it, so pasting "ab-c" inserts "abc".
     */
    fun allowedCharsFilter(
        allowedPattern: Pattern = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9_]+")
    ): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            if (source == null) return@InputFilter null
            val filtered = StringBuilder()
            for (i in start until end) {
                val char = source[i].toString()
                if (allowedPattern.matcher(char).matches()) {
                    filtered.append(char)
                }
            }
            if (filtered.toString() == source.subSequence(start, end).toString()) {
                // 保留所有允许字符
                null
            } else {
                // 只保留允许字符
                filtered.toString()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_edit)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val etName = findViewById<EditText>(R.id.etName)
        val btnCancel = findViewById<TextView>(R.id.btnCancel)
        val btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        // If the layout lacks any of the three views, setup stops here and no handlers are
        // attached.
        if (etName == null || btnCancel == null || btnConfirm == null) return

        initialText?.let {
            etName.setText(it)
            etName.setSelection(it.length)
        }

        etName.filters = arrayOf(
            allowedCharsFilter(),
            InputFilter.LengthFilter(20)
        )

        // The button starts disabled and half transparent until the watcher sees a valid length.
        btnConfirm.isEnabled = false
        btnConfirm.alpha = 0.5f
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The trimmed length decides validity, so "  a " counts as 1 and leaves confirm
                // disabled.
                val len = s?.trim()?.length ?: 0
                btnConfirm.isEnabled = len in 2..20
                btnConfirm.alpha = if (btnConfirm.isEnabled) 1.0f else 0.5f
            }
        })

        btnCancel.setOnClickListener { dismiss() }
        btnConfirm.setOnClickListener {
            val trimmedText = etName.text.toString().trim()
            // Rechecks the minimum at click time and shows a toast instead of confirming.
            if (trimmedText.length < 2) {
                ToastUtils.show("长度不少于2个字符")
                return@setOnClickListener
            }
            confirmListener?.invoke(trimmedText)
            dismiss()
        }

        setOnShowListener {
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
                // IME + system bars inset handling
                ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { view, insets ->
                    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    val navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Uses the larger bottom inset, so a keyboard of 800 px against a navigation
                    // bar of 48 px gives 800 and the field stays above whichever covers more.
                    val bottom = max(imeInsets.bottom, navInsets.bottom)
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                    insets
                }
            }
            // Posted so that focus and the keyboard request run after the shown dialog's pending
            // layout pass.
            etName.post {
                etName.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT)
            }
            // Reapplies full width, bottom gravity and dim after showing, with the decor padding
            // cleared.
            window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                decorView.setPadding(0, 0, 0, 0)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.45f)
            }
        }
    }

    /**
     * Returns the dialog for chaining; it only takes effect if called before the first show.
     */
    fun setInitialText(text: String?) = apply { initialText = text }

    fun setOnConfirmListener(listener: (String) -> Unit) = apply { confirmListener = listener }
}
