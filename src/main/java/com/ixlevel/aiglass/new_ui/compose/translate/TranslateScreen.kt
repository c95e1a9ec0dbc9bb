/*
 * Renders the translation menu as a top bar followed by two rows, one for simultaneous
 * interpretation and one for document translation. Each row hands off to a private helper, so
 * navigation happens outside the composable. The interpretation row asks for audio-recording
 * permission first and only on success routes through RouterManager. The document row starts
 * TranslateFileActivity with an explicit Intent. The optional store icon uses the Compose
 * controller from LocalNavController instead.
 */
package com.ixlevel.aiglass.new_ui.compose.translate

import android.app.Activity
import android.content.Intent
import android.view.View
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
import com.ixlevel.aiglass.new_ui.translate.ui.TranslateFileActivity
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.utils.AppUtil

@Composable
fun TranslateScreen() {
    val navController = LocalNavController.current
    // The cast requires this composable to be hosted by an Activity context; any other context
    // type throws ClassCastException.
    val activity = LocalContext.current as Activity

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When isSupportStore returns false, the top bar shows only the title and offers no store
        // entry.
        if (AppUtil.isSupportStore()) {
            AppTopBar(
                titleRes = R.string.translate_tube, rightIconRes = R.mipmap.ic_store,
                onRightClick = { navigateToStore(navController, it) }
            )
        } else {
            AppTopBar(
                titleRes = R.string.translate_tube
            )
        }
        Spacer(Modifier.height(20.dp))
        MenuItem(
            iconRes = R.drawable.ic_realtime_translate,
            text = stringResource(R.string.simu_interpretation),
            onClick = { requestRecordAudioThenTranslate() }
        )
        Spacer(Modifier.height(18.dp))
        MenuItem(
            iconRes = R.drawable.icon_translate_document,
            text = stringResource(R.string.doc_trans),
            onClick = { openTranslateFile(activity) }
        )
    }
}

/**
 * Pushes Screen.Store onto the Compose back stack held by the given controller.
 */
private fun navigateToStore(controller: NavHostController, view: View) {
    controller.navigate(Screen.Store)
}

private fun requestRecordAudioThenTranslate() {
    // Only onSuccess is supplied, so this screen takes no further step of its own if the
    // permission is refused.
    PermissionUtils.requestPermission(
        PermissionUtils.PERMISSION_RECORD_AUDIO,
        onSuccess = {
            navigateToTranslateContent()
        })
}

private fun navigateToTranslateContent() {
    // This destination is reached by router path string, not through the Compose controller or an
    // explicit Intent.
    RouterManager.navigation("http://therouter.com/activity_translate_conetnent")
}

private fun openTranslateFile(activity: Activity) {
    activity.startActivity(
        Intent(
            activity,
            TranslateFileActivity::class.java
        )
    )
}
