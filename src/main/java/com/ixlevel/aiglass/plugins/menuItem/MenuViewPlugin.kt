/*
 * Builds a vertical Android menu from a list of MenuItem entries, grouping the items into rounded
 * card sections split by SEPARATOR entries and leaving a gap between sections. setMenuItems clears
 * and rebuilds every child view on each call, inflating one row per item and setting it up by
 * type: a switch for TEXT_SWITCH, a text or image value for MESSAGE. Clicks on ICON and MESSAGE
 * rows go to handleItemClick, which notifies the click listener and then opens the item's target
 * activity. switchWidget and messageImageView keep only the last such views built, so setChecked
 * and setImageRadius act on those.
 */
package com.ixlevel.aiglass.plugins.menuItem

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.widget.TextSwitchWidget
import com.ixlevel.aiglass.utils.ImageLoader
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil

import java.io.File

import kotlin.math.min

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenuViewPlugin @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var menuItemClickListener: OnMenuItemClickListener? = null
    private var checkedChangeListener: OnCheckedChangeListener? = null
    /**
     * Holds the most recently built TextSwitchWidget; each TEXT_SWITCH row overwrites it, so with
     * several switch rows only the last is reachable from setChecked. It is null until a
     * TEXT_SWITCH item has been laid out.
     */
    private var switchWidget: TextSwitchWidget? = null
    /**
     * Holds the image view of the last MESSAGE row built; it can be null because ivMessage is
     * looked up without a non-null assertion.
     */
    private var messageImageView: ImageFilterView? = null
    /**
     * Keeps the list exactly as last passed to setMenuItems, separators included; assigning it
     * directly does not rebuild any views.
     */
    var currentItems: List<MenuItem>? = null

    private val cornerRadiusDp = 10f
    /**
     * Converted from dp to pixels once at construction using the screen density, e.g. 10 dp
     * becomes 30 px at density 3.0.
     */
    private val cornerRadiusPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        cornerRadiusDp,
        resources.displayMetrics
    )

    private val separatorHeightDp = 18f
    /**
     * Height of the gap between sections, e.g. 18 dp becomes 54 px at density 3.0; the value is
     * truncated to Int when used.
     */
    private val separatorHeightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        separatorHeightDp,
        resources.displayMetrics
    )

    init {
        orientation = VERTICAL
    }

    /**
     * Takes the centred square whose side is the shorter edge, e.g. a 400x300 bitmap gives size
     * 300, x 50, y 0, dropping 50 px from the left and right.
     */
    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val size = min(width, height)
        val x = (width - size) / 2
        val y = (height - size) / 2
        return Bitmap.createBitmap(bitmap, x, y, size, size)
    }

    /**
     * A new drawable is built for every section instead of sharing one instance between them.
     */
    private fun createBackgroundDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.background_layout))
            cornerRadius = cornerRadiusPx
        }
    }

    /**
     * Does nothing if no TEXT_SWITCH row has been built yet.
     */
    fun setChecked(isChecked: Boolean) {
        switchWidget?.setChecked(isChecked)
    }

    /**
     * Waits 5 seconds, then rounds the last message image view and replaces its picture with
     * ic_logo, overwriting any bitmap or loaded image set by setMenuItems. The view is read after
     * the delay, so a rebuild during the wait makes the change land on the new view.
     */
    fun setImageRadius(radius: Float) {
        MainScope().launch {
            delay(5000)
            messageImageView?.apply {
                setRound(radius)
                invalidate()
                setImageResource(R.drawable.ic_logo)
            }
            LogUtils.info("setImageRadius", "setImageRadius   $messageImageView  $radius")
        }
    }

    /**
     * Replaces the whole menu: it stores the list, drops all existing children, groups the items
     * into sections and adds one card per section.
     */
    fun setMenuItems(items: List<MenuItem>) {
        currentItems = items
        removeAllViews()

        val sections = mutableListOf<List<MenuItem>>()
        var currentSection = mutableListOf<MenuItem>()

        // A separator closes the current section only if that section holds items, so leading,
        // trailing or repeated separators never produce an empty card, e.g. [A, SEP, SEP, B, C,
        // SEP] gives [A] and [B, C]; an empty list leaves the view empty.
        for (item in items) {
            if (item.type == MenuItemType.SEPARATOR) {
                if (currentSection.isNotEmpty()) {
                    sections.add(currentSection)
                    currentSection = mutableListOf()
                }
            } else {
                currentSection.add(item)
            }
        }
        if (currentSection.isNotEmpty()) {
            sections.add(currentSection)
        }

        sections.forEachIndexed { sectionIndex, sectionItems ->
            val sectionLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                background = createBackgroundDrawable()
            }

            // Rows are inflated with this view as parent only for layout params and without
            // attaching, then added to the section card.
            sectionItems.forEachIndexed { _, item ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_menu, this, false)
                    .apply {
                        isEnabled = item.isEnable
                    }
                // The non-null assertions require item_menu to contain these ids.
                val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)!!
                val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
                val rightContainer = view.findViewById<FrameLayout>(R.id.rightContainer)!!
                val ivRight = view.findViewById<ImageView>(R.id.ivRight)!!
                // A supplied drawable is shown untinted; otherwise the resource icon gets the
                // shared tint colour list.
                if (item.type != MenuItemType.MESSAGE) {
                    // 设置图标资源
                    if (item.iconDrawable != null) {
                        ivIcon.setImageDrawable(item.iconDrawable)
                        ivIcon.imageTintList = null
                    } else {
                        ivIcon.setImageDrawable(AppCompatResources.getDrawable(context,item.iconResId))
                        ivIcon.imageTintList =ContextCompat.getColorStateList(context, R.color.tint)

                    }
                }

                // 设置标题文字
                val title = item.displayTitle?: item.title
                tvTitle.text = title

                // 根据类型调整样式
                when (item.type) {
                    // The switch's listener writes the new state back into item.switchChecked
                    // before notifying checkedChangeListener, so currentItems reflects the toggle.
                    MenuItemType.TEXT_SWITCH -> {
                        ivRight.visibility = GONE
                        // 创建新的 TextSwitchWidget
                        switchWidget = TextSwitchWidget(context).apply {
                            setSwitchText(item.switchText)
                            setChecked(item.switchChecked)
                            setDescriptionTextSizeSp(14f)
                            setDescriptionStyle(false, R.color.teleprompter_text)
                            setContentMargin(0, 0, 0, 0)
                            setContentPadding(0, 0, 0, 0)
                            setOnCheckedChangeListener(object : TextSwitchWidget.OnCheckedChangeListener {
                                override fun onCheckedChanged(view: TextSwitchWidget?, isChecked: Boolean) {
                                    item.switchChecked = isChecked
                                    checkedChangeListener?.onCheckedChanged(
                                        this@MenuViewPlugin,
                                        isChecked
                                    )
                                }
                            })
                        }
                        rightContainer.addView(
                            switchWidget,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            }
                        )
                    }
                    MenuItemType.ICON -> {
                        ivRight.visibility = VISIBLE
                    }
                    MenuItemType.MESSAGE -> {
                        ivIcon.visibility= View.GONE
                        tvTitle.visibility = VISIBLE
                        ivRight.visibility = VISIBLE
                        // tvMessage must exist, while ivMessage may be missing, which is why every
                        // later use of messageImageView is null-safe.
                        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)!!
                        messageImageView = view.findViewById<ImageFilterView>(R.id.ivMessage)

                        // The picture path applies only when the title equals the profile_picture
                        // string and message names an existing file; a file that fails to decode
                        // falls back to app_logo.
                        if (item.title == XCResourceUtil.getString(R.string.profile_picture) 
                            && item.message != null && File(item.message!!).exists()) {
                            tvMessage.visibility = INVISIBLE
                            messageImageView?.visibility = VISIBLE

                            val bitmap = BitmapFactory.decodeFile(item.message!!)
                            if (bitmap != null) {
                                val croppedBitmap = cropToSquare(bitmap)
                                messageImageView?.setImageBitmap(croppedBitmap)
                            } else {
                                messageImageView?.setImageResource(R.mipmap.app_logo)
                            }
                        } else {
                            // With an icon resource the image is loaded from imagePath through
                            // ImageLoader with that resource; otherwise the message text is shown,
                            // or an empty string when message is null.
                            if (item.messageIconResId!=null){
                                tvMessage.visibility = INVISIBLE
                                messageImageView?.visibility = VISIBLE

                                messageImageView?.let {
                                    ImageLoader.loadImage(
                                        item.imagePath,
                                        it, item.messageIconResId
                                    )
                                }
                            }else{
                                tvMessage.visibility = VISIBLE
                                messageImageView?.visibility = INVISIBLE
                                
                                tvMessage.text = item.message ?: ""
                            }
                           
                        }
                    }
                    // Never reached in practice, since separators were removed while the sections
                    // were built.
                    MenuItemType.SEPARATOR -> {
                    }
                }

                // TEXT_SWITCH rows get no row click handler and react only through their switch.
                if (item.type == MenuItemType.ICON || item.type == MenuItemType.MESSAGE) {
                    view.setOnClickListener { handleItemClick(item, it) }
                }
                sectionLayout.addView(view)
            }
            addView(sectionLayout)

            // 在非最后一个section下方添加分割间距
            if (sectionIndex != sections.lastIndex) {
                val spaceView = View(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        separatorHeightPx.toInt()
                    )
                }
                addView(spaceView)
            }
        }
    }

    /**
     * Notifies the listener first, then starts the target activity if one is set; without a
     * target, ICON rows show an in-development toast and MESSAGE rows do nothing more.
     */
    private fun handleItemClick(item: MenuItem, view: View) {
        menuItemClickListener?.onMenuItemClicked(this@MenuViewPlugin, item)
        item.targetActivity?.let {
            context.startActivity(Intent(context, it))
        } ?: run {
            if (item.type == MenuItemType.ICON) {
                ToastUtils.show("${item.title} - 开发中")
            }
        }
    }

    /**
     * A single listener is kept; passing null removes it.
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    /**
     * A single listener is kept; passing null removes it.
     */
    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        this.menuItemClickListener = listener
    }

    /**
     * Implementations receive this MenuViewPlugin together with the clicked item, before any
     * activity is started.
     */
    interface OnMenuItemClickListener {
        /**
         * 菜单项点击回调
         * @param item 被点击的菜单项数据
         */
        fun onMenuItemClicked(view: MenuViewPlugin?, item: MenuItem)
    }

    /**
     * Called after the item's switchChecked has been updated; only the new state is passed, not
     * which item changed.
     */
    interface OnCheckedChangeListener {
        /**
         * 开关状态变化回调
         * @param isChecked 开关是否选中
         */
        fun onCheckedChanged(view: MenuViewPlugin?, isChecked: Boolean)
    }
}
