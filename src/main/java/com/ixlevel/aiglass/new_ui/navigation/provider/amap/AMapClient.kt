/*
 * Wraps the AMap location, search and navigation SDKs behind the shared map-client API, and
 * reports results through the flows it inherits. A one-shot location fix fills lastLatLng and
 * city, which centre the camera and scope keyword searches. changeRoute asks the AMapNavi
 * singleton for routes, and the registered listener caches them in naviPaths and emits a summary
 * list. The drawRoute methods render that cache and select a route on the navigator. While
 * guiding, navigator callbacks become location and NavigationInfo updates for the glasses.
 * onCreate must register the listener before routes are requested, and release removes it.
 */
package com.ixlevel.aiglass.new_ui.navigation.provider.amap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapTravelInfo
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.elleno.ble_lib.PacketCommandUtils
import com.ixlevel.aiglass.new_ui.navigation.provider.NavigationMode
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.LatLngPosition
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapLocation
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.MapNaviPath
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationInfo
import com.ixlevel.aiglass.new_ui.navigation.provider.entities.NavigationMapEntity
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.res_lib.R

/**
 * Process-wide singleton, because the AMapNavi instance, the route cache and the markers are all
 * shared by every screen that uses it.
 */
class AMapClient private constructor() : AbsMapClient() {
    companion object {
        @Volatile
        private var instance: AMapClient? = null
        fun getInstance(): AMapClient {
            return instance ?: synchronized(this) {
                instance ?: AMapClient().also { instance = it }
            }
        }
        const val TAG = "AMapClient"
    }

    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Set only by the location listener in init. It stays null until the first fix arrives, so
     * until then moveToLocation(mapView) does nothing and poiSearch has no centre.
     */
    private var lastLatLng: LatLng? = null
    /**
     * City of the latest fix, passed as the city filter of each POI query. It is null before any
     * fix.
     */
    private var city: String? = null

    /**
     * Markers are held here so the next draw can remove the previous ones before adding new ones.
     */
    private var startMarker: Marker? = null
    private var routeEndMarker: Marker? = null
    private var endMarker: Marker? = null

    /**
     * Route id to path, taken from the last successful calculation. drawRouteById and
     * drawRouteByIndex read only this cache, so they do nothing useful before a calculation
     * succeeds.
     */
    private var naviPaths: Map<Int, AMapNaviPath>? = null

    /**
     * Pans the camera to the given point without changing zoom. Nothing happens if the view is not
     * a MapView.
     */
    override fun moveToLocation(mapView: View, latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        (mapView as? MapView)?.map?.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
    }

    /**
     * Recentres on the last fix, or does nothing if no fix has arrived yet.
     */
    override fun moveToLocation(mapView: View) {
        lastLatLng?.let {
            (mapView as? MapView)?.map?.moveCamera(CameraUpdateFactory.changeLatLng(it))
        }
    }

    /**
     * Casts the view without a check, so a view that is not a MapView throws here. init runs
     * before onCreate so that location starts with the view, and every later fix recentres this
     * map.
     */
    override fun bindMapView(mapView: View, savedInstanceState: Bundle?) {
        val amapView = mapView as MapView
        this.init(com.ixlevel.aiglass.utils.Utils.getApp(), amapView)
        amapView.onCreate(savedInstanceState)
        val map = amapView.map
        // A tapped route line is matched by identity against the lines from the last draw. Its id
        // is then redrawn as the selected route.
        map.addOnPolylineClickListener { polyline ->
            // 遍历副本，drawRouteById 会清空并重建 polylines
            HashMap(polylines).forEach { id, line ->
                if (polyline == line) {
                    drawRouteById(amapView, id)
                }
            }
        }
        map.setLoadOfflineData(true)
        // Hides the built-in scale, zoom and my-location controls. It also shifts the logo by dp
        // values converted to pixels for the current screen.
        map.uiSettings.let { settings ->
            settings.isScaleControlsEnabled = false
            settings.isZoomControlsEnabled = false
            settings.isMyLocationButtonEnabled = false
            settings.setLogoLeftMargin(ConvertUtils.dp2px(40f))
            settings.setLogoBottomMargin(ConvertUtils.dp2px(20f))
        }

        map.isMyLocationEnabled = true
        map.myLocationStyle = MyLocationStyle().apply {
            this.myLocationType(6)
            this.strokeColor(android.graphics.Color.BLUE)
            // The accuracy circle is filled blue at alpha 50 of 255, so the map shows through it.
            this.radiusFillColor(Color.argb(50, 0, 0, 255))
        }
    }

