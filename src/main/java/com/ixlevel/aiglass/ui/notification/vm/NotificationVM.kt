/*
 * Builds a switch list of installed apps for notification settings, filters and sorts it for
 * display, and writes the checked packages back to local config. loadApps fills allApps on an IO
 * coroutine, then on the main thread publishes it sorted by name. filterApps, sortApps and
 * toggleSortType share query and sortType and replace the state's menuItem list from allApps. The
 * switch listener calls saveConfig, which rebuilds the enabled set from every loaded app, not only
 * the shown ones.
 */
package com.ixlevel.aiglass.ui.notification.vm

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.NotificationConstants
import com.ixlevel.aiglass.plugins.menuItem.MenuItem
import com.ixlevel.aiglass.plugins.menuItem.MenuItemType
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin
import com.ixlevel.aiglass.plugins.searchplugin.SearchPlugin
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.notification.state.NotificationUIState
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationVM : BaseViewModel<NotificationUIState>() {

    val TAG = "[NotificationVM]"

    private var sortType = SortType.NAME

    /**
     * PRIMARY strength makes titles that differ only in case or accents compare equal, and
     * Locale.CHINA applies that locale's collation order.
     */
    private val collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.PRIMARY
    }
    private fun compareByTitle(a: Pair<String, MenuItem>, b: Pair<String, MenuItem>): Int {
        return collator.compare(a.second.title, b.second.title)
    }

    /**
     * Each pair is package name to its menu item. The package name is what saveConfig stores.
     */
    var allApps: List<Pair<String, MenuItem>> = emptyList()

    // The search query the list is filtered by, kept so that sorting keeps the filter.
    private var query = ""

    val onAppSwitchChanged = object :
        MenuViewPlugin.OnCheckedChangeListener {
        override fun onCheckedChanged(view: MenuViewPlugin?, isChecked: Boolean) {
            saveConfig()
        }
    }

    fun sortApps(type: SortType) {
        // The stored query is applied again so a re-sort keeps the current filter. Items keep
        // whatever displayTitle the last filterApps call gave them, because the same MenuItem
        // objects are reused.
        val shown = allApps.filter { it.second.title.contains(query, ignoreCase = true) }
        val sorted = when (type) {
            SortType.NAME -> shown.sortedWith(::compareByTitle)
            // Arguments are swapped for newest first: with update times 5 and 9, the item with 9
            // comes first.
            SortType.UPDATE_TIME -> shown.sortedWith { a, b ->
                compareValues(
                    b.second.updateTime,
                    a.second.updateTime
                )
            }
        }
        mState.menuItem.set(sorted.map { it.second })
    }

    fun filterApps(query: String) {
        this.query = query
        // An empty query shows every app and clears the highlight, mutating the shared items in
        // place.
        val filtered = if (query.isEmpty()) {
            allApps.map {
                it.second.apply { displayTitle = null }
            }
        } else {
            allApps.filter {
                it.second.title.contains(
                    query,
                    ignoreCase = true
                )
            }
                .map {
                    it.second.apply {
                        displayTitle = SearchPlugin.highlightText(this.title, query)
                    }
                }
        }
        mState.menuItem.set(filtered)
    }

    fun loadApps(packageManager: PackageManager) {
        val enabledApps =
            EllenoManager.localData().notificationConfig.enabledPackages
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 200 ms before showing the loading indicator and querying the package manager.
            delay(200)
            postshowDataLoading()
            // Only apps without FLAG_SYSTEM, plus system packages listed in
            // ACCESS_SYSTEM_APP_PACKAGE, are kept. Each becomes a TEXT_SWITCH item that starts
            // checked when its package is in the saved enabled set.
            try {
                // Assigned on the IO thread. Until this succeeds, sortApps, filterApps and
                // saveConfig work on an empty list, and after a failed load it stays empty.
                allApps = packageManager.getInstalledApplications(
                    PackageManager.MATCH_ALL
                )

                    .filter { appInfo ->
                        // 只显示第三方应用及允许访问的系统应用
                        NotificationConstants.ACCESS_SYSTEM_APP_PACKAGE.contains(appInfo.packageName) ||  (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
                    }
                    .map { appInfo ->
                        appInfo.packageName to MenuItem(
                            MenuItemType.TEXT_SWITCH,
                            0,
                            packageManager.getApplicationIcon(appInfo),
                            packageManager.getApplicationLabel(appInfo).toString(),
                            null,
                            "",
                            enabledApps.contains(appInfo.packageName)
                        )
                    }.toList()
                withContext(Dispatchers.Main) {
                    // The unsorted list is replaced at once by sortApps, which sorts by name and
                    // applies any query already set.
                    mState.menuItem.set(allApps.map { it.second })
                    sortApps(SortType.NAME)
                }
            } catch (e: Exception) {
                // 加载失败时忽略异常
            }
            // Reached after a successful load or after any caught exception.
            postHideDataLoading()
        }
    }

    fun saveConfig() {
        // Reads switchChecked from all loaded apps, so apps hidden by the filter keep their saved
        // state.
        val enabledPackages = allApps
            .filter { it.second.switchChecked }
            .map { it.first }
            .toSet()
        EllenoManager.localData().notificationConfig.enabledPackages = (enabledPackages)
    }

    fun toggleSortType() {
        // Flips between the two sort types, then re-sorts and updates the label to match.
        sortType = if (sortType == SortType.NAME) SortType.UPDATE_TIME else SortType.NAME
        sortApps(sortType)
        mState.sortText.set(
            if (sortType == SortType.NAME)
                XCResourceUtil.getString(R.string.sort_by_app_name) else
                XCResourceUtil.getString(R.string.sort_by_update_time)
        )
    }
}
