/*
 * Draws the meeting-assistant menu page: a top bar, then two icon-and-text menu items stacked from
 * the top-left with fixed gaps. The top bar shows a store icon only when AppUtil.isSupportStore()
 * returns true, and tapping that icon pushes the Store destination onto the shared navigation
 * controller; otherwise the bar shows just the title. The live-record item leaves the Compose
 * navigation graph and opens a separate activity through RouterManager by a string path.
 */
package com.ixlevel.aiglass.new_ui.compose.meeting

import android.app.Activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.compose.common.AppTopBar
import com.ixlevel.aiglass.new_ui.compose.common.MenuItem
import com.ixlevel.aiglass.new_ui.compose.navigation.LocalNavController
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.utils.AppUtil

/**
 * 会议听记界面
 */
@Composable
fun MeetingAssistantScreen() {
    // Reading this local throws unless an ancestor provides a NavHostController, so this screen
    // must be composed inside that provider.
    val navController = LocalNavController.current
    // The hard cast throws ClassCastException if the composition is not hosted directly in an
    // Activity.
    val context = LocalContext.current as Activity
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TopBar - 根据是否支持商店显示不同内容
        if (AppUtil.isSupportStore()) {
            // The positional arguments are the title, then the right-hand icon.
            AppTopBar(
                R.string.meeting_assistant,
                R.mipmap.ic_store,
                onRightClick = { navController.navigateToStore() }
            )
        } else {
            AppTopBar(titleRes = R.string.meeting_assistant)
        }

        Spacer(modifier = Modifier.height(20.dp))

        // 听记
        MenuItem(
            iconRes = R.mipmap.ic_meeting_mic,
            text = stringResource(R.string.meeting_assistant_live_record),
            onClick = { openMeetingAssistantActivity() }
        )

        Spacer(modifier = Modifier.height(18.dp))

        // 录音上传
        MenuItem(
            iconRes = R.mipmap.ic_meeting_export,
            text = stringResource(R.string.upload_record),
            onClick = { }
        )
    }
}

/**
 * Uses the type-safe Screen.Store object as the destination, which has to be registered in the
 * NavHost for navigate to succeed.
 */
private fun NavHostController.navigateToStore() {
    this.navigate(Screen.Store)
}

private fun openMeetingAssistantActivity() {
    // Goes through RouterManager rather than the NavHost, so the target is an activity outside
    // this Compose graph.
    RouterManager.navigation("http://therouter.com/activity_meeting_assistant")
}
