/*
 * Hosts the Compose UI: onCreate wraps HomeScreenPages in AiGlassTheme, and startScreen launches
 * this activity with a Screen's route stored as an intent extra.
 */
package com.ixlevel.aiglass.new_ui.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent

import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.base_lib.base.ui.BaseComponentActivity

class ComposeEntryActivity : BaseComponentActivity() {

    companion object {
        const val ROUTE = "route"
        fun startScreen(context: Context, screen: Screen) {
            context.startActivity(Intent(context, ComposeEntryActivity::class.java).apply {
                putExtra(ROUTE, screen.route)
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AiGlassTheme {
                HomeScreenPages()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls return the newest route extra
        // rather than the intent that first created the activity.
        setIntent(intent)
    }
}
