// Stand-in for AMapNavi.setTravelInfo(AMapTravelInfo) of the AMap navigation SDK, which the served
// navi-3dmap 10.0.800 does not have (nor AMapTravelInfo, see AMapTravelInfo.java beside this file).
// In 10.0.800 the travel type (drive, ride, walk) is taken from the calculate*Route call that the
// app makes right after this one, so there is nothing for the travel info to set here.
package com.amap.api.navi.model

import com.amap.api.navi.AMapNavi

@Suppress("UNUSED_PARAMETER")
fun AMapNavi.setTravelInfo(travelInfo: AMapTravelInfo) {
}
