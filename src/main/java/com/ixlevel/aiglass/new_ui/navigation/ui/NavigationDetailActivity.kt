/*
 * Shows a live navigation screen on a map and mirrors each navigation update to the connected
 * glasses. On create the map view is handed to a shared map client, then two flows are collected:
 * navigation info, which drives the on-screen labels and the glasses command, and location, which
 * is only kept for the screen-capture helper. Each update is turned into distance, remaining-time
 * and arrival-clock strings and sent together with the travel mode. Pause, resume, stop and
 * destroy are forwarded to the client with the same map view. The glasses are switched to the
 * navigation page in initView and back to home in onDestroy.
 */
package com.ixlevel.aiglass.new_ui.navigation.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import com.elleno.ble_lib.PacketCommandUtils
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutNavigationDetailBinding
import com.ixlevel.aiglass.new_ui.navigation.provider.IMapClient
import com.ixlevel.aiglass.new_ui.navigation.provider.NavigationMode
import com.ixlevel.aiglass.new_ui.navigation.provider.amap.AMapClient
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapLocation
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationInfo
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NavigationDetailActivity : BaseViewBindingActivity<ActivityLayoutNavigationDetailBinding, BaseViewModel>() {
    /**
     * A single shared client instance; every lifecycle call below passes it the same naviMap view.
     */
    private val mapClient: IMapClient = AMapClient.getInstance()

    override fun isShowTitleBar(): Boolean = false

    override fun isShowStatus(): Boolean = false

    /**
     * Reads the travel mode once from the launching intent entity; any other type gives null,
     * which leaves the mode icon unchanged and sends a null mode to the glasses.
     */
    private val modeLazy = lazy {
        val o = getMainIntentEntity()
        if (o is NavigationMode) {
            return@lazy o
        }
        return@lazy null
    }

    private fun getNavigationMode() = modeLazy.value


    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_navigation_detail
    }

    override fun initView() {
        super.initView()
        // Paired with the TYPE_HOME call in onDestroy, which switches the glasses back when this
        // screen goes away.
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_NAVIGATION)
        binding?.let { binding ->

            binding.llBottomDialog.setOnClickListener {
            }

            binding.tvEndNavigation.setOnClickListener {
                // The screen closes only after the user confirms the dialog.
                DialogUtils.showCommon("是否结束导航！") { finish() }
            }




            // Places the back button below the status bar: top inset plus 5dp, e.g. a 72px inset
            // at density 3 gives a 87px margin; the insets are returned as received.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                LogUtils.info(
                    TAG,
                    "systemBars: ${systemBars.top}"
                )
                (binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    systemBars.top + ConvertUtils.dp2px(5f)
                insets
            }
            binding.ivBack.setOnClickListener {
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map view is created and bound before any flow is collected; the saved state is
        // passed along to the client.
        binding?.let {
            mapClient.onCreate(it.naviMap)
            mapClient.bindNaviView(it.naviMap, savedInstanceState)
        }


        // Not wrapped in repeatOnLifecycle, so navigation updates keep reaching the glasses while
        // the screen is stopped, until lifecycleScope is cancelled on destroy.
        lifecycleScope.launch(Dispatchers.Main) {
            mapClient.naviInfoFlow.collect {
                onNaviInfo(it)
            }
        }

        // Location is only collected while STARTED and restarts on each start; after a stop,
        // currentLocation keeps its last value.
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 启动收集数据流
                mapClient.locationFlow.collect {
                    currentLocation = it
                }
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()


        LogUtils.info(TAG, "onDestroyonDestroy")
        binding?.naviMap?.let {
            mapClient.onDestroy(it)
        }
        EllenoManager.command().enterPage(GlassSettingConst.PageType.TYPE_HOME)

    }


    override fun onPause() {
        super.onPause()
        binding?.naviMap?.let {
            mapClient.onPause(it)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.naviMap?.let {
            mapClient.onResume(it)
        }
    }

    override fun onStop() {
        super.onStop()
        binding?.naviMap?.let {
            mapClient.onStop(it)
        }
    }


    /**
     * Last location from the client's flow; null until the first emission, in which case showImage
     * does nothing.
     */
    private var currentLocation: MapLocation? = null

    var view: View? = null

    /**
     * Copies a 200dp square of window pixels centred on the current location's screen point into
     * an RGB_565 bitmap via PixelCopy, then scales it to 200x200 px. The scaled result is only
     * logged.
     */
    fun showImage() {
        if (currentLocation == null) return

        binding?.let {
            val bitmap: Bitmap = Bitmap.createBitmap(
                ConvertUtils.dp2px(200f),
                ConvertUtils.dp2px(200f),
                Bitmap.Config.RGB_565
            )

            val locationOnScreen: IntArray = IntArray(2)

            currentLocation?.let { location ->
                val point: Point = mapClient.naviLocToScreenPoint(it.naviMap, location)

                // Shifts by half the square so the point sits in its centre; at density 3, 200dp
                // is 600px and a point (540, 960) gives the rect (240, 660) to (840, 1260).
                locationOnScreen[0] = point.x - (ConvertUtils.dp2px(100f))
                locationOnScreen[1] = point.y - (ConvertUtils.dp2px(100f))


                PixelCopy.request(
                    window,
                    Rect(
                        locationOnScreen[0],
                        locationOnScreen[1],
                        locationOnScreen[0] + ConvertUtils.dp2px(200f),
                        locationOnScreen[1] + ConvertUtils.dp2px(200f)
                    ),
                    bitmap,
                    {
                        // 0 is PixelCopy.SUCCESS; on any other result the bitmap is left unused.
                        if (it == 0) {
                            try {
                                val bitmap1 = ImageUtils.scale(
                                    bitmap,
                                    200, 200
                                )
                                LogUtils.info(TAG, "bitmap1  ${bitmap1?.width}  ${bitmap1?.height}")
                            } catch (e: Throwable) {
                                LogUtils.info(TAG, "bitmap1  $e")
                            }

                        }
                    },
                    Handler(Looper.getMainLooper())
                )
            }


        }
    }

    /**
     * Formats one navigation update for the on-screen labels and the glasses command.
     */
    private fun onNaviInfo(naviInfo: NavigationInfo) {


        binding?.let {
            runOnUiThread {
                // A null isEnd counts as not ended; every update with isEnd true starts its own
                // 5-second delay before finish, in a scope that is not tied to this activity's
                // lifecycle.
                if (naviInfo.isEnd ?: false) {
                    MainScope().launch {
                        delay(5 * 1000) // 自动关闭
                        finish()
                    }
                }
                // Remaining distance is in metres and shown in km with one decimal, e.g. 12345
                // becomes 12.3; null distance counts as 0.
                val distance = NumberUtils.format((naviInfo.retainDistance ?: 0) / 1000.0, 1)
                val distanceStr =
                    "$distance${XCResourceUtil.getString(R.string.string_navitation_main_distance_km)}"


                // retainTime is in seconds and must be non-null here; 3725 gives 1 hour and (3725
                // % 3600) / 60 = 2 minutes, and the hour part is left out below one hour.
                val hour = naviInfo.retainTime!! / 3600
                var time = ""

                if (hour > 0) time += "${hour}${XCResourceUtil.getString(R.string.string_navitation_main_time_hour)}"
                time += "${(naviInfo.retainTime!! % 3600) / 60}${XCResourceUtil.getString(R.string.string_navitation_main_time_munite)}"

                it.tvDistance.text = distanceStr
                it.tvTime.text = time

                // Arrival clock is now plus the remaining seconds, e.g. 3725 s at 14:00 shows
                // 15:02 with the arrive suffix.
                val arriveMillis = (naviInfo.retainTime ?: 0) * 1000 + System.currentTimeMillis()
                val currentTime =
                    TimeUtils.millis2String(
                        arriveMillis,
                        "HH:mm"
                    ) + XCResourceUtil.getString(R.string.string_navitation_main_time_arrive)

                it.tvEndTime.text = currentTime

                it.ivMode.isSelected = true


                // Speed and current-step distance are sent as received, with only a unit appended.
                val speed: String = "${naviInfo.currentSpeed}km/h"
                val segmentDistance: String =
                    "${naviInfo.curStepRetainDistance}${XCResourceUtil.getString(R.string.string_navitation_main_distance_m)}"


                // Sets the mode icon and maps the screen's mode to the glasses packet mode in the
                // same branch; with no mode, the result is null.
                val mode = getNavigationMode()?.let {
                    when (it) {
                        NavigationMode.WALKING -> {
                            it.apply {
                                binding?.ivMode?.setImageResource(com.ixlevel.res_lib.R.drawable.icon_navigation_mode_walk)
                            }
                            PacketCommandUtils.NavigationCommand.NavigationMode.MODE_WALK
                        }

                        NavigationMode.CARING -> {
                            it.apply {
                                binding?.ivMode?.setImageResource(com.ixlevel.res_lib.R.drawable.icon_navigation_mode_car)
                            }
                            PacketCommandUtils.NavigationCommand.NavigationMode.MODE_CARING
                        }

                        NavigationMode.CYCLING -> {
                            it.apply {
                                binding?.ivMode?.setImageResource(com.ixlevel.res_lib.R.drawable.icon_navigation_mode_cycling)
                            }
                            PacketCommandUtils.NavigationCommand.NavigationMode.MODE_CYCLING
                        }
                    }

                }

                // Argument order matters: turn type, step distance, speed, next road, total
                // distance, mode, then arrival time.
                EllenoManager.command()
                    .naviCommand
                    .showContent(
                        naviInfo.turnType,
                        segmentDistance,
                        speed,
                        naviInfo.nextRoadName,
                        distanceStr,
                        mode,
                        currentTime
                    )

                // The log records the raw arrival millis rather than the formatted clock.
                val naviInfoStr = buildString {
                    append("naviInfo \n")
                    append("distance  $distanceStr  \n")
                    append("time  $time  \n")
                    append("currentTime  $arriveMillis  \n")
                    append("speed  $speed  \n")
                    append("segmentDistance  $segmentDistance \n")
                    append("mode  $mode \n")
                    append("turnType  ${GsonUtils.toJson(naviInfo.turnType)} \n")
                }
                LogUtils.info("onNaviInfoUpdate", naviInfoStr)
            }
        }
    }

    companion object {
        private const val TAG = "[NavigationDetailActivity] "
    }
}
