/*
 * Shows a debug screen for switching between two stored backend environments and for viewing the
 * current server region and language settings. The environment value is kept in the default MMKV
 * store under "app_environment"; when the value is absent it counts as "PRODUCT". The switch
 * button only opens a confirmation dialog. Confirming writes the opposite value, shows a toast,
 * waits one second, relaunches the app's launch intent in a cleared task and then kills the
 * current process, so the app starts again with the new value.
 */
package com.ixlevel.aiglass.ui.test

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Process
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.tencent.mmkv.MMKV
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.base_lib.base.ui.BaseComponentActivity
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.ixlevel.base_lib.utils.AppUtil
import com.ixlevel.aiglass.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestActivity : BaseComponentActivity() {
    /**
     * The read during composition and the write in the dialog share this one store, so both must
     * use the same key string.
     */
    private val mmkv = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(
                colorScheme = if (AppUtil.darkMode) darkColorScheme() else lightColorScheme(),
            ) {
                EnvironmentSwitchScreen()
            }
        }
    }

    @Composable
    fun EnvironmentSwitchScreen() {
        // The value is read directly during composition and is not observed, so a later write does
        // not update this screen. The screen only shows the new value once the app restarts.
        val currentEnv = mmkv.decodeString("app_environment") ?: "PRODUCT"
        // Any stored string other than "PRODUCT" counts as non-production. For example, "DEV" or
        // an unknown value both show the test label, and both switch to "PRODUCT".
        val isProduction = currentEnv == "PRODUCT"

        val environmentName = if (isProduction) "正式环境" else "测试环境"
        // This screen only ever writes "DEV" or "PRODUCT".
        val targetEnvironment = if (isProduction) "DEV" else "PRODUCT"

        // The flag is kept with remember rather than rememberSaveable, so it survives
        // recomposition but not a configuration change.
        var showDialog by remember { mutableStateOf(false) }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The factory runs only when the view is created, so the title and icon tint set here
            // are not updated on recomposition.
            AndroidView(
                factory = { context ->
                    TopBarWidget(context).apply {
                        setText("测试页面")
                        getLeftImageView().setColorFilter(this@TestActivity.getColor(R.color.tint))
                    }
                }
            )

            Text(
                text = "当前环境：${environmentName}",
                color = Color(getColor(R.color.color_text_title_90)),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            Button(
                onClick = { showDialog = true },
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(if (isProduction) 0xFFFF9800 else 0xFF4CAF50)
                )
            ) {
                Text(
                    text = "切换到${if (isProduction) "测试环境" else "正式环境"}",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Text(
                text = "当前服务器：${ServerRegionHelper.curServerRegion}",
                color = Color(getColor(R.color.color_text_title_90)),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            // App-level language comes from LanguageUtil, while Resources.getSystem reflects the
            // device locales, so the two lines can differ.
            Text(
                text = "App语言：${LanguageUtil.current().languageTag}\n系统语言：${Resources.getSystem().configuration.locales.toLanguageTags()}",
                color = Color(getColor(R.color.color_text_title_90)),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The dialog is composed beside the Column, not inside it, and it appears whenever the
        // flag is true.
        if (showDialog) {
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            mmkv.encode("app_environment", targetEnvironment)
                            lifecycleScope.launch {
                                ToastUtils.show("环境已切换到${if (isProduction) "测试环境" else "正式环境"}, 即将重启")
                                // The one-second pause gives the toast time to show before the
                                // process ends.
                                delay(1000)
                                // Relaunch the app so the new environment takes effect
                                val intent = packageManager.getLaunchIntentForPackage(packageName)
                                // CLEAR_TASK together with NEW_TASK drops the existing activity
                                // stack, so the relaunch starts from the launcher activity alone.
                                intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                // Ending the process discards any in-memory state built from the
                                // old environment, and the relaunched activity starts in a fresh
                                // process.
                                Process.killProcess(Process.myPid())
                            }
                        }
                    ) {

                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDialog = false }) {

                    }
                },
                title = {
                },
                text = {
                    Text(text = environmentName)
                }
            )
        }
    }
}
