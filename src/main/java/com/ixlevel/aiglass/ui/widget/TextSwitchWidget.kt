/*
 * Shows a horizontal row with a text label and a SwitchButtonView. The label and starting state
 * can come from the switchText and switchChecked XML attributes. Each tap on the switch flips the
 * stored flag and reports it to the listener. setChecked writes the flag and the switch together,
 * while isChecked reads the state back from the switch itself. Other helpers set margins and
 * padding in dp and the label's style.
 */
package com.ixlevel.aiglass.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.home.SwitchButtonView

class TextSwitchWidget : LinearLayout {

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

    private lateinit var switchButton: SwitchButtonView
    private lateinit var descriptionText: TextView

    private var switchText: String? = null
    private var checked: Boolean = false

    // 事件监听器
    private var listener: OnCheckedChangeListener? = null

    /**
     * Every constructor calls this. Inflating with attachToRoot true adds the layout's children
     * directly to this LinearLayout. The !! calls throw if the layout lacks either id.
     */
    fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.widget_text_switch, this, true)

        orientation = HORIZONTAL

        descriptionText = findViewById<TextView>(R.id.tv_description)!!
        switchButton = findViewById<SwitchButtonView>(R.id.switch_button)!!

        // With no attributes (the one-argument constructor), the label stays empty and the switch
        // starts off. The TypedArray is recycled once its values are read.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TextSwitchWidget, 0, 0)
            switchText = typedArray.getString(R.styleable.TextSwitchWidget_switchText)
            checked = typedArray.getBoolean(R.styleable.TextSwitchWidget_switchChecked, false)
            typedArray.recycle()
        }

        descriptionText.text = switchText ?: ""
        switchButton.setSwitchStatus(checked)
        // 处理开关点击事件
        switchButton.setOnClickListener {
            checked = !checked

            // The listener gets the flipped value of the stored flag.
            listener?.onCheckedChanged(this, checked)
        }
    }


    fun setSwitchText(text: String?) {
        switchText = text
        // A null text shows as an empty label.
        descriptionText.text = text
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }
    fun setDescriptionTextSizeSp(sp: Float) {
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp)
    }

    /**
     * 设置切换的开关状态
     */
    fun setChecked(isChecked: Boolean) {
        checked = isChecked
        switchButton.setSwitchStatus(checked)
    }

    /**
     * 获取当前状态
     */
    fun isChecked(): Boolean {
        return switchButton.getSwitchStatus()
    }

    /**
     * 设置内容边距
     */
    fun setContentMargin(left: Int, top: Int, right: Int, bottom: Int) {
        val leftPx = dpToPx(left)
        val topPx = dpToPx(top)
        val rightPx = dpToPx(right)
        val bottomPx = dpToPx(bottom)

        // If the current params are missing or are not MarginLayoutParams, new WRAP_CONTENT params
        // are used. Assigning layoutParams again requests a new layout.
        val layoutParams = layoutParams as? MarginLayoutParams ?: MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            MarginLayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(leftPx, topPx, rightPx, bottomPx)
        this.layoutParams = layoutParams
    }

    /**
     * 设置内容内边距
     */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val leftPx = dpToPxPadding(left)
        val topPx = dpToPxPadding(top)
        val rightPx = dpToPxPadding(right)
        val bottomPx = dpToPxPadding(bottom)

        setPadding(leftPx, topPx, rightPx, bottomPx)
    }

    /**
     * 设置描述文字的字体样式和颜色
     * @param isBold 是否加粗
     * @param colorResId 颜色资源ID
     */
    fun setDescriptionStyle(isBold: Boolean, colorResId: Int) {
        // defaultFromStyle uses the default font family, so any custom typeface on the label is
        // replaced.
        descriptionText.typeface = Typeface.defaultFromStyle(
            if (isBold) Typeface.BOLD else Typeface.NORMAL
        )
        // colorResId must name a color resource.
        descriptionText.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    // dp转px的辅助方法
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    private fun dpToPxPadding(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    /**
     * 事件监听接口
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(widget: TextSwitchWidget?, isChecked: Boolean)
    }
}
