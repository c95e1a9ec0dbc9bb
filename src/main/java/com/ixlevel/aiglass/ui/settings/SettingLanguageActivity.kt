/*
 * Shows the language setting screen: it fills the language items once on create and routes every
 * back action through one callback. Both the top bar button and the system back gesture reach that
 * callback through the back dispatcher. If the view model reports no language change, the screen
 * simply closes. Otherwise it starts the home screen, waits briefly, then finishes every other
 * tracked activity and itself, so only the new home screen is left.
 */
package com.ixlevel.aiglass.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.home.HomeActivity
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.settings.state.SettingLanguageUIState
import com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM
import com.ixlevel.aiglass.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingLanguageActivity : BaseActivity<SettingLanguageUIState, SettingLanguageVM>() {

    // 18 and 3 are the binding variable ids for the view model and the click proxy
    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_setting_language, 18, mViewMode)
        .addBindingParam(3, ClickProxy())

    inner class ClickProxy {
        // This goes through the dispatcher rather than calling finish(), so a top bar tap gets the
        // same language-change check as the system back gesture.
        val topBarClickHandler = View.OnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initView() {
        super.initView()
        // Because the callback is registered with this activity as lifecycle owner, it is only
        // active while the activity is started, and it is removed on destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When nothing changed, there is no need to rebuild the back stack, so closing
                // this screen is enough.
                if (!mViewMode.isLanguageChanged) {
                    finish()
                    return
                }
                startActivity(Intent(this@SettingLanguageActivity, HomeActivity::class.java))
                lifecycleScope.launch {
                    // The 100 ms pause comes after startActivity and before the activity list is
                    // read, which gives the just-started home screen time to be created.
                    delay(100L)
                    Dispatchers.Main.run {
                        // Close every activity except the newest one, then this one
                        val homeActivity = Utils.getActivityList().last()
                        Utils.getActivityList().forEach {
                            if (it != homeActivity) {
                                it.finish()
                            }
                        }
                        finish()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the language list is filled once per activity creation.
        mUIState.initLanguageItem()
    }
}
