// Stand-in for com.amap.api.navi.AMapNaviView of the AMap navigation SDK (a native map with the guidance panels):
// a plain FrameLayout holding the stand-in map view (field mMapView, as the SDK names it), its view options and
// listeners, and the lifecycle calls the app makes. The map reports itself loaded once created.
package com.amap.api.navi

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView

class AMapNaviView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val mMapView = MapView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var mapLoadedListener: AMap.OnMapLoadedListener? = null
    var naviViewListener: AMapNaviViewListener? = null
        private set
    var viewOptions = AMapNaviViewOptions()

    val map: AMap get() = mMapView.map

    fun setOnMapLoadedListener(listener: AMap.OnMapLoadedListener) {
        mapLoadedListener = listener
    }

    fun setAMapNaviViewListener(listener: AMapNaviViewListener) {
        naviViewListener = listener
    }

    fun onCreate(savedInstanceState: Bundle?) {
        mMapView.onCreate(savedInstanceState)
        // The loaded callback goes out on the next turn of the main loop after onCreate, whatever
        // the map has drawn; the SDK's map calls it only once the map has finished loading.
        post { mapLoadedListener?.onMapLoaded() }
    }

    fun onResume() = mMapView.onResume()

    fun onPause() = mMapView.onPause()

    fun onDestroy() = mMapView.onDestroy()
}

/** Stand-in for com.amap.api.navi.AMapNaviViewOptions: the navigation view's switches the app sets. */
class AMapNaviViewOptions {
    var menuEnabled = true; private set
    var laneInfoShown = true; private set
    var layoutShown = true; private set
    var secondActionShown = false; private set
    var lockCar = true; private set
    var drawRoute = true; private set
    fun setSettingMenuEnabled(enabled: Boolean) { menuEnabled = enabled }
    fun setLaneInfoShow(show: Boolean) { laneInfoShown = show }
    fun setLayoutVisible(visible: Boolean) { layoutShown = visible }
    fun setSecondActionVisible(visible: Boolean) { secondActionShown = visible }
    fun setAutoLockCar(lock: Boolean) { lockCar = lock }
    fun setAutoDrawRoute(draw: Boolean) { drawRoute = draw }
}
