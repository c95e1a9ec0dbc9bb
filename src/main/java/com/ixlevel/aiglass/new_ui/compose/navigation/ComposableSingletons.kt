/*
 * Holds one composable lambda per destination, each taking the transition scope and back stack
 * entry a navigation host supplies, ignoring both, and drawing one screen with no arguments.
 * Because they are vals in a nested object, each lambda is built once on first access to that
 * object and the same instance is returned on every later read.
 */
package com.ixlevel.aiglass.new_ui.compose.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixlevel.aiglass.new_ui.compose.guide.BgPermissionSettingScreen
import com.ixlevel.aiglass.new_ui.compose.meeting.MeetingAssistantScreen
import com.ixlevel.aiglass.new_ui.compose.purchase.history.TopUpRecordsScreen
import com.ixlevel.aiglass.new_ui.compose.purchase.store.StoreScreen
import com.ixlevel.aiglass.new_ui.compose.splash.SplashScreen
import com.ixlevel.aiglass.new_ui.compose.translate.TranslateScreen

/**
 * Composable lambdas for the navigation destinations.
 *
 * These lambdas are created once and reused for every navigation event.
 */
internal object ComposableSingletons {
    object AppNavigationKt {
        /**
         * Both parameters are dropped as underscores, so the splash screen cannot read route
         * arguments from the entry; the five lambdas below share this shape.
         */
        val splashScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> SplashScreen() }
        
        val bgPermissionSettingScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> BgPermissionSettingScreen() }
        
        val storeScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> StoreScreen() }
        
        val topUpRecordsScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> TopUpRecordsScreen() }
        
        val translateScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> TranslateScreen() }
        
        val meetingAssistantScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = 
            { _, _ -> MeetingAssistantScreen() }
    }
}
