/*
 * Shows a vertical list of setting rows with single selection by id, each row inflated from
 * item_setting and separated by a 1dp transparent spacer. Every change, whether from
 * setSettingItems, the selectedItemId setter or a row click, rebuilds all rows from items and
 * selectedId, so no per-row state survives a render. A click records the row's id, re-renders the
 * list and then reports the item to the listener.
 */
package com.ixlevel.aiglass.plugins.settingItem

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlevel.aiglass.R

class SettingItemPlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cornerRadius: Float
    private val dividerHeight: Int
    private val itemHeight: Int

    private var items: List<SettingItem> = listOf()
    private var listener: OnSettingItemSelectedListener? = null

    /**
     * -1 marks nothing selected unless an item actually has id -1.
     */
    private var selectedId: Int = -1

    // 选中项ID
    var selectedItemId: Int
        get() = selectedId
        set(value) {
            selectedId = value
            // With no items the id is only stored, and setSettingItems later replaces it with its
            // own argument.
            if (items.isNotEmpty()) {
                renderItems()
            }
        }

    // 外部回调接口
    fun interface OnSettingItemSelectedListener {
        fun onSettingItemSelected(view: SettingItemPlugin?, item: SettingItem)
    }

    init {
        orientation=LinearLayout.VERTICAL

        background = createBackground()

        // 尺寸换算(dp转px)
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        )
        dividerHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
        ).toInt()
        itemHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics
        ).toInt()

    }

    private fun createBackground(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = this@SettingItemPlugin.cornerRadius // 外部圆角
        }
    }

    private fun renderItems() {
        // Old rows are dropped and rebuilt, so n items yield 2n-1 children, n rows and n-1
        // dividers; for example, 3 items give 5 views.
        removeAllViews()

        items.forEachIndexed { index, item ->
            // 添加分割线(第一个项目前不添加)
            if (index > 0) {
                addView(createDivider())
            }

            // Selection compares ids, so every item that shares the selected id is drawn as
            // selected.
            addView(createItemView(item, item.id == selectedId))
        }
    }

    private fun createItemView(item: SettingItem, isSelected: Boolean): View {
        return LayoutInflater.from(context).inflate(R.layout.item_setting, this, false).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
            // Selection is shown only through isSelected on the row and on ivChecked.
            this.isSelected = isSelected

            val ivIcon = findViewById<ImageView>(R.id.ivIcon)!!
            val tvTitle = findViewById<TextView>(R.id.tvTitle)!!
            val ivChecked = findViewById<ImageView>(R.id.ivChecked)!!

            item.iconResId.also { res ->
                if(res!=null){
                    ivIcon.visibility=View.VISIBLE
                    ivIcon.setImageResource(res)
                }else{
                     ivIcon.visibility=View.GONE
                }
            }
            ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
            tvTitle.text = item.title
            ivChecked.isSelected = isSelected

            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.background_layout))
                cornerRadius = this@SettingItemPlugin.cornerRadius
            }

            // 设置点击事件
            setOnClickListener {
                // Clicking the row that is already selected still re-renders the list and still
                // calls the listener.
                selectedId = item.id
                renderItems() // 更新UI状态

                // 触发回调
                listener?.onSettingItemSelected(this@SettingItemPlugin, item)
            }
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                dividerHeight
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Passing null removes the callback, and clicks then only update the selection.
     */
    fun setOnSettingItemSelectedListener(listener: OnSettingItemSelectedListener?) {
        this.listener = listener
    }


    fun setSettingItems(items: List<SettingItem>, selectedItemId: Int) {
        this.items = items
        // Writes the backing field directly so the setter does not render a second time.
        this.selectedId = selectedItemId
        renderItems()
    }
}
