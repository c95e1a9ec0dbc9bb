/*
 * Draws a row of pill-shaped text tabs on a transparent TabRow, replacing the underline indicator
 * and divider with a gray rounded background behind the selected tab. Selection is hoisted: the
 * caller owns selectedTab and must feed back the index reported through onTabSelected, or the
 * highlight will not move. Ripples are turned off, and selected and unselected text share one
 * color, so only the background shows selection.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlevel.aiglass.R

@Composable
fun CapsuleTabRow(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    tabs: List<String>,
    modifier: Modifier = Modifier
) {
    // Because the indicator slot is empty, selectedTabIndex draws nothing here, and the highlight
    // comes only from each tab's own background.
    TabRow(
        selectedTabIndex = selectedTab,
        modifier = modifier,
        containerColor = Color.Transparent,
        indicator = {}, // 禁用默认下划线
        divider = {}    // 禁用默认分割线
    ) {
        // Providing null for the ripple configuration removes the press ripple inside each Tab, so
        // a tap gives no visual feedback besides the background change.
        tabs.forEachIndexed { index, title ->
            CompositionLocalProvider(LocalRippleConfiguration provides null) {
                // Only the tab whose index equals selectedTab gets the gray fill. A selectedTab
                // outside 0 until tabs.size fills none.
                val selected = selectedTab == index
                // Inside the tab, 8dp of vertical padding surrounds a 42dp-tall box whose 110:42
                // aspect ratio aims for a 110dp width, within the width TabRow grants. The clip
                // and background cover that 110x42 area, and 6dp of inner side padding leaves
                // about 98dp for the text. The outer 4dp padding spaces neighbouring capsules.
                Tab(
                    selected = selected,
                    onClick = { onTabSelected(index) },
                    content = {
                        val bg = if (selectedTab == index) colorResource(R.color.gray_4d) else Color.Transparent
                        Box(
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .height(42.dp)
                                .aspectRatio(110f / 42f)
                                .clip(RoundedCornerShape(10.dp))
                                .background(bg)
                                .padding(horizontal = 6.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = title,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp
                            )
                        }
                    },
                    modifier = Modifier.padding(horizontal = 4.dp),
                    selectedContentColor = colorResource(R.color.color_text_title),
                    unselectedContentColor = colorResource(R.color.color_text_title),
                    interactionSource = remember { MutableInteractionSource() },
                )
            }
        }
    }
}
