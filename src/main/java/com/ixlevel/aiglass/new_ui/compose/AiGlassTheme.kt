/*
 * Builds the Material 3 colour scheme for Compose screens from the app's colour resources and
 * wraps the content in MaterialTheme. Dark and light mode pass the same five colours. The only
 * difference is which baseline fills the roles that are left unset.
 */
package com.ixlevel.aiglass.new_ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ixlevel.aiglass.R

/**
 * Compose 页面的主题。颜色取自与 View 页面相同的颜色资源，因此随应用的深色/浅色设置
 * （资源的 night 限定符）一起变化。
 */
@Composable
fun AiGlassTheme(content: @Composable () -> Unit) {
    val background = colorResource(id = R.color.background_page)
    val surface = colorResource(id = com.ixlevel.res_lib.R.color.color_item_bg)
    val primary = colorResource(id = R.color.blue)
    val onSurface = colorResource(id = R.color.color_text_title_90)
    // isSystemInDarkTheme chooses between the dark and light baselines. It does not change the
    // five colours, which already follow the resource qualifiers.
    val colorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(
            primary = primary,
            background = background,
            surface = surface,
            onBackground = onSurface,
            onSurface = onSurface
        )
    } else {
        lightColorScheme(
            primary = primary,
            background = background,
            surface = surface,
            onBackground = onSurface,
            onSurface = onSurface
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
