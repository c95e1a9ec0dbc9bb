/*
 * Shows a full-screen error state: an image, a message and a retry button, centered together as
 * one column. The caller passes retryListener, which runs on each tap of the button. The screen
 * keeps no state of its own, so hiding it after a retry is up to the caller.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlevel.aiglass.R

@Composable
fun LoadErrorScreen(retryListener: () -> Unit) {
    // The outer box fills the screen only so it can center the column both ways.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_load_error),
                contentDescription = "",
                modifier = Modifier.size(120.dp)
            )
            // Gaps of 12 dp under the image and 40 dp under the message set the vertical spacing
            // between the parts.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.network_problem),
                color = colorResource(id = R.color.color_text_title_50),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(40.dp))
            // A fixed 160 by 48 dp box acts as the button, and the whole box, not just its text,
            // forwards taps to retryListener.
            Box(
                modifier = Modifier
                    .size(160.dp, 48.dp)
                    .background(
                        color = colorResource(id = R.color.button_background),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clickable(onClick = { retryListener() }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.retry_load),
                    color = colorResource(id = R.color.color_top_up_status_failed),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )

            }
            // Because the outer box centers the whole column, this trailing 120 dp gap pushes the
            // visible content upward, above the true middle of the screen.
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
