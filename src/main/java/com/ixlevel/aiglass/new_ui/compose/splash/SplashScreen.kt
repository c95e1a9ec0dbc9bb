/*
 * Declares a composable splash screen whose body emits no content.
 */
package com.ixlevel.aiglass.new_ui.compose.splash

import androidx.compose.runtime.Composable

@Composable
fun SplashScreen() {
}
