/*
 * Shows and edits the teleprompter turn settings: whether text advances by page or by line, and
 * which of three speed levels applies. initView reads the stored promptu config once and fills
 * mUIState with the mode flags, the three speed labels and one selected speed. The layout's
 * ClickProxy handlers then write the chosen turn mode and speed level back onto that same config
 * object while updating the same UI flags. Each handler clears all three mTurnSpeed flags before
 * setting one, so at most one is true.
 */
package com.ixlevel.aiglass.ui.teleprompter

import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.teleprompter.state.TeleprompterSettingUIState
import com.ixlevel.aiglass.ui.teleprompter.vm.TeleprompterSettingVM
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

class TeleprompterSettingActivity : BaseActivity<TeleprompterSettingUIState, TeleprompterSettingVM>() {
    override fun enableTransparentStatusBar(): Boolean = true

    override fun getDataBindingConfig(): DataBindingConfig {
        // ClickProxy is handed to the layout as a binding parameter, so its methods serve as the
        // click targets for back, mode and speed options.
        return DataBindingConfig(R.layout.activity_teleprompter_setting, 18, mViewMode)
            .addBindingParam(3, ClickProxy()) //点击事件
    }

    override fun initView() {
        super.initView()
        // The mode is chosen from isTurnLine, while the click handlers write turnMode. The level
        // maps TYPE_LEVEL0, TYPE_LEVEL1 and TYPE_LEVEL2 to the first, second and third speed
        // option.
        val config = EllenoManager.localData().promptuConfig
        // Because the flags are cleared first, a stored level outside the three handled constants
        // leaves no speed option selected.
        clearTurnSpeedSelection()
        if (!config.isTurnLine) {
            //逐页模式
            mUIState.mTurnTypePageMode.set(true)
            mUIState.mTurnTypeLineMode.set(false)
            // Page labels are 10, 15 and 20 seconds per page for levels 0, 1 and 2, and line mode
            // below uses 3, 5 and 10 seconds per line.
            mUIState.mTurnSpeedText1.set("10" + getString(R.string.seconds_per_page))
            mUIState.mTurnSpeedText2.set("15" + getString(R.string.seconds_per_page))
            mUIState.mTurnSpeedText3.set("20" + getString(R.string.seconds_per_page))
            ClickProxy().onCheckPage()

            when (config.turnSpeedLevel) {
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0 -> {
                    mUIState.mTurnSpeed1.set(true)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1 -> {
                    mUIState.mTurnSpeed2.set(true)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL2 -> {
                    mUIState.mTurnSpeed3.set(true)
                }
            }
        } else {
            //逐行模式
            mUIState.mTurnTypePageMode.set(false)
            mUIState.mTurnTypeLineMode.set(true)
            mUIState.mTurnSpeedText1.set("3" + getString(R.string.seconds_per_line))
            mUIState.mTurnSpeedText2.set("5" + getString(R.string.seconds_per_line))
            mUIState.mTurnSpeedText3.set("10" + getString(R.string.seconds_per_line))
            ClickProxy().onCheckLine()
            when (config.turnSpeedLevel) {
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0 -> {
                    mUIState.mTurnSpeed1.set(true)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1 -> {
                    mUIState.mTurnSpeed2.set(true)
                }
                EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL2 -> {
                    mUIState.mTurnSpeed3.set(true)
                }
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
    }

    /**
     * Resets all three speed flags, and every caller then sets exactly one, so the options behave
     * like a radio group.
     */
    fun clearTurnSpeedSelection() {
        mUIState.mTurnSpeed1.set(false)
        mUIState.mTurnSpeed2.set(false)
        mUIState.mTurnSpeed3.set(false)
    }

    /**
     * It is an inner class so the handlers can reach mUIState, getString and finish of the
     * enclosing activity.
     */
    inner class ClickProxy {
        fun onBack() {
            finish()
        }

        fun onCheckLine() {
            // Tapping the mode that is already active returns early, so the current speed choice
            // is kept instead of being reset to the default.
            if (mUIState.mTurnTypeLineMode.get() == true) {
                return
            }
            // Switching to line mode resets the speed to level 1 (5 seconds per line), both in
            // config and in the second option flag.
            clearTurnSpeedSelection()
            //默认5秒一行
            val config = EllenoManager.localData().promptuConfig
            config.turnMode = EllenoSettingConst.PromptuTurnMode.TYPE_LINE
            config.turnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1
            mUIState.mTurnTypePageMode.set(false)
            mUIState.mTurnTypeLineMode.set(true)
            mUIState.mTurnSpeed2.set(true)
            mUIState.mTurnSpeedText1.set("3" + getString(R.string.seconds_per_line))
            mUIState.mTurnSpeedText2.set("5" + getString(R.string.seconds_per_line))
            mUIState.mTurnSpeedText3.set("10" + getString(R.string.seconds_per_line))
        }

        fun onCheckPage() {
            if (mUIState.mTurnTypePageMode.get() == true) {
                return
            }
            // Switching to page mode selects level 0, so the first option shows as 10 seconds per
            // page.
            clearTurnSpeedSelection()
            //默认10秒一页
            val config = EllenoManager.localData().promptuConfig
            config.turnMode = EllenoSettingConst.PromptuTurnMode.TYPE_PAGE
            config.turnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0
            mUIState.mTurnTypePageMode.set(true)
            mUIState.mTurnTypeLineMode.set(false)
            mUIState.mTurnSpeed1.set(true)
            mUIState.mTurnSpeedText1.set("10" + getString(R.string.seconds_per_page))
            mUIState.mTurnSpeedText2.set("15" + getString(R.string.seconds_per_page))
            mUIState.mTurnSpeedText3.set("20" + getString(R.string.seconds_per_page))
        }


        /**
         * speed is the 1-based option index from the layout, and values other than 1, 2 or 3
         * change nothing.
         */
        fun onCheckSpeed(speed: Int) {
            when (speed) {
                1 -> {
                    // If the page-mode flag holds null, the let block is skipped and neither the
                    // UI nor the config changes. Otherwise the tapped option's label is rewritten
                    // for the current mode, for example option 2 in line mode becomes "5" plus the
                    // per-line string.
                    val isPage = mUIState.mTurnTypePageMode.get()
                    isPage?.let {
                        if (it) {
                            mUIState.mTurnSpeedText1.set("10" + getString(R.string.seconds_per_page))
                        } else {
                            mUIState.mTurnSpeedText1.set("3" + getString(R.string.seconds_per_line))
                        }
                        // Clearing before setting keeps only the tapped option selected, and the
                        // level then written to config matches the option, so option 1 stores
                        // TYPE_LEVEL0.
                        clearTurnSpeedSelection()
                        mUIState.mTurnSpeed1.set(true)
                        val config = EllenoManager.localData().promptuConfig
                        config.turnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0
                    }
                }

                2 -> {
                    val isPage = mUIState.mTurnTypePageMode.get()
                    isPage?.let {
                        if (it) {
                            mUIState.mTurnSpeedText2.set("15" + getString(R.string.seconds_per_page))
                        } else {
                            mUIState.mTurnSpeedText2.set("5" + getString(R.string.seconds_per_line))
                        }
                        // Option 2 follows the same order as option 1, so a tap here stores
                        // TYPE_LEVEL1 and shows 15 seconds per page or 5 seconds per line.
                        clearTurnSpeedSelection()
                        mUIState.mTurnSpeed2.set(true)
                        val config = EllenoManager.localData().promptuConfig
                        config.turnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL1
                    }
                }
                3 -> {
                    val isPage = mUIState.mTurnTypePageMode.get()
                    isPage?.let {
                        if (it) {
                            mUIState.mTurnSpeedText3.set("20" + getString(R.string.seconds_per_page))
                        } else {
                            mUIState.mTurnSpeedText3.set("10" + getString(R.string.seconds_per_line))
                        }
                        // Option 3 stores TYPE_LEVEL2, the slowest setting in both modes: 20
                        // seconds per page or 10 seconds per line.
                        clearTurnSpeedSelection()
                        mUIState.mTurnSpeed3.set(true)
                        val config = EllenoManager.localData().promptuConfig
                        config.turnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL2
                    }
                }
            }
        }
    }
}