    /**
     * Prepares the guidance view and starts navigation immediately. The view-option and
     * child-hiding work waits for the map-loaded callback, so it runs after startNavi has already
     * been called.
     */
    override fun bindNaviView(navView: View, bundle: Bundle?) {
        getNavi().setUseInnerVoice(true, true)
        getNavi().setMultipleRouteNaviMode(true)
        val aMapNaviView = navView as AMapNaviView
        aMapNaviView.onCreate(bundle)
        // The navigation map uses the app's current language tag rather than the system default.
        aMapNaviView.map?.setMapLanguage(LanguageUtil.current().languageTag)
        var firstChild: View? = null
        aMapNaviView.setOnMapLoadedListener {
            val naviView = aMapNaviView

            val options = naviView.viewOptions
            options.setSettingMenuEnabled(false)
            options.setLaneInfoShow(true)
            options.setLayoutVisible(true)
            options.setSecondActionVisible(true)
            options.setAutoLockCar(true)
            options.setAutoDrawRoute(true)
            aMapNaviView.viewOptions = options

            // 每一层只保留第一个子视图，隐藏导航界面自带的其余控件
            kotlin.runCatching {
                // Walks three levels of the view tree. At each level it keeps the child at index 0
                // and hides its siblings, so only the first branch at each depth stays visible.
                // runCatching drops any exception thrown while walking the tree.
                for (i in 0 until naviView.childCount) {
                    val child = naviView.getChildAt(i)
                    if (child is ViewGroup) {
                        for (j in 0 until child.childCount) {
                            val grandChild = child.getChildAt(j)
                            if (grandChild is ViewGroup) {
                                for (k in 0 until grandChild.childCount) {
                                    if (k != 0) grandChild.getChildAt(k).visibility = View.GONE
                                    if (i == 0 && j == 0 && k == 0) {
                                        firstChild = grandChild.getChildAt(k)
                                    }
                                    if (k == grandChild.childCount) break
                                }
                            }
                            if (j != 0) {
                                child.getChildAt(j).visibility = View.GONE
                            }
                            if (j == child.childCount) break
                        }
                    }
                    if (i != 0) {
                        naviView.getChildAt(i).visibility = View.GONE
                    }
                    if (i == naviView.childCount) break
                }
            }

            // Most callbacks only log. onNaviBackClick returns true, and the others have no effect
            // on navigation.
            aMapNaviView.setAMapNaviViewListener(object : AMapNaviViewListener {
                override fun onNaviTurnClick() {
                    LogUtils.info(TAG, "onNaviTurnClick")
                }

                override fun onNextRoadClick() {
                    LogUtils.info(TAG, "onNextRoadClick")
                }

                override fun onScanViewButtonClick() {

                }

                override fun onLockMap(p0: Boolean) {

                }

                override fun onNaviBackClick(): Boolean {
                    LogUtils.info(TAG, "onNaviBackClick")
                    return true
                }

                override fun onNaviMapMode(p0: Int) {
                    LogUtils.info(TAG, "onNaviMapMode")
                }

                override fun onNaviCancel() {
                    LogUtils.info(TAG, "onNaviCancel")
                }

                override fun onNaviSetting() {
                    LogUtils.info(TAG, "onNaviSetting")
                }

                override fun onNaviViewLoaded() {

                }

                override fun onMapTypeChanged(i: Int) {

                }

                override fun onNaviViewShowMode(p0: Int) {

                }

            })
        }

        startNavi()
    }

