/*
 * Builds the app's single Compose navigation graph and lets a launching Intent jump straight to a
 * page. The NavHost starts at Splash and registers six destinations, each keyed by a Screen type.
 * Forward moves slide the new page in from the right while the old page slides left, and back
 * moves mirror this, all with 300 ms fades. After the graph is set up, a string extra named route
 * is read from the hosting Activity's Intent and mapped to a Screen. The code then navigates there
 * with Splash removed from the back stack and deletes the extra, so it takes effect once.
 */
package com.ixlevel.aiglass.new_ui.compose.navigation

import android.app.Activity

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.ixlevel.aiglass.new_ui.compose.guide.BgPermissionSettingScreen
import com.ixlevel.aiglass.new_ui.compose.meeting.MeetingAssistantScreen
import com.ixlevel.aiglass.new_ui.compose.purchase.history.TopUpRecordsScreen
import com.ixlevel.aiglass.new_ui.compose.purchase.store.StoreScreen
import com.ixlevel.aiglass.new_ui.compose.splash.SplashScreen
import com.ixlevel.aiglass.new_ui.compose.translate.TranslateScreen

/**
 * 提供共享 NavHostController 的 CompositionLocal
 */
val LocalNavController = staticCompositionLocalOf<NavHostController> {
    // Runs only when a composable reads LocalNavController with no provider above it, turning a
    // missing setup into an immediate error.
    error("No NavHostController provided! Wrap your app with CompositionLocalProvider(LocalNavController provides navController)")
}

@Composable
fun AppNavigation(navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = Screen.Splash,
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { it }
            ) + fadeIn(animationSpec = tween(300))
        },
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { -it }
            ) + fadeOut(animationSpec = tween(300))
        },
        popEnterTransition = {
            slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { -it }
            ) + fadeIn(animationSpec = tween(300))
        },
        popExitTransition = {
            slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { it }
            ) + fadeOut(animationSpec = tween(300))
        },
    ) {
        // 注册各页面
        composable<Screen.Splash>(content = ComposableSingletons.AppNavigationKt.splashScreenLambda)
        composable<Screen.BgPermissionSetting>(content = ComposableSingletons.AppNavigationKt.bgPermissionSettingScreenLambda)
        composable<Screen.Store>(content = ComposableSingletons.AppNavigationKt.storeScreenLambda)
        composable<Screen.TopUpRecord>(content = ComposableSingletons.AppNavigationKt.topUpRecordsScreenLambda)
        composable<Screen.Translate>(content = ComposableSingletons.AppNavigationKt.translateScreenLambda)
        composable<Screen.MeetingAssist>(content = ComposableSingletons.AppNavigationKt.meetingAssistantScreenLambda)
    }

    // 处理 Intent 中的 route 参数
    val activity = LocalContext.current as? Activity
    val intent = activity?.intent
    // This is re-read on every recomposition, so once the extra is removed below, the value
    // becomes null.
    val routeState = rememberUpdatedState(intent?.getStringExtra("route"))

    val route: String? = routeState.value

    // Keyed on the route string, the effect restarts only when the extra changes, for example from
    // a route name to null after removal, and the null pass does nothing.
    LaunchedEffect(route) {
        val routeName = routeState.value
        if (routeName != null) {
            // 避免重复导航
            val currentDestination = navController.currentDestination
            // Compares plain route strings: if the requested page is already current, navigation
            // is skipped but the extra is still cleared.
            if (currentDestination?.route != routeName) {
                // Only these five pages can be opened from an Intent. Splash is not among them,
                // and any other string throws IllegalArgumentException inside the effect.
                val screen = when (routeName) {
                    Screen.BgPermissionSetting.route -> Screen.BgPermissionSetting
                    Screen.Store.route -> Screen.Store
                    Screen.TopUpRecord.route -> Screen.TopUpRecord
                    Screen.Translate.route -> Screen.Translate
                    Screen.MeetingAssist.route -> Screen.MeetingAssist
                    else -> throw IllegalArgumentException("unSupport screen route: $routeName")
                }
                navController.navigate(screen) {
                    // Removing Splash and everything above it means Back from the opened page does
                    // not return to the splash screen.
                    popUpTo(Screen.Splash) { inclusive = true }
                }
            }
            intent?.removeExtra("route")
        }
    }
}
