/*
 * Shows a top bar with a back icon, a title and an optional right-hand icon. The titleText and src
 * XML attributes are read once in initView. By default, the back icon finishes the hosting
 * Activity with a slide animation. The setTopBarBackClickListener binding adapter can replace that
 * handler from a data-binding layout. Other methods change the title and right icon, or expose
 * both icons to callers.
 */
package com.ixlevel.aiglass.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.WidgetTopBarBinding

class TopBarWidget : RelativeLayout {
    private var title: String? = null
    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private lateinit var binding: WidgetTopBarBinding
    fun initView(attrs: AttributeSet?) {
        // 加载布局并绑定
        binding = WidgetTopBarBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.widget_top_bar, this, true
            )
        )
        // 处理自定义属性
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.TopBarWidget, 0, 0)

            title = typedArray.getString(R.styleable.TopBarWidget_titleText)

            // The right icon is made visible only when src is given. Otherwise it keeps the
            // visibility set in the layout.
            val rightIcon = typedArray.getDrawable(R.styleable.TopBarWidget_src)
            if (rightIcon != null) {
                binding.ivTopBarSettings.setImageDrawable(rightIcon)
                binding.ivTopBarSettings.visibility = View.VISIBLE
            }

            typedArray.recycle()
        }

        // 设置自定义属性值
        binding.tvTopBarTitle.text = title ?: ""

        binding.ivTopBarBack.setOnClickListener {
            // This only acts when the context is itself an Activity, so a wrapped context makes
            // the back icon do nothing. The slide transition is set right after finish so it
            // applies to this exit.
            if (context is Activity) {
                (context as Activity).finish()
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }

        }

    }

    fun isShowRight(show: Boolean) {
        if (show) {
            binding.ivTopBarSettings.visibility = View.VISIBLE
        } else {
            binding.ivTopBarSettings.visibility = View.GONE
        }
    }

    fun setText(title: String) {
        binding.tvTopBarTitle.text = title
    }

    fun getLeftImageView() = binding.ivTopBarBack

    fun getRightImageView() = binding.ivTopBarSettings
    fun setImageRightSrc(resId: Int) {
        binding.ivTopBarSettings.setImageResource(resId)
    }


    companion object {

        /**
         * Used as topBarBackClick in a layout. It sets the given listener on the view's back icon,
         * replacing the default finish handler, and the !! throws if that id is not found under
         * the view.
         */
        @JvmStatic
        @BindingAdapter("topBarBackClick")
        fun setTopBarBackClickListener(view: View, clickListener: View.OnClickListener) {
            // 获取返回按钮并设置点击事件
            view.findViewById<View>(R.id.iv_top_bar_back)!!.setOnClickListener(clickListener)
        }
    }
}
