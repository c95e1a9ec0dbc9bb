/*
 * Defines two empty composable lambdas, one taking tab positions, one taking nothing.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

val tabPositionLambda: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
}

val tabLabelLambda: @Composable () -> Unit = {
}
