/*
 * Declares a map and navigation client whose results arrive through four shared flows rather than
 * return values: current location, calculated route paths, POI search results and live navigation
 * info. Its methods drive the map view's lifecycle, route calculation, navigation start and stop,
 * route drawing, search, markers and camera moves. Callers pass their own map View into every
 * view-related call, so the interface stays free of a concrete map view type. A caller binds the
 * view, forwards lifecycle callbacks, triggers a route or search, and then collects the matching
 * flow.
 */
package com.ixlevel.aiglass.new_ui.navigation.provider

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import com.amap.api.maps.model.LatLng
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapLocation
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapNaviPath
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationInfo
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import kotlinx.coroutines.flow.SharedFlow

/**
 * 地图客户端通用接口
 *
 * mapView 参数声明为 android.view.View，无需在接口层耦合具体类型。
 * 调用方只需将具体的地图 View 实例直接传入即可。
 */
interface IMapClient {
    /** 用于定位的数据流，返回用户当前位置 */
    val locationFlow: SharedFlow<MapLocation>

    /** 用于路径的数据流，返回全部路径信息 */
    val naviPathsFlow: SharedFlow<List<MapNaviPath>>

    /** 用于POI搜索的数据流，返回POI搜索结果 */
    val poiFlow: SharedFlow<List<NavigationMapEntity>>

    /** 当前导航信息的数据流 */
    val naviInfoFlow: SharedFlow<NavigationInfo>

    fun bindMapView(mapView: View, savedInstanceState: Bundle?)


    /**
     * 控制地图生命周期
     */
    fun onCreate(mapView: View)

    fun onResume(mapView: View)

    fun onPause(mapView: View)

    fun onStop(mapView: View)

    fun onDestroy(mapView: View)

    /**
     * 导航相关操作
     */
    fun bindNaviView(view: View, savedInstanceState: Bundle?)

    /**
     * The parameter is typed as Any, so each implementation decides which object it accepts.
     */
    fun updateNaviInfo(naviInfo: Any)

    fun changeRoute(routeType: NavigationMode, sPoint: NavigationMapEntity, ePoint: NavigationMapEntity)

    fun startNavi()

    fun stopNavi()

    fun drawRouteById(mapView: View, routeId: Int)

    fun drawRouteByIndex(mapView: View, index: Int)

    /**
     * POI搜索
     */
    fun poiSearch(context: Context, content: String)

    fun addStartEndMarker(mapView: View, sPoint: LatLng, ePoint: LatLng)

    fun moveToLocation(mapView: View, latitude: Double, longitude: Double)
    /**
     * This overload takes no coordinates, so the target position is chosen by the implementation.
     */
    fun moveToLocation(mapView: View)

    /**
     * Maps a location on the given map view to a screen pixel Point.
     */
    fun naviLocToScreenPoint(mapView: View,location: MapLocation): Point

    fun release()
}
