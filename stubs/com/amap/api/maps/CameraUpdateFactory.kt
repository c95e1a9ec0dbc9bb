// Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK: the camera changes the app asks for.
package com.amap.api.maps

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds

/**
 * Builds CameraUpdate values that AMap.moveCamera applies.
 */
object CameraUpdateFactory {
    @JvmStatic fun changeLatLng(latLng: LatLng) = CameraUpdate(target = latLng)
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(target = latLng, zoom = zoom)
    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds = bounds, padding = padding)
}
