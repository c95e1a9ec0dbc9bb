/*
 * A FrameLayout that wraps an inflated search layout and sends the input field's full text to
 * onSearchListener after every change. Construction runs in a set order: it inflates and binds the
 * layout, attaches the text watcher, and then applies the XML attributes for text, hint, icon and
 * colors. Afterwards, setText and setIcon change the bound views directly, and setText also
 * triggers the listener.
 */
package com.ixlevel.aiglass.new_ui.weight

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ViewCustomSearchLayoutBinding

class SearchEditView(context: Context, attributeSet: AttributeSet?):
    FrameLayout(context, attributeSet) {

    lateinit var rootBinding: ViewCustomSearchLayoutBinding

    var onSearchListener : ((content: String) -> Unit)? = null

    init {
        val rootView  = View.inflate(context, R.layout.view_custom_search_layout, null)
        addView(rootView)
        rootBinding  = ViewCustomSearchLayoutBinding.bind(rootView)

        // The watcher is attached before the XML text is applied. onSearchListener is still null
        // during init, so that first text reaches no listener.
        rootBinding.etInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The string template turns the current Editable into plain text, so the listener
                // receives the whole field content rather than the changed part.
                onSearchListener?.invoke("$p0")
            }

        })

        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SearchEditView, 0, 0)
            rootBinding.etInput.setText(typedArray.getString(R.styleable.SearchEditView_text))
            rootBinding.etInput.setHint(typedArray.getString(R.styleable.SearchEditView_hint))
            typedArray.getDrawable(R.styleable.SearchEditView_icon)
                ?.let { drawable -> rootBinding.ivIcon.setImageDrawable(drawable) }

            val textColor = typedArray.getColor(R.styleable.SearchEditView_textColor, context.getColor(R.color.color_text_title_90))
            rootBinding.etInput.setTextColor(textColor)

            val hintColor = typedArray.getColor(R.styleable.SearchEditView_hintColor, context.getColor(R.color.color_text_title_50))
            rootBinding.etInput.setHintTextColor(hintColor)

            // This releases the TypedArray, so no attribute may be read from it after this line.
            typedArray.recycle()
        }
    }

    fun setText(text: String?) {
        rootBinding.etInput.setText(text)
    }

    fun setIcon(@DrawableRes resId: Int) {
        rootBinding.ivIcon.setImageResource(resId)
    }

}
