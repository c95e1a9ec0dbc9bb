/*
 * A custom title bar that inflates its own layout, adds it as a child, and exposes the back
 * button, title, right icon and right text view through ITitleView. XML attributes can set the
 * title and a right icon when the view is built. The back button closes the hosting activity.
 */
package com.ixlevel.base_lib.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.base.view.ITitleView
import com.ixlevel.base_lib.databinding.DefaultBaseCommonTitleBarBinding

class CommonTitleBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), ITitleView {

    /**
     * Inflated with a null parent, so the root is not attached here. The init block adds it with
     * addView.
     */
    private val binding = DefaultBaseCommonTitleBarBinding.bind(
        inflate(
            context,
            R.layout.default_base_common_title_bar,
            null
        )
    )

    override val root: View
        get() = binding.root

    override val leftView: View
        get() = binding.ivBack

    override fun setTitle(text: String) {
        binding.tvTitle.text = text
    }

    override val rightImageView: ImageView
        get() = binding.ivSettings

    override val rightTextView: View
        get() = binding.ivTextRight

    init {
        addView(root)

        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.CommonTitleBar, 0, 0)
            binding.tvTitle.text = array.getString(R.styleable.CommonTitleBar_titleText)
            // The right icon is made visible only when a src drawable is given. Otherwise it keeps
            // the visibility set in the layout.
            array.getDrawable(R.styleable.CommonTitleBar_src)?.let { drawable ->
                binding.ivSettings.setImageDrawable(drawable)
                binding.ivSettings.visibility = VISIBLE
            }
            // The TypedArray must be recycled once all attributes have been read.
            array.recycle()
        }
        binding.ivBack.setOnClickListener {
            // Back does nothing unless the view's context is itself an AppCompatActivity.
            if (context is AppCompatActivity)
                context.finish()
        }
    }
}
