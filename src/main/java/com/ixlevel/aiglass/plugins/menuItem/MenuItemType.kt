/*
 * Lists the four menu entry kinds, and @Keep stops shrinkers from renaming them.
 */
package com.ixlevel.aiglass.plugins.menuItem

import androidx.annotation.Keep

@Keep
enum class MenuItemType {
    SEPARATOR,
    ICON,
    TEXT_SWITCH,
    MESSAGE,
}