    /**
     * Creates a location client bound to the given map and starts a single high-accuracy fix with
     * address lookup. Each fix stores the city and position, zooms the map to level 18 there, and
     * emits a MapLocation carrying city and address.
     */
    fun init(applicationContext: Context, mapView: MapView) {
        locationClient = AMapLocationClient(applicationContext).apply {
            setLocationListener { loc: AMapLocation? ->
                if (loc != null) {
                    LogUtils.info(TAG, "latitude " + loc.latitude + "  longitude  " + loc.longitude)
                    city = loc.city
                    val latlng = LatLng(loc.latitude, loc.longitude)
                    lastLatLng = latlng
                    mapView.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f))
                    innerLocationFlow.tryEmit(MapLocation(loc.latitude, loc.longitude, loc.city, loc.address))
                }
            }
        }
        val opt = AMapLocationClientOption().apply {
            // 设置定位模式为高精度模式
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 单次定位
            isOnceLocation = true
            // 返回地址信息
            isNeedAddress = true
            // 设置定位间隔,单位毫秒
            interval = 2000
            // 关闭定位缓存
            isLocationCacheEnable = false
        }
        locationOption = opt
        locationClient?.setLocationOption(opt)
        locationClient?.startLocation()
    }

    /**
     * The navigator is fetched with the application context on first use. Later calls reuse the
     * same instance.
     */
    private val naviLazy = lazy {
        AMapNavi.getInstance(Utils.getApp())
    }

    private fun getNavi(): AMapNavi {
        return naviLazy.value
    }
    /**
     * Route id to the polyline drawn for it in the last drawRouteById. It is rebuilt on each draw
     * and read by the click listener.
     */
    private val polylines = HashMap<Int, Polyline>()
    /**
     * Bridges navigator callbacks into the inherited flows. It is added in onCreate and removed in
     * release.
     */
    private val listener = object : AMapCustomNaviListener() {

        // The id-to-path map comes from the navigator, not from result. It is cached whole, then
        // emitted sorted by total time. For example, routes with ids 12 and 13 taking 900 s and
        // 600 s are emitted as 13 then 12. A null result or null path map emits an empty list
        // instead.
        override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
            super.onCalculateRouteSuccess(result)
            LogUtils.info(TAG, "onCalculateRouteSuccess: ${getNavi().naviPaths}")
            val paths = getNavi().naviPaths
            if (result == null || paths == null) {
                innerNaviPathsFlow.tryEmit(emptyList())
                return
            }
            naviPaths = paths
            innerNaviPathsFlow.tryEmit(paths.map { r ->
                val path = r.value

                MapNaviPath(r.key,
                    path.allTime,
                    path.allLength,
                    path.trafficLightCount,
                    path.coordList.map { LatLngPosition(it.latitude,it.longitude) })
            }.sortedBy { it.allTime })
        }

        // A failure also emits an empty list, so collectors see it the same way as a calculation
        // with no routes.
        override fun onCalculateRouteFailure(i: Int) {
            super.onCalculateRouteFailure(i)
            LogUtils.info(TAG, "onCalculateRouteFailure")
            innerNaviPathsFlow.tryEmit(emptyList())
        }

        // Arrival stops guidance and speech through stopNavi.
        override fun onArriveDestination() {
            super.onArriveDestination()
            LogUtils.info(TAG, "onArriveDestination")
            stopNavi()
        }

        override fun onNaviInfoUpdate(naviinfo: NaviInfo?) {
            super.onNaviInfoUpdate(naviinfo)
            naviinfo?.let { updateNaviInfo(it) }
        }

        // Positions during guidance are emitted without city or address.
        override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {
            super.onLocationChange(aMapNaviLocation)
            aMapNaviLocation?.let {
                innerLocationFlow.tryEmit(MapLocation(it.coord.latitude, it.coord.longitude))
            }
        }


    }

    /**
     * Registers the listener. Route results reach the flows only between this call and release.
     */
    override fun onCreate(view: View) {
        LogUtils.info(TAG, "onCreate")
        getNavi().addAMapNaviListener(listener)
    }

    /**
     * Forwards the lifecycle call to whichever of the two view types was passed. Any other view is
     * ignored.
     */
    override fun onResume(view: View) {
        LogUtils.info(TAG, "onResume")
        (view as? MapView)?.onResume()
        (view as? AMapNaviView)?.onResume()
    }

    override fun onPause(view: View) {
        (view as? MapView)?.onPause()
        (view as? AMapNaviView)?.onPause()

    }

    override fun onStop(view: View) {
        LogUtils.info(TAG, "onStop")

    }

    /**
     * For a guidance view, navigation stops before the view is destroyed. For either view type,
     * the location client is stopped, destroyed and cleared.
     */
    override fun onDestroy(view: View) {
        LogUtils.info(TAG, "onDestroy")
        (view as? MapView)?.onDestroy()
        (view as? AMapNaviView)?.let {
            stopNavi()
            it.onDestroy()
        }
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * Builds start and end points from titles and coordinates with no POI id. It picks the travel
     * info and calculation call that match the mode. Results arrive later through the listener,
     * not as a return value.
     */
    override fun changeRoute(
        mode: NavigationMode,
        startPoint: NavigationMapEntity,
        endPoint: NavigationMapEntity
    ) {
        LogUtils.info(TAG, "changeRoute")
        val startPoi = NaviPoi(
            startPoint.title,
            LatLng(startPoint.location.latitude, startPoint.location.longitude),
            null
        )
        val endPoi = NaviPoi(
            endPoint.title,
            LatLng(endPoint.location.latitude, endPoint.location.longitude),
            null
        )
        when (mode) {
            NavigationMode.CARING -> {
                getNavi().setTravelInfo(AMapTravelInfo(1))
                getNavi().calculateDriveRoute(startPoi, endPoi, ArrayList(), 10)
            }
            NavigationMode.CYCLING -> {
                getNavi().setTravelInfo(AMapTravelInfo(2))
                getNavi().calculateRideRoute(startPoi,endPoi, TravelStrategy.MULTIPLE)
            }
            NavigationMode.WALKING -> {
                getNavi().setTravelInfo(AMapTravelInfo(3))
                getNavi().calculateWalkRoute(startPoi,null, endPoi, TravelStrategy.MULTIPLE)
            }
        }
    }

    /**
     * Searches page 1 with up to 50 results, filtered by city and centred on the last fix when one
     * exists. The search runs asynchronously. rCode is not checked, so any call that yields no
     * result list emits an empty list.
     */
    override fun poiSearch(context: Context, keyword: String) {
        val query = PoiSearch.Query(keyword, "", city)
        query.pageSize = 50 // 每页显示数量
        query.pageNum = 1   // 页码

        // 以最近一次定位点为中心搜索
        lastLatLng?.let {
            query.location = LatLonPoint(it.latitude, it.longitude)
        }

        // Each POI keeps its title, distance, snippet, coordinates and id, in the order the
        // service returned them.
        val poiSearch = PoiSearch(context, query).apply {
            setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                    val data = mutableListOf<NavigationMapEntity>()
                    result?.pois?.forEach {
                        data.add(
                            NavigationMapEntity(
                                it.title,
                                it.distance,
                                it.snippet,
                                LatLngPosition(it.latLonPoint.latitude, it.latLonPoint.longitude),
                                it.poiId
                            )
                        )
                    }
                    innerPoiFlow.tryEmit(data)

                }

                override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

                }

            })
        }
        poiSearch.searchPOIAsyn()
    }

    /**
     * Stops speech and guidance and unregisters the listener. Later calculations will not reach
     * the flows until onCreate runs again.
     */
    override fun release() {
        val navi = getNavi()
        navi.stopSpeak()
        navi.stopNavi()
        navi.removeAMapNaviListener(listener)
    }

    override fun startNavi() {
        getNavi().startNavi(1)
    }

    /**
     * Any exception from the navigator while stopping is swallowed, so this can be called even
     * when no guidance is running.
     */
    override fun stopNavi() {
        runCatching {
            getNavi().stopSpeak()
            getNavi().stopNavi()
        }
    }

    /**
     * An id missing from the cache only logs an error and leaves the map untouched. Otherwise it
     * clears the whole map and redraws every cached route: the selected one is textured and
     * raised, and the rest are flat colour. It then adds an end marker, fits the camera to the
     * selected path and tells the navigator which route is chosen.
     */
    override fun drawRouteById(mapView: View, routeId: Int) {
        val mapView = mapView as? MapView
        val path = naviPaths?.get(routeId)
        if (path == null) {
            LogUtils.error(TAG, "routerId $routeId not found in cache")
            return
        }
        // clear() removes every overlay, including markers drawn earlier, which is why the start
        // and end markers are added again below.
        mapView?.map?.clear()
        polylines.clear()
        naviPaths?.forEach {
            val selected = it.key == routeId
            val polylineOptions = PolylineOptions()
            val coords = it.value.coordList.map { ll -> LatLng(ll.latitude, ll.longitude) }
            polylineOptions.addAll(coords)
            if (selected) {
                val customTexture2 =
                    BitmapDescriptorFactory.fromResource(R.mipmap.custtexture_green)
                // The line colour is fully transparent, so only the green texture shows. zIndex 1
                // keeps this route above the unselected ones at 0.
                polylineOptions
                    .width(70f)
                    .color(android.graphics.Color.argb(0, 0, 0, 0))
                    .setCustomTexture(customTexture2)
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .setUseTexture(true)
                    .geodesic(true)
                    .zIndex(1f)
                    .setDottedLine(false)
                mapView?.map?.addPolyline(polylineOptions)?.let { p ->
                    polylines[it.key] = p
                }
                val startLatLng = LatLng(it.value.startPoint.latitude, it.value.startPoint.longitude)
                val endLatLng = LatLng(it.value.endPoint.latitude, it.value.endPoint.longitude)
                mapView?.let { view -> addStartEndMarker(view, startLatLng, endLatLng) }
            } else {
                polylineOptions
                    .width(37f)
                    .color(android.graphics.Color.parseColor("#37C759"))
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .geodesic(true)
                    .setDottedLine(false)
                val subPolylineOptions = polylineOptions
                    .width(33f)
                    .color(android.graphics.Color.parseColor("#b6eac3"))
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .geodesic(true)
                    .setDottedLine(false)
                    .zIndex(0f)
                mapView?.map?.addPolyline(polylineOptions)?.let { p ->
                    polylines[it.key] = p
                }
                mapView?.map?.addPolyline(subPolylineOptions)?.let { p ->
                    polylines[it.key] = p
                }
            }
        }

        val marketIcon = createMarkerIcon(R.mipmap.icon_location_end_point, 16, 16)
        routeEndMarker?.remove()
        // Requires a non-empty coordList, because last() throws on an empty list.
        val markerOptions = MarkerOptions()
            .position(
                LatLng(
                    path.coordList.last().latitude,
                    path.coordList.last().longitude
                )
            )
            .icon(marketIcon)
            .anchor(0.5f, 0.5f)
            .zIndex(1f)
        routeEndMarker = mapView?.map?.addMarker(markerOptions)

        // Bounds cover every coordinate of the selected path. The camera animates to them with 100
        // px of padding.
        val bounds = LatLngBounds.Builder()
            .apply {
                path.coordList.forEach {
                    include(LatLng(it.latitude, it.longitude))
                }
            }
            .build()
        mapView?.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        getNavi().selectRouteId(routeId)
    }

    /**
     * Sorts by total time, as the emitted list does, so an index picked from that list maps to the
     * same route. With times 900 s (id 12) and 600 s (id 13), index 0 draws id 13. Only a null
     * cache returns early; an index out of range throws.
     */
    override fun drawRouteByIndex(mapView: View, index: Int) {
        val path = naviPaths?.toList()?.sortedBy { it.second.allTime }?.get(index) ?: return
        drawRouteById(mapView, path.first)
    }

    /**
     * Converts the dp size to pixels, decodes the resource and scales it with filtering. For
     * example, 16 dp at density 3 becomes a 48×48 px bitmap.
     */
    private fun createMarkerIcon(
        resId: Int,
        width: Int,
        height: Int
    ): BitmapDescriptor {
        val scaledWidth = ConvertUtils.dp2px(width.toFloat())
        val scaledHeight = ConvertUtils.dp2px(height.toFloat())
        val originalBitmap = BitmapFactory.decodeResource(com.ixlevel.aiglass.utils.Utils.getApp().resources, resId)
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true)
        return BitmapDescriptorFactory.fromBitmap(scaledBitmap)
    }

    /**
     * Casts without a check, so a non-navigation view throws. It projects the coordinate through
     * the navigation map's current camera to screen pixels.
     */
    override fun naviLocToScreenPoint(
        view: View,
        loc: MapLocation
    ): Point {
        val aNaviView = view as AMapNaviView
        val latLng = LatLng(loc.latitude, loc.longitude)
        return aNaviView.map.projection.toScreenLocation(latLng)
    }

    /**
     * Removes the previous pair before adding the new markers, so at most one start and one end
     * marker are tracked. zIndex 20 keeps them above the route lines.
     */
    override fun addStartEndMarker(
        mapView: View,
        startLatLng: LatLng,
        endLatLng: LatLng
    ) {
        val mapView = mapView as? MapView
        val map = mapView?.map
        startMarker?.remove()
        endMarker?.remove()

        val startIcon = createMarkerIcon(R.mipmap.icon_location_start_mark, 30, 30)
        val markerOptions =
            MarkerOptions().position(startLatLng).icon(startIcon).anchor(0.2f, 0.2f).zIndex(20f)
        startMarker = map?.addMarker(markerOptions)

        val endIcon = createMarkerIcon(R.mipmap.icon_location_end_mark, 30, 30)
        val markerOptions1 =
            MarkerOptions().position(endLatLng).icon(endIcon).anchor(0.5f, 0.5f).zIndex(20f)
        endMarker = map?.addMarker(markerOptions1)
    }

    /**
     * Maps the SDK icon type to a glasses direction and picks a road name from the distance left
     * in the current step. Under 200 the turn and next road are sent. At 200 or more the direction
     * is forced to straight and the current road is used. For example, 150 with icon 2 gives turn
     * left with nextRoadName, while 350 gives straight with currentRoadName.
     */
    override fun updateNaviInfo(
        naviInfo: Any
    ) {
        val info = naviInfo as NaviInfo
        var direct = PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_STRAIGHT_LINE

        direct = when (info.iconType) {
            19, 8 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_BACK_TURN
            3, 5, 7 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_TURN_RIGHT
            2, 4, 6 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_TURN_LEFT
            65 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_ON_THE_LEFT
            66 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_ON_THE_RIGHT
            38 -> PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_RAM_MERGIP
            else ->  PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_STRAIGHT_LINE
        }

        val roadName: String?
        if (info.curStepRetainDistance < 200) {
            roadName = info.nextRoadName
        } else {
            roadName = info.currentRoadName
            direct = PacketCommandUtils.NavigationCommand.NavigationDirect.DIRECT_STRAIGHT_LINE
        }
        // Icon type 15 sends a step distance of 0 and sets the extra flag to true. Every other
        // type keeps the real step distance.
        val navigationInfo: NavigationInfo = if (info.iconType == 15) {
            NavigationInfo(
                info.pathRetainDistance,
                info.pathRetainTime,
                info.currentSpeed,
                0,
                roadName,
                direct, true
            )

        } else {
            NavigationInfo(
                info.pathRetainDistance,
                info.pathRetainTime,
                info.currentSpeed,
                info.curStepRetainDistance,
                roadName,
                direct
            )
        }
        innerNaviInfoFlow.tryEmit(navigationInfo)
    }

}
