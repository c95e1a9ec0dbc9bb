/*
 * Shows a map screen that follows the device location, searches places, keeps a search history and
 * plans routes, then hands the chosen route to a navigation detail screen. The shared map client
 * produces results on three flows collected in onCreate: locations, planned paths and place-search
 * hits. Typing in the search box calls getAddress, and picking a result saves it to history and
 * calls requestRoute. The resulting paths fill up to three route cards through showNaviPaths and
 * showRouteInfo. The click handlers live in the companion object and receive the activity
 * explicitly, and they share currentLocation, startPoint, endPoint and navigationMode.
 */
package com.ixlevel.aiglass.new_ui.navigation

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutNavigationMainBinding
import com.ixlevel.aiglass.listener.CommanTextWatcher
import com.ixlevel.aiglass.new_ui.dialog.NavigationFirstTipDialog
import com.ixlevel.aiglass.new_ui.navigation.adapter.NavigationMapItemAdapter
import com.ixlevel.aiglass.new_ui.navigation.provider.IMapClient
import com.ixlevel.aiglass.new_ui.navigation.provider.NavigationMode
import com.ixlevel.aiglass.new_ui.navigation.provider.amap.AMapClient
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.LatLngPosition
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapLocation
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapNaviPath
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import com.ixlevel.aiglass.new_ui.navigation.vm.NavigationMainVM
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.PermissionUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.manager.RouterManager
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.net.utils.ext.clearItems
import com.ixlevel.base_lib.utils.TimeFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NavigationMainActivity : BaseViewBindingActivity<ActivityLayoutNavigationMainBinding, NavigationMainVM>(){
    /**
     * Last known position, written by the location flow collector and by onLocationUpdated; while
     * null, picking a place shows the route dialog but plans no route.
     */
    private var currentLocation: MapLocation? = null
    /**
     * True until the first location arrives; that first update reveals the bottom sheet and hides
     * the loading shown in onCreate.
     */
    private var isFirstLocation = true
    /**
     * Assigned in initView; onPoiItemClick, startNavigation and onEndLocationClick read it, so
     * they must not run before initView.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Shared map client instance; onDestroy calls release on it, so the same instance is released
     * when this screen ends.
     */
    private val mapClient: IMapClient = AMapClient.getInstance()
    /**
     * Lazy because createAdapter needs the activity instance, which is not usable in a plain field
     * initializer that references this.
     */
    private val adapter by lazy { createAdapter(this) }
    /**
     * Set together with endPoint only in onPoiItemClick; the mode handlers and the path collector
     * do nothing useful until both are non-null.
     */
    private var startPoint: NavigationMapEntity? = null
    private var endPoint: NavigationMapEntity? = null
    private var currentAddress: String? = null
    /**
     * Mode of the latest route request; showRouteInfo uses it to highlight the matching mode
     * button, and startNavigation passes it to the detail screen.
     */
    private var navigationMode: NavigationMode = NavigationMode.CARING

    // 规划路线
    fun requestRoute(startPoint:NavigationMapEntity,endPosition: NavigationMapEntity,mode:NavigationMode){
        // Stored before the request so that, when the paths arrive later, showRouteInfo highlights
        // the mode that produced them.
        this.navigationMode = mode
        // The naviPathsFlow collector hides this loading after every emission, including an empty
        // one.
        mViewModel.postShowLoadingEvent(XCResourceUtil.getString(R.string.string_navigation_main_get_way))
        // Returns nothing; the planned paths arrive asynchronously on naviPathsFlow.
        mapClient.changeRoute(mode,startPoint,endPosition)
    }

    // 获取地址
    fun getAddress(keyword:String){
        // Hits arrive on poiFlow; the collector ignores them once the search box is empty or when
        // the result list is empty.
        mapClient.poiSearch(this,keyword)
    }

    /**
     * Handlers here take the activity or binding as parameters instead of capturing them, so each
     * call names the state it touches.
     */
    companion object {
        private const val TAG = "[NavigationMainActivity] "

        /**
         * 创建地图项适配器
         * @param self NavigationMainActivity 实例，用于回调
         * @return NavigationMapItemAdapter 实例
         */
        private fun createAdapter(self: NavigationMainActivity): NavigationMapItemAdapter {
            // Every tap on a list item goes to onPoiItemClick with the tapped entity.
            return NavigationMapItemAdapter { onPoiItemClick(self, it) }
        }

        /**
         * 读取本地保存的历史记录
         */
        private fun getItems(): ArrayList<NavigationMapEntity> {
            val list = ArrayList<NavigationMapEntity>()
            // Any failure, such as a missing key or unparsable JSON, is swallowed, so the caller
            // gets an empty list.
            kotlin.runCatching {
                val listText = SPUtils.getInstance().getString("sp_history_items")
                LogUtils.info("getItems", "json  " + listText)
                list.addAll(
                    GsonUtils.fromJson<ArrayList<NavigationMapEntity>>(
                        listText, object : TypeToken<ArrayList<NavigationMapEntity>>() {}.type
                    )
                )
            }
            return list
        }

        /**
         * POI 项点击回调
         * @param self NavigationMainActivity 实例
         * @param it 点击的地图项实体
         */
        private fun onPoiItemClick(self: NavigationMainActivity, it: NavigationMapEntity) {
            // Rebuilds the history with the tapped entity first, drops earlier copies of it, and
            // caps the list at 20 entries. Example: with 20 stored items and none equal to the new
            // one, the list is trimmed to 19 and then the new item is inserted, giving 20. If the
            // item was already at position 5, the 19 others are kept without trimming, and it
            // moves to the front.
            val list = ArrayList<NavigationMapEntity>()
            kotlin.runCatching {
                val listText = SPUtils.getInstance().getString("sp_history_items")

                // No stored history means the new list holds only the tapped entity.
                if (listText.isNullOrEmpty()) {
                    list.add(it)
                } else {
                    val historyItems: ArrayList<NavigationMapEntity> = GsonUtils.fromJson(
                        listText, object : TypeToken<ArrayList<NavigationMapEntity>>() {}.type
                    )
                    // Entries count as equal only when their whole JSON serialisations match, so
                    // two entries differing in any field are both kept.
                    historyItems.forEach { item ->
                        if(GsonUtils.toJson(item) != GsonUtils.toJson(it)){
                            list.add(item)
                        }
                    }
                    // Trimming happens before the insert, so the list ends with at most 20
                    // entries.
                    while(list.size >= 20){
                        list.removeAt(list.size - 1)
                    }
                    list.add(0,it)
                }

                LogUtils.info("getItems","json  "+GsonUtils.toJson(list))
                SPUtils.getInstance().put("sp_history_items", GsonUtils.toJson(list))
            }.onFailure { error ->
                SPUtils.getInstance().put("sp_history_items", GsonUtils.toJson(list))
                // On any failure the partly built list is stored in place of the old text, and the
                // error is only logged.
                LogUtils.info("saveItems","saveItems   "+error.toString())
            }
            self.binding?.apply {
                // Collapsing the sheet hides the search list, the keyboard and the cursor through
                // the sheet callback, leaving room for the route dialog.
                self.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                llBottomDialog.visibility = View.VISIBLE
                // A clickable view consumes its touches, so taps on the dialog do not reach the
                // map underneath.
                llBottomDialog.setOnClickListener { onBottomDialogClick(it) }
                // Posted so that both views have measured heights when adjustContainHeight reads
                // them.
                llBottomDialog.post { adjustContainHeight(this) }
                (ivLocation.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // Lifts the locate button above the route dialog; reassigning the same params
                    // object makes the view apply the new margin.
                    bottomMargin = ConvertUtils.dp2px(80f)
                    ivLocation.layoutParams = ivLocation.layoutParams
                }
                tvEndLocation.text = it.title
                // Copied to a local so the null check smart-casts.
                val currentLocation = self.currentLocation
                if(currentLocation != null){
                    // The start entity is built from the current coordinates with currentAddress
                    // as its title and fixed values for the other arguments.
                    val startPoint = NavigationMapEntity(
                        self.currentAddress,
                        0,
                        "",
                        LatLngPosition(currentLocation.latitude, currentLocation.longitude),
                        ""
                    )
                    self.startPoint = startPoint
                    self.endPoint = it
                    // A newly chosen destination always starts in CARING mode.
                    self.requestRoute(startPoint,it,NavigationMode.CARING)

                }
            }
        }

        /**
         * 底部对话框点击回调（无操作）
         * @param self 底部对话框 View
         */
        private fun onBottomDialogClick(self: View) {
            // no-op
        }

        /**
         * 调整容器高度，使内容区域适应底部对话框
         * @param self ActivityLayoutNavigationMainBinding 实例
         */
        private fun adjustContainHeight(self: ActivityLayoutNavigationMainBinding) {
            // Shrinks the container by the dialog height but gives back 50 dp. Example: with a
            // 2000 px container, a 600 px dialog and 50 dp = 150 px at density 3, the height
            // becomes 1550 px.
            self.clContian.layoutParams.height =
                self.clContian.measuredHeight - self.llBottomDialog.measuredHeight + ConvertUtils.dp2px(50f)
            // Setting the params again makes the new height take effect.
            self.clContian.layoutParams = self.clContian.layoutParams
        }

        /**
         * 返回按钮点击回调
         * @param self NavigationMainActivity 实例
         */
        private fun onBackClick(self: NavigationMainActivity, it: View) {
            self.finish()
        }

        /**
         * 定位到当前位置
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onLocationClick(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Recentres the map on the client's own location and takes no coordinates here.
            self.mapClient.moveToLocation(binding.naviView)
        }

        /**
         * 路线 1 点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onRoute1Click(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // After the reset the card is unselected, so the toggle always leaves it selected;
            // index 0 draws the first planned path.
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            self.mapClient.drawRouteByIndex(binding.naviView, 0)
        }

        /**
         * 路线 2 点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onRoute2Click(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Same as route 1 but draws the path at index 1.
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            self.mapClient.drawRouteByIndex(binding.naviView, 1)
        }

        /**
         * 路线 3 点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onRoute3Click(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Same as route 1 but draws the path at index 2.
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            self.mapClient.drawRouteByIndex(binding.naviView, 2)
        }

        /**
         * 骑行模式点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onCyclingModeClick(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Marks this mode and the first card selected, then plans a new cycling route. Before
            // any destination is picked, the !! throws inside runCatching, so the tap only changes
            // the selection.
            self.resetModeSelection()
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            binding.llWay1.isSelected = true
            kotlin.runCatching {
                self.requestRoute(self.startPoint!!,self.endPoint!!,NavigationMode.CYCLING)
            }
        }

        /**
         * 步行模式点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onWalkingModeClick(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Walking counterpart of onCyclingModeClick, with the same selection changes and the
            // same silent skip when no destination has been picked.
            self.resetModeSelection()
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            binding.llWay1.isSelected = true
            kotlin.runCatching {
                self.requestRoute(self.startPoint!!,self.endPoint!!,NavigationMode.WALKING)

            }
        }

        /**
         * CARING 模式点击回调
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onCaringModeClick(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // CARING counterpart of onCyclingModeClick; when the paths arrive, showRouteInfo
            // selects these same views again.
            self.resetModeSelection()
            self.resetRouteSelection()
            it.isSelected = !it.isSelected
            binding.llWay1.isSelected = true
            kotlin.runCatching {
                self.requestRoute(self.startPoint!!,self.endPoint!!,NavigationMode.CARING)
            }
        }

        /**
         * 开始导航按钮点击回调（后台定位权限检查）
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun onNavigationClick(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding, it: View) {
            // Asks for background location, with a prompt string, and passes startNavigation as
            // the callback run by PermissionUtils.
            PermissionUtils.requestPermission(
                PermissionUtils.PERMISSION_BACKGROUND_LOCATION,
                "开启实时导航需要授权后台定位权限,是否去授权？",
            ) { startNavigation(self,binding) }
        }

        /**
         * 启动导航，跳转到导航详情页
         * @param self NavigationMainActivity 实例
         * @param binding 界面绑定实例
         */
        private fun startNavigation(self: NavigationMainActivity, binding: ActivityLayoutNavigationMainBinding) {
            // Opens the detail screen through the router and passes the current navigationMode as
            // its argument.
            RouterManager.navigation("http://therouter.com/activity_navigation_detail",
                self.navigationMode
            )
            val endContent = self.endPoint?.title ?: ""
            // After a 500 ms delay on the view model scope, sends a notify command with the
            // destination title and the current time in seconds; an empty title is sent when there
            // is no endPoint.
            self.mViewModel.scope.launch {
                delay(500)
                EllenoManager.command().notifyCommand
                    .sendNotify(100, "导航", "目的地", endContent, System.currentTimeMillis() / 1000)
            }
            // The remaining steps return this screen to its search state, as onEndLocationClick
            // does, so the user sees the history after leaving the detail screen.
            if (binding.etSearch.text.toString().isEmpty()) {
                self.adapter.submitList(getItems())
            }
            binding.llBottomDialog.visibility = View.GONE
            binding.llBottomDialog.post { expandContain(binding) }
            binding.llBottomSheet.visibility = View.VISIBLE
            (binding.ivLocation.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // 160 dp keeps the locate button above the expanded sheet, compared with 80 dp
                // above the route dialog.
                bottomMargin = ConvertUtils.dp2px(160f)
                binding.ivLocation.layoutParams = binding.ivLocation.layoutParams
            }
            self.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            self.mapClient.moveToLocation(binding.naviView)
        }

        /**
         * 展开容器区域，使内容区域全屏显示
         * @param self ActivityLayoutNavigationMainBinding 实例
         */
        private fun expandContain(self: ActivityLayoutNavigationMainBinding) {
            // Restores full height after adjustContainHeight had shrunk the container for the
            // dialog.
            self.clContian.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            self.clContian.layoutParams = self.clContian.layoutParams
        }

        /**
         * 清空历史按钮点击回调
         * @param self NavigationMainActivity 实例
         */
        private fun onClearHistoryClick(self: NavigationMainActivity, it: View) {
            // History is cleared only through the confirmation dialog's callback.
            DialogUtils.showCommon(XCResourceUtil.getString(R.string.string_clear_all_history)) { clearHistory(self) }
        }

        /**
         * 清空历史记录并刷新列表
         * @param self NavigationMainActivity 实例
         */
        private fun clearHistory(self: NavigationMainActivity) {
            // Uses the same key that getItems and onPoiItemClick read and write, then empties the
            // visible list to match.
            clearItems("sp_history_items")
            self.adapter.submitList(arrayListOf())
        }

        /**
         * 终点位置点击回调，展示历史记录并展开底部面板
         * @param self ActivityLayoutNavigationMainBinding 实例
         * @param activity NavigationMainActivity 实例
         */
        private fun onEndLocationClick(self: ActivityLayoutNavigationMainBinding, activity: NavigationMainActivity, it: View) {
            // When the search box has text, the current search results stay; otherwise the stored
            // history is shown.
            if (self.etSearch.text.toString().isEmpty()) {
                activity.adapter.submitList(getItems())
            }
            self.llBottomDialog.visibility = View.GONE
            // Posted so the container grows after the dialog's visibility change has been applied.
            self.llBottomDialog.post { expandContainOnClick(self) }
            self.llBottomSheet.visibility = View.VISIBLE
            (self.ivLocation.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = ConvertUtils.dp2px(160f)
                self.ivLocation.layoutParams = self.ivLocation.layoutParams
            }
            // Expanding triggers the sheet callback, which shows the list and history and turns
            // the search icon into a back arrow.
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            activity.mapClient.moveToLocation(self.naviView)
        }

        /**
         * 展开容器至全屏高度
         * @param self ActivityLayoutNavigationMainBinding 实例
         */
        private fun expandContainOnClick(self: ActivityLayoutNavigationMainBinding) {
            self.clContian.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            self.clContian.layoutParams = self.clContian.layoutParams
        }

        /**
         * 根据系统栏高度调整返回按钮的上边距
         * @param self ActivityLayoutNavigationMainBinding 实例
         * @param insets WindowInsetsCompat 实例
         */
        private fun applyTopInset(self: ActivityLayoutNavigationMainBinding, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Uses the top of the system-bar insets. Example: a 72 px bar plus 5 dp (15 px at
            // density 3) gives a top margin of 87 px.
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            com.ixlevel.aiglass.utils.LogUtils.info(TAG, "systemBars: $statusBarHeight")
            val params = self.ivBack.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight + ConvertUtils.dp2px(5F)
            // The insets are returned unchanged, so other views still receive them.
            return insets
        }

        /**
         * 禁用导航首次提示对话框
         */
        private fun disableNavigationTip() {
            // Read in initView with a default of true; after this the first-tip dialog is no
            // longer shown.
            SPUtils.getInstance().put("sp_show_navigation_dialog", false)
        }
    }



    /**
     * Fills the route card chosen by uiIndex; values other than 0, 1 or 2 are ignored. Only index
     * 0 draws a route, so the first path is the one displayed on the map. It also resets both
     * selections and then selects card 1 and the button for navigationMode.
     */
    fun showRouteInfo(routeId: Int, uiIndex: Int, time: String, distance: String, traffic: String) {
        binding?.apply {
            when (uiIndex) {
                0 -> {
                    // Draws by the path's own id, while the route-card clicks draw by list index.
                    mapClient.drawRouteById(naviView,routeId)
                    resetRouteSelection()
                    resetModeSelection()
                    llWay1.isSelected = true
                    llWay1.visibility = View.VISIBLE
                    tvWay1Time.text = time
                    tvWay1Distance.text = distance
                    tvWay1Traffic.text = traffic
                    when(navigationMode){
                        NavigationMode.CYCLING -> {
                            llModeCycling.isSelected = true
                        }
                        NavigationMode.WALKING -> {
                            llModeWalking.isSelected = true
                        }
                        NavigationMode.CARING -> {
                            llModeCaring.isSelected = true
                        }
                    }
                }
                // Cards 2 and 3 only become visible with their text filled in; the selection and
                // the map stay on the first path.
                1 -> {
                    llWay2.visibility = View.VISIBLE
                    tvWay2Time.text = time
                    tvWay2Distance.text = distance
                    tvWay2Traffic.text = traffic
                }
                2 -> {
                    llWay3.visibility = View.VISIBLE
                    tvWay3Time.text = time
                    tvWay3Distance.text = distance
                    tvWay3Traffic.text = traffic
                }
            }
        }
    }

    /**
     * Expects TimeFormatUtils to return text with at least three colon-separated parts and returns
     * "" otherwise; non-numeric parts count as 0. Example: "01:05:30" gives 1 hour 5 minutes, with
     * seconds dropped; "02:00:10" gives only 2 hours; "00:00:45" gives 45 seconds. The unit words
     * come from string resources.
     */
    private fun formatDuration(allTime: Int): String {
        val splitStr = TimeFormatUtils.getTimeString(allTime).split(":")
        if (splitStr.size < 3) return ""

        val hour = splitStr[0].toIntOrNull() ?: 0
        val minute = splitStr[1].toIntOrNull() ?: 0
        val second = splitStr[2].toIntOrNull() ?: 0

        return buildString {
            if (hour > 0) {
                append(hour)
                append(XCResourceUtil.getString(R.string.string_navitation_main_time_hour))
            }
            if (minute > 0) {
                append(minute)
                append(XCResourceUtil.getString(R.string.string_navitation_main_time_munite))
            } else if (hour == 0) {
                append(second)
                append(XCResourceUtil.getString(R.string.string_navitation_main_time_second))
            }
        }
    }

    /**
     * Clears all three mode buttons; callers select one afterwards.
     */
    private fun resetModeSelection() {
        binding?.apply {
            llModeCycling.isSelected = false
            llModeWalking.isSelected = false
            llModeCaring.isSelected = false
        }
    }

    private fun resetRouteSelection() {
        binding?.apply {
            llWay1.isSelected = false
            llWay2.isSelected = false
            llWay3.isSelected = false
        }
    }

    /**
     * Lets showNaviPaths start from no cards, so a result with fewer than three paths leaves the
     * extra cards hidden.
     */
    private fun hideRouteViews() {
        binding?.apply {
            llWay1.visibility = View.GONE
            llWay2.visibility = View.GONE
            llWay3.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        com.ixlevel.aiglass.utils.LogUtils.info(TAG, "onDestroyonResume")
        // Errors from the map client's resume are swallowed.
        kotlin.runCatching {
            binding?.let {
                binding?.naviView?.let {
                    mapClient.onResume(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Each lifecycle step is forwarded to the map client only while the binding and map view
        // exist.
        binding?.naviView?.let { mapClient.onPause(it) }
    }

    override fun onStop() {
        super.onStop()
        binding?.naviView?.let { mapClient.onStop(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.naviView?.let { mapClient.onDestroy(it) }
        // Releases the shared client after the map view's own destroy call.
        mapClient.release()
    }

    override fun isShowTitleBar(): Boolean = false

    override fun isShowStatus(): Boolean = false

    override fun contentLayoutId(): Int = R.layout.activity_layout_navigation_main

    override fun initView() {
        super.initView()
        binding?.apply {
            // The default "0" makes the check below skip when nothing was cached; a stored value
            // that is not a number would throw here.
            val latitude = SPUtils.getInstance().getString("sp_location_latitude", "0").toDouble()
            val longitude = SPUtils.getInstance().getString("sp_location_longitude", "0").toDouble()
            if(latitude != 0.0 && longitude != 0.0){
                // Shows the last cached position at once, before a live fix arrives.
                onLocationUpdated(latitude, longitude)
            }

            ivBack.setOnClickListener { onBackClick(this@NavigationMainActivity,it) }

            ivLocation.setOnClickListener { onLocationClick(this@NavigationMainActivity ,this,it) }

            bottomSheetBehavior = BottomSheetBehavior.from<View>(llBottomSheet).apply {
                // A 140 dp peek keeps the search bar visible when collapsed, and the height is
                // capped at the screen height minus the status bar.
                peekHeight = ConvertUtils.dp2px(140f)
                isFitToContents = true
                maxHeight = resources.displayMetrics.heightPixels - BarUtils.getStatusBarHeight()
                skipCollapsed = false
            }

            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Expanded shows the list and history, and makes the search icon a back
                        // arrow (the right arrow rotated 180°) that finishes the activity.
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            com.ixlevel.aiglass.utils.LogUtils.info(TAG, "STATE_EXPANDED")
                            etSearch.isCursorVisible = true
                            rvContain.visibility = View.VISIBLE
                            llHistoryContain.visibility = View.VISIBLE
                            ivSearchAndBack.setImageResource(com.ixlevel.res_lib.R.drawable.icon_arrow_right)
                            ivSearchAndBack.rotation = 180f
                            ivSearchAndBack.setOnClickListener { onCloseClick(this@NavigationMainActivity,it) }
                        }
                        // Collapsed hides the list, keyboard and cursor, and restores the search
                        // icon with a click that does nothing.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            com.ixlevel.aiglass.utils.LogUtils.info(TAG, "STATE_EXPANDED CLOSE")
                            rvContain.visibility = View.GONE
                            llHistoryContain.visibility = View.GONE
                            KeyboardUtils.hideSoftInput(this@NavigationMainActivity)
                            etSearch.apply {
                                isCursorVisible = false
                                clearFocus()
                            }
                            ivSearchAndBack.setImageResource(R.drawable.ic_search)
                            ivSearchAndBack.rotation = 0f
                            ivSearchAndBack.setOnClickListener { ignoreClick(it) }
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                private fun onCloseClick(self: NavigationMainActivity, it: View) {
                    self.finish()
                }

                private fun ignoreClick(it: View) {
                    // no-op
                }
            })

            // Focusing the search box expands the sheet, which runs the expanded branch above.
            etSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus)  { bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
            }

            etSearch.addTextChangedListener(object : CommanTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    // Shadows the outer binding so the code below works with a non-null value and
                    // returns early if there is none.
                    val binding = binding ?: return
                    // Empty text shows the history again; any other text starts a new place search
                    // on every change.
                    if (s.isEmpty()) {
                        binding.llHistoryContain.visibility = View.VISIBLE
                        adapter.submitList(getItems())
                    } else {
                        binding.llHistoryContain.visibility = View.GONE
                        getAddress(s.toString())
                    }
                }
            })

            rvContain.adapter = this@NavigationMainActivity.adapter
            // The history is shown from the start, before the user types anything.
            adapter.submitList(getItems())

            llWay1.setOnClickListener { onRoute1Click(this@NavigationMainActivity,this,it) }

            llWay2.setOnClickListener { onRoute2Click(this@NavigationMainActivity,this,it) }

            llWay3.setOnClickListener { onRoute3Click(this@NavigationMainActivity,this,it) }


            llModeCycling.setOnClickListener { onCyclingModeClick(this@NavigationMainActivity,this,it) }

            llModeWalking.setOnClickListener { onWalkingModeClick(this@NavigationMainActivity,this,it) }

            llModeCaring.setOnClickListener { onCaringModeClick(this@NavigationMainActivity,this,it) }

            tvNavigation.setOnClickListener { onNavigationClick(this@NavigationMainActivity,this,it) }

            tvClear.setOnClickListener { onClearHistoryClick(this@NavigationMainActivity,it) }

            tvEndLocation.setOnClickListener { onEndLocationClick(this,this@NavigationMainActivity,it) }

            // The insets listener on the content root places the back button below the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { v, insets ->
                applyTopInset(this,v,insets)}
        }

        // Shown on each launch until the dialog's callback stores false under this key.
        val showTip = SPUtils.getInstance().getBoolean("sp_show_navigation_dialog", true)
        if (showTip) {
            val dialog = NavigationFirstTipDialog(this) { disableNavigationTip() }
            dialog.show()
        }
    }

    /**
     * Moves the map, records the position and caches it as strings under the keys initView reads
     * on the next launch.
     */
    private fun onLocationUpdated(latitude: Double, longitude: Double) {
        com.ixlevel.aiglass.utils.LogUtils.info(TAG, "latitude " + latitude +"  longitude  "+longitude)
        binding?.naviView?.let { mapClient.moveToLocation(it, latitude, longitude) }
        currentLocation = MapLocation(latitude, longitude)
        SPUtils.getInstance().put("sp_location_latitude", latitude.toString())
        SPUtils.getInstance().put("sp_location_longitude", longitude.toString())
        if (isFirstLocation) {
            // The bottom sheet stays hidden until the first fix, and the loading posted in
            // onCreate ends here.
            binding?.llBottomSheet?.visibility = View.VISIBLE
            mViewModel.postHideLoadingEvent()
            isFirstLocation = false
        }
    }


    /**
     * Hides all cards, then fills one card per path for at most the first three. Example:
     * allLength 12345 becomes 12.345, formatted with one decimal as "12.3", and the km unit is
     * appended.
     */
    private fun showNaviPaths(naviPathList: List<MapNaviPath>) {
        hideRouteViews()
        naviPathList.forEachIndexed { index, path ->
            if(index < 3){

                val timeString = formatDuration(path.allTime)
                val distanceString = NumberUtils.format(
                    path.allLength / 1000.0, 1
                ) + XCResourceUtil.getString(R.string.string_navitation_main_distance_km)
                val trafficString = path.trafficLightCount.toString()
                showRouteInfo(
                    routeId = path.id,
                    uiIndex = index,
                    time = timeString,
                    distance = distanceString,
                    traffic = trafficString,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The loading shown here is hidden by the first location update.
        mViewModel.postShowLoadingEvent("获取位置信息中...",false)
        super.onCreate(savedInstanceState)
        binding?.naviView?.let {
            // Binding the map view or the client's create step may fail, and any error is
            // swallowed.
            kotlin.runCatching {
                mapClient.bindMapView(it, savedInstanceState)
                mapClient.onCreate(it)
            }
        }
        // Location is collected for the whole life of the lifecycle scope, not only while started,
        // unlike the two flows below.
        lifecycleScope.launch(Dispatchers.Main) {
            mapClient.locationFlow.collect {
                currentLocation = it
                onLocationUpdated(it.latitude, it.longitude)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapClient.naviPathsFlow.collect {
                    com.ixlevel.aiglass.utils.LogUtils.info(TAG, "receive navi paths: ${it.size}")

                    // An empty result shows a toast and clears the map; if a start and end are
                    // set, showNaviPaths then hides every card.
                    if(it.size == 0){
                        ToastUtils.show(XCResourceUtil.getString(R.string.string_navigation_main_un_get_way))
                        binding?.naviView?.let {
                            it.map?.clear()
                        }
                    }
                    // Paths are shown only after a destination has been picked, so an emission
                    // before that only hides the loading.
                    binding?.takeIf { it.naviView != null && startPoint != null && endPoint != null }?.let { b ->
                        showNaviPaths(it)
                    }
                    // Runs for every emission, ending the loading started by requestRoute.
                    mViewModel.postHideLoadingEvent()
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapClient.poiFlow.collect { results ->
                    com.ixlevel.aiglass.utils.LogUtils.info(TAG, "receive poi result: ${results.size}")
                    // Results that arrive after the box was cleared would replace the history
                    // list, so they are dropped.
                    val text = binding?.etSearch?.text
                    // 搜索框已清空时不再展示搜索结果
                    if (text != null && text.isEmpty()) return@collect
                    // An empty result leaves the current list as it is instead of clearing it.
                    if (results.isEmpty()) return@collect
                    adapter.submitList(results)
                }
            }
        }
    }

}
