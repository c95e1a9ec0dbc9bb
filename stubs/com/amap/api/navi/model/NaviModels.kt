// Stand-ins for the model classes of the AMap navigation SDK (com.amap.api.navi.model) that the app uses: route
// points, planned paths, the route result, the engine's location and progress (NaviInfo). Filled by the stand-in
// engine (../AMapNavi.kt). The display-only callback types at the end carry nothing the app reads.
package com.amap.api.navi.model

import com.amap.api.maps.model.LatLng

data class NaviLatLng(val latitude: Double, val longitude: Double)

/** A route end: its name, coordinate and POI id. */
class NaviPoi(val name: String?, val coordinate: LatLng, val poiId: String?)

/** A planned path: its points (each point after the first ends a step), the road of each step, length in metres, time in seconds. */
class AMapNaviPath(
    val coordList: List<NaviLatLng>,
    val roadNames: List<String>,
    val allLength: Int,
    val allTime: Int,
    val trafficLightCount: Int
) {
    val startPoint: NaviLatLng get() = coordList.first()
    val endPoint: NaviLatLng get() = coordList.last()
}

/** The result of a route calculation: the route ids (or an error code) and the travel type (1 drive, 2 ride, 3 walk). */
class AMapCalcRouteResult(val routeid: IntArray, val errorCode: Int, val calcRouteType: Int, val errorDetail: String? = null)

/** The engine's position while navigating; speed in km/h, bearing in degrees. */
class AMapNaviLocation(val coord: NaviLatLng, val speed: Float, val bearing: Float, val time: Long)

/**
 * Navigation progress: the icon of the manoeuvre ending the current step (AMap's IconType: 2 left, 3 right,
 * 9 straight, 15 arrived...), distances in metres, time in seconds, speed in km/h, the roads.
 */
class NaviInfo {
    var iconType = 0
    var curStepRetainDistance = 0
    var curStepRetainTime = 0
    var pathRetainDistance = 0
    var pathRetainTime = 0
    var currentSpeed = 0
    var currentRoadName: String = ""
    var nextRoadName: String = ""
    var curStep = 0
}

/**
 * Empty in this stub, unlike the SDK's classes, which carry the data of their callbacks (lanes,
 * cameras, crossings and the like).
 */
class AMapLaneInfo
class AMapModelCross
class AMapNaviCameraInfo
class AMapNaviCross
class AMapNaviRouteNotifyData
class AMapNaviTrafficFacilityInfo
class AMapServiceAreaInfo
class AimLessModeCongestionInfo
class AimLessModeStat
