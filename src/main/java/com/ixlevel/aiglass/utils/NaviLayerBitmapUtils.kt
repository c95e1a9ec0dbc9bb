/*
 * Captures the map layer inside an AMapNaviView as a Bitmap by reading its private mMapView field
 * through reflection and drawing that view's cache; a null view, a non-View field or any exception
 * yields null.
 */
package com.ixlevel.aiglass.utils

import android.graphics.Bitmap
import android.view.View

import com.amap.api.navi.AMapNaviView

object NaviLayerBitmapUtils {
    fun getNaviMapLayerBitmap(naviView: AMapNaviView?): Bitmap? {
        if (naviView == null) return null
        return try {
            // 反射获取 MapView 实例
            val field = naviView.javaClass.getDeclaredField("mMapView")
            field.isAccessible = true
            val mapView = field.get(naviView)
            if (mapView is View) {
                captureViewBitmap(mapView)
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun captureViewBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // createBitmap makes a separate bitmap, so the result stays usable after
        // destroyDrawingCache below.
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
        return bitmap
    }
}
