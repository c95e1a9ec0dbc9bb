/*
 * Remembers one NavHostController across recompositions and exposes it through LocalNavController.
 * Any nested screen can then navigate without the controller being passed down as a parameter.
 */
package com.ixlevel.aiglass.new_ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import com.ixlevel.aiglass.new_ui.compose.navigation.AppNavigation
import com.ixlevel.aiglass.new_ui.compose.navigation.LocalNavController

/**
 * The Compose pages of ComposeEntryActivity: one NavHostController, provided through
 * LocalNavController to every screen, drives AppNavigation. The screen to open comes from the
 * activity's "route" extra, read by AppNavigation.
 */
@Composable
fun HomeScreenPages() {
    val navController = rememberNavController()
    CompositionLocalProvider(LocalNavController provides navController) {
        AppNavigation(navController)
    }
}
