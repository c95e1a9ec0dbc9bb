// Stand-in for com.amap.api.navi.AMapNavi of the AMap navigation SDK (a native engine planning on AMap's servers).
// It plans a walk, ride or drive route between the points it is given: per leg a straight line, or two steps when
// both latitude and longitude change (east/west first, then north/south), lengths by the haversine formula, time
// from the mode's speed (walk 4.5, ride 15, drive 40 km/h). Navigation then moves along the chosen route at that
// speed, like the SDK's emulator, one step per second on the main looper, and reports to the listeners the
// position, the progress (NaviInfo: turn icon of the current step, distances and time left, roads) and the arrival.
package com.amap.api.navi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapTravelInfo
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.navi.model.NaviPoi
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Singleton engine. The calculate*Route calls check the points, return true at once when all are
 * in range, and post the outcome to the main looper, so listeners hear of it only after the call
 * returns. A success replaces every earlier route with one new id; startNavi follows that route,
 * or any stored route when the selected id is missing. Each tick rebuilds the step ends as running
 * sums of leg lengths and places the position that far along the current leg. It reports that
 * position with a NaviInfo, then advances covered by one second of travel. Arrival is reported on
 * the tick after covered reaches the total.
 */
class AMapNavi private constructor() {
    companion object {
        @Volatile
        private var instance: AMapNavi? = null

        @JvmStatic
        fun getInstance(context: Context): AMapNavi =
            instance ?: synchronized(this) { instance ?: AMapNavi().also { instance = it } }

        const val TYPE_DRIVE = 1
        const val TYPE_RIDE = 2
        const val TYPE_WALK = 3
        const val EmulatorNaviMode = 2
        private const val TICK_MS = 1000L

        /** Speed of each travel type, metres per second. */
        private fun speed(type: Int) = when (type) {
            TYPE_DRIVE -> 40 / 3.6
            TYPE_RIDE -> 15 / 3.6
            else -> 4.5 / 3.6
        }

        fun distance(a: NaviLatLng, b: NaviLatLng): Double {
            val dLat = Math.toRadians(b.latitude - a.latitude)
            val dLng = Math.toRadians(b.longitude - a.longitude)
            val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * 6371000.0 * asin(sqrt(h))
        }

        /** Compass bearing from a to b, degrees clockwise from north. */
        fun bearing(a: NaviLatLng, b: NaviLatLng): Double {
            val la = Math.toRadians(a.latitude)
            val lb = Math.toRadians(b.latitude)
            val dLng = Math.toRadians(b.longitude - a.longitude)
            val y = sin(dLng) * cos(lb)
            val x = cos(la) * sin(lb) - sin(la) * cos(lb) * cos(dLng)
            return (Math.toDegrees(atan2(y, x)) + 360) % 360
        }

        private fun heading(bearing: Double) =
            listOf("Northbound", "Eastbound", "Southbound", "Westbound")[((bearing + 45) % 360 / 90).toInt()]
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<AMapNaviListener>()

    /** The routes of the last successful calculation, by route id. */
    val naviPaths = HashMap<Int, AMapNaviPath>()
    private var nextRouteId = 1
    private var selectedRouteId = -1
    private var travelType = TYPE_DRIVE
    private var destinationName = ""
    var innerVoice = false
        private set
    var multipleRoutes = false
        private set

    /** The route being followed and the metres covered so far, while navigating. */
    private var route: AMapNaviPath? = null
    private var covered = 0.0
    private var naviType = 0
    private val tick = object : Runnable {
        override fun run() = step()
    }

    fun addAMapNaviListener(listener: AMapNaviListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeAMapNaviListener(listener: AMapNaviListener) {
        listeners.remove(listener)
    }

    /**
     * broadcastTraffic is ignored.
     */
    fun setUseInnerVoice(use: Boolean, broadcastTraffic: Boolean) {
        innerVoice = use
    }

    fun setMultipleRouteNaviMode(multiple: Boolean) {
        multipleRoutes = multiple
    }

    /** The travel type comes from the calculate*Route call that the app makes right after this one. */
    @Suppress("UNUSED_PARAMETER")
    fun setTravelInfo(travelInfo: AMapTravelInfo) {
    }

    /**
     * strategy is ignored here and in the ride and walk calls, while the SDK plans routes by it.
     */
    fun calculateDriveRoute(from: NaviPoi, to: NaviPoi, wayPoints: List<NaviPoi>?, strategy: Int): Boolean =
        calculate(TYPE_DRIVE, listOf(from) + wayPoints.orEmpty() + to)

    fun calculateRideRoute(from: NaviPoi, to: NaviPoi, strategy: TravelStrategy): Boolean =
        calculate(TYPE_RIDE, listOf(from, to))

    fun calculateWalkRoute(from: NaviPoi, wayPoint: NaviPoi?, to: NaviPoi, strategy: TravelStrategy): Boolean =
        calculate(TYPE_WALK, listOfNotNull(from, wayPoint, to))

    private fun calculate(type: Int, stops: List<NaviPoi>): Boolean {
        val points = stops.map { NaviLatLng(it.coordinate.latitude, it.coordinate.longitude) }
        val bad = points.indexOfFirst { abs(it.latitude) > 90 || abs(it.longitude) > 180 }
        handler.post {
            if (bad >= 0) {
                // the SDK's codes: 3 start point wrong, 6 end point wrong
                val code = if (bad == 0) 3 else 6
                listeners.forEach { it.onCalculateRouteFailure(code) }
                listeners.forEach { it.onCalculateRouteFailure(AMapCalcRouteResult(IntArray(0), code, type, "point $bad out of range")) }
                return@post
            }
            val path = plan(type, points)
            val id = nextRouteId++
            naviPaths.clear()
            naviPaths[id] = path
            selectedRouteId = id
            travelType = type
            destinationName = stops.last().name.orEmpty()
            listeners.forEach { it.onCalculateRouteSuccess(intArrayOf(id)) }
            listeners.forEach { it.onCalculateRouteSuccess(AMapCalcRouteResult(intArrayOf(id), 0, type)) }
        }
        return bad < 0
    }

    private fun plan(type: Int, points: List<NaviLatLng>): AMapNaviPath {
        val coords = ArrayList<NaviLatLng>().apply { add(points.first()) }
        points.zipWithNext { a, b ->
            if (abs(a.latitude - b.latitude) > 1e-6 && abs(a.longitude - b.longitude) > 1e-6) {
                coords.add(NaviLatLng(a.latitude, b.longitude))
            }
            coords.add(b)
        }
        val length = coords.zipWithNext { a, b -> distance(a, b) }.sum()
        val roads = coords.zipWithNext { a, b -> heading(bearing(a, b)) }
        // a drive passes a light at each junction where it turns
        val lights = if (type == TYPE_DRIVE) coords.size - points.size else 0
        return AMapNaviPath(coords, roads, length.roundToInt(), (length / speed(type)).roundToInt(), lights)
    }

    fun selectRouteId(routeId: Int): Boolean {
        if (!naviPaths.containsKey(routeId)) return false
        selectedRouteId = routeId
        return true
    }

    /** Starts following the selected route (type 1 GPS, 2 emulator); false when no route has been planned. */
    fun startNavi(type: Int): Boolean {
        val path = naviPaths[selectedRouteId] ?: naviPaths.values.firstOrNull() ?: return false
        handler.removeCallbacks(tick)
        route = path
        covered = 0.0
        naviType = type
        listeners.forEach { it.onStartNavi(type) }
        handler.post(tick)
        return true
    }

    fun stopNavi() {
        handler.removeCallbacks(tick)
        route = null
    }

    /**
     * Empty, unlike the SDK's stopSpeak, which stops voice output.
     */
    fun stopSpeak() {
    }

    private fun step() {
        val path = route ?: return
        val stepEnds = path.coordList.zipWithNext { a, b -> distance(a, b) }.runningReduce { sum, d -> sum + d }
        val total = stepEnds.lastOrNull() ?: 0.0
        val speed = speed(travelType)
        val arrived = covered >= total
        val index = stepEnds.indexOfFirst { covered < it }.let { if (it < 0) stepEnds.size - 1 else it }
        val start = path.coordList[index]
        val end = path.coordList[index + 1]
        val stepLength = distance(start, end)
        val stepLeft = min(stepEnds[index] - covered, stepLength).coerceAtLeast(0.0)
        val f = if (stepLength > 0) 1 - stepLeft / stepLength else 1.0
        val here = NaviLatLng(start.latitude + (end.latitude - start.latitude) * f, start.longitude + (end.longitude - start.longitude) * f)
        val info = NaviInfo().apply {
            curStep = index
            iconType = when {
                arrived -> 15
                index == stepEnds.size - 1 -> 9
                else -> turnIcon(bearing(start, end), bearing(end, path.coordList[index + 2]))
            }
            curStepRetainDistance = stepLeft.roundToInt()
            curStepRetainTime = (stepLeft / speed).roundToInt()
            pathRetainDistance = (total - covered).coerceAtLeast(0.0).roundToInt()
            pathRetainTime = ((total - covered).coerceAtLeast(0.0) / speed).roundToInt()
            currentSpeed = if (arrived) 0 else (speed * 3.6).roundToInt()
            currentRoadName = path.roadNames[index]
            nextRoadName = path.roadNames.getOrNull(index + 1) ?: destinationName
        }
        val location = AMapNaviLocation(here, info.currentSpeed.toFloat(), bearing(start, end).toFloat(), System.currentTimeMillis())
        listeners.forEach { it.onLocationChange(location) }
        listeners.forEach { it.onNaviInfoUpdate(info) }
        if (arrived) {
            route = null
            listeners.forEach { it.onArriveDestination() }
            if (naviType == EmulatorNaviMode) listeners.forEach { it.onEndEmulatorNavi() }
            return
        }
        covered = min(covered + speed * TICK_MS / 1000, total)
        handler.postDelayed(tick, TICK_MS)
    }

    /** AMap's icon for the turn from one bearing to the next: 9 straight, 2 left, 3 right, 8 turn around. */
    private fun turnIcon(from: Double, to: Double): Int {
        val delta = (to - from + 540) % 360 - 180
        return when {
            abs(delta) < 20 -> 9
            abs(delta) > 150 -> 8
            delta > 0 -> 3
            else -> 2
        }
    }
}
