/*
 * Composable that draws one Material 3 card stretched across the available width, with 16dp
 * rounded corners, taking no parameters or state.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TopUpDialog() {
    // fillMaxWidth comes before padding, so the 32dp side inset is taken out of the full width
    // rather than added outside it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 0.dp),
        shape = RoundedCornerShape(16.dp)
    ) {
    }
}
