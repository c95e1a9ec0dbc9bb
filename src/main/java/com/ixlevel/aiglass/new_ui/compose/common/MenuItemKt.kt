/*
 * Builds one tappable menu row inside a rounded, colored bar: a leading icon, a label that takes
 * the spare width, and a trailing arrow. The caller supplies the icon resource, the text and the
 * click action. The row's height follows its width rather than its content.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlevel.aiglass.R

@Composable
fun MenuItem(iconRes: Int, text: String, onClick: () -> Unit) {
    // Modifier order matters here: aspectRatio sizes the surface from the full width before
    // padding removes 22 dp on each side. With a 360 dp width, the height is about 56.2 dp while
    // the visible bar is 316 dp wide.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(6.4074074074074f)
            .padding(horizontal = 22.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(id = R.color.background_layout),
                    shape = RoundedCornerShape(10.dp),
                )
                .clickable(onClick = { onClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            // The tint recolors whatever drawable iconRes points to, so the drawable's own colors
            // are not shown.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.tint)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Weight 1 gives the label all the width left after the fixed spacers and icons, which
            // keeps the arrow at the right edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.color_text_title_90),
                fontSize = 16.sp
            )
            Icon(
                painter = painterResource(id = R.mipmap.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(id = R.color.tint)
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
