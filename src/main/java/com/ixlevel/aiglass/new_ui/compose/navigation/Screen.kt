/*
 * Defines the serializable navigation destinations as a closed set of singleton objects, each
 * carrying a fixed route string.
 */
package com.ixlevel.aiglass.new_ui.compose.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class Screen(val route: String) {
    @Serializable
    data object Splash : Screen("splash")

    @Serializable
    data object BgPermissionSetting : Screen("bgPermissionSetting")

    @Serializable
    data object Store : Screen("store")

    @Serializable
    data object TopUpRecord : Screen("TopUpRecord")

    @Serializable
    data object MeetingAssist : Screen("MeetingAssist")

    @Serializable
    data object Translate : Screen("Translate")
}
