/*
 * Draws a rounded card with a 20 dp shadow and a background color from the shared res_lib
 * resources. Its content block is empty, so only the card itself appears.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ixlevel.res_lib.R

@Composable
fun LoadingScreen() {
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = colorResource(id = R.color.color_item_bg),
        tonalElevation = 0.dp,
        shadowElevation = 20.dp
    ) {
    }
}
