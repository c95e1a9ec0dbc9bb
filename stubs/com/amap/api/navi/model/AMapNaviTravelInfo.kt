// Stand-in for AMapNavi.setTravelInfo(AMapTravelInfo) of the AMap navigation SDK, kept as the extension the app
// imports from this package. The stand-in engine (../AMapNavi.kt) takes the travel type (drive, ride, walk) from
// the calculate*Route call that the app makes right after this one, so there is nothing for the travel info to set.
package com.amap.api.navi.model

import com.amap.api.navi.AMapNavi

@Suppress("UNUSED_PARAMETER")
fun AMapNavi.setTravelInfo(travelInfo: AMapTravelInfo) {
}
