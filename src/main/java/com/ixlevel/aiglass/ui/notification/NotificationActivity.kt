/*
 * Shows the notification app-list screen. NotificationVM does the loading, filtering and sorting.
 * Every onResume asks the ViewModel to load apps through the PackageManager, a search plugin built
 * in onCreate filters them by query text, and the bound ClickProxy toggles the sort type. The top
 * bar's right icon opens the smart-reminder settings. onPause hides the data-loading indicator.
 */
package com.ixlevel.aiglass.ui.notification

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.searchplugin.SearchPlugin
import com.ixlevel.aiglass.ui.base.BaseActivity
import com.ixlevel.aiglass.ui.common.SmartReminderSettingActivity
import com.ixlevel.aiglass.ui.notification.state.NotificationUIState
import com.ixlevel.aiglass.ui.notification.vm.NotificationVM
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.aiglass.utils.LogUtils

/**
 * 通知界面
 *
 */
class NotificationActivity : BaseActivity<NotificationUIState, NotificationVM>() {

    companion object {
        const val TAG = "NotificationActivity"
    }

    override fun initView() {
        super.initView()
        // The !! throws if the inflated layout has no topBarWidget, so this relies on
        // activity_notification containing it.
        findViewById<TopBarWidget>(R.id.topBarWidget)!!.getRightImageView().setOnClickListener {
            startActivity(Intent(this, SmartReminderSettingActivity::class.java))
        }
    }

    /**
     * 设置搜索插件
     */
    fun setupSearchPlugin(flSearchContainer: FrameLayout) {
        val searchPlugin: SearchPlugin = SearchPlugin(this)
        // -1 for both dimensions is MATCH_PARENT, so the plugin fills its container.
        searchPlugin.setLayoutParams(
            FrameLayout.LayoutParams(-1, -1)
        )
        // The plugin is fully configured before it is attached at the end. On every query change,
        // filterApps receives only the query text; the listener's first two arguments are ignored.
        searchPlugin.setScene(4)
        searchPlugin.setHint(searchPlugin.context.getString(R.string.application_search))
        // 高亮匹配文字
        searchPlugin.setHighlightGenerator { query: String, itemText: String ->
            SearchPlugin.highlightText(itemText, query)
        }
        // 搜索查询改变时过滤应用
        searchPlugin.setOnQueryChangedListener { _: Int, _: String, query: String ->
            mViewMode.filterApps(query)
        }
        flSearchContainer.addView(searchPlugin)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_notification, 18, mViewMode)
            .addBindingParam(3, ClickProxy())

    }


    /**
     * An instance is passed into the binding next to the ViewModel, so the layout can call
     * onSortClick, which toggles the sort order held by the ViewModel.
     */
    inner class ClickProxy {
        fun onSortClick() {
            mViewMode.toggleSortType()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the fl_search lookup needs the layout to be in place by
        // then; the !! throws otherwise.
        val flSearchContainer = findViewById<FrameLayout>(R.id.fl_search)!!
        setupSearchPlugin(flSearchContainer)
    }

    override fun onPause() {
        super.onPause()
        // Hides any loading indicator when the screen leaves the foreground, so it is not left on
        // screen while loadApps may still be running.
        hideDataLoading()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.info(TAG, "onResume")
        val pm = packageManager
        // Loads on every resume rather than once in onCreate, so coming back from the settings
        // screen triggers a fresh load.
        mViewMode.loadApps(pm)
    }
}
