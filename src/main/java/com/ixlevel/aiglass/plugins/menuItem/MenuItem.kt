package com.ixlevel.aiglass.plugins.menuItem

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * 菜单项数据类
 */
@Keep
data class MenuItem(
    var type: MenuItemType = MenuItemType.ICON,
    /** 菜单图标 */
    @DrawableRes val iconResId: Int = 0,
    var iconDrawable: Drawable? = null,
    /** 菜单标题 */
    var title: String = "",
    /** 点击后跳转的界面，可以为空 */
    var targetActivity: Class<*>? = null,
    /** 开关文案，如果type是TEXT_SWITCH，则展示此文案 */
    var switchText: String? = null,
    /** 是否打开，如果type是TEXT_SWITCH，则使用此属性 */
    var switchChecked: Boolean = false,
    /** 显示的标题，可以使用 SpannableString */
    var displayTitle: CharSequence? = null,
    /** 菜单的时间戳 */
    var updateTime: Long = 0,
    var message: String?= null,
    var imagePath: String?= null,
    @DrawableRes val messageIconResId: Int? = null,
    var isEnable: Boolean = true,
)
