/*
 * Implements every AMap navigation callback, mostly by writing a log line under one tag. Some
 * callbacks serialize their payload to JSON with Gson. Others log only the event name, and two
 * callbacks do nothing at all. Nothing is stored and nothing is forwarded. The class is open, so a
 * subclass can override the callbacks it cares about and inherit logging for all the others.
 */
package com.ixlevel.aiglass.new_ui.navigation.provider.amap

import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.blankj.utilcode.util.GsonUtils
import com.ixlevel.aiglass.utils.LogUtils

/**
 * An override that does not call super drops the log line for that callback.
 */
open  class AMapCustomNaviListener : AMapNaviListener {
    companion object {}

    override fun hideCross() {
        LogUtils.info("customnavilistener","hideCross  ")
    }

    override fun hideLaneInfo() {
        LogUtils.info("customnavilistener","hideLaneInfo ")
    }

    override fun hideModeCross() {
        LogUtils.info("customnavilistener","hideModeCross  ")

    }

    override fun notifyParallelRoad(type: Int) {
        LogUtils.info("customnavilistener","notifyParallelRoad ")
    }

    override fun onArriveDestination() {
        LogUtils.info("customnavilistener","onArriveDestination  ")
    }

    override fun onArrivedWayPoint(index: Int) {
        // Gson turns a plain Int into its digits, so index 2 logs as "2".
        LogUtils.info("customnavilistener","onArrivedWayPoint  ${ GsonUtils.toJson(index)}")
    }

    /**
     * The SDK offers two failure callbacks. This one receives only an error code, while the
     * overload below receives a result object and logs no details from it.
     */
    override fun onCalculateRouteFailure(code: Int) {
        LogUtils.info("customnavilistener","onCalculateRouteFailure  ${ GsonUtils.toJson(code)}")
    }

    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        LogUtils.info("customnavilistener","onCalculateRouteFailure ")
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
        LogUtils.info("customnavilistener","onCalculateRouteSuccess ")
    }

    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        // The whole route result is serialized on every call. A null result is written as the text
        // null.
        LogUtils.info("customnavilistener","onCalculateRouteSuccess  ${ GsonUtils.toJson(result)}")
    }

    override fun onEndEmulatorNavi() {
        LogUtils.info("customnavilistener","onEndEmulatorNavi  ")
    }

    /**
     * Only the type is logged here, not the text, whereas the single-argument overload logs the
     * text.
     */
    override fun onGetNavigationText(type: Int, text: String?) {
        LogUtils.info("customnavilistener","onGetNavigationText  ${ GsonUtils.toJson(type)}")
    }

    override fun onGetNavigationText(text: String?) {
        LogUtils.info("customnavilistener","onGetNavigationText  ${ GsonUtils.toJson(text)}")
    }

    override fun onGpsOpenStatus(enabled: Boolean) {
        LogUtils.info("customnavilistener","onGpsOpenStatus  ${ GsonUtils.toJson(enabled)}")
    }

    /**
     * Empty body: weak-signal changes leave no trace unless a subclass overrides this.
     */
    override fun onGpsSignalWeak(weak: Boolean) {
    }

    override fun onInitNaviFailure() {
        LogUtils.info("customnavilistener","onInitNaviFailure")
    }

    override fun onInitNaviSuccess() {
        LogUtils.info("customnavilistener","onInitNaviSuccess")
    }

    /**
     * Empty body, so location updates are neither logged nor used by this class.
     */
    override fun onLocationChange(location: AMapNaviLocation?) {
    }

    override fun onNaviInfoUpdate(info: NaviInfo?) {
        // This runs Gson on the full navigation info object for each update the SDK sends.
        LogUtils.info("customnavilistener","onNaviInfoUpdate  ${ GsonUtils.toJson(info)}")
    }

    override fun onNaviRouteNotify(notifyData: AMapNaviRouteNotifyData?) {
        LogUtils.info("customnavilistener","onNaviRouteNotify ")
    }

    override fun onPlayRing(type: Int) {
        LogUtils.info("customnavilistener","onPlayRing ")
    }

    override fun onReCalculateRouteForTrafficJam() {
        LogUtils.info("customnavilistener","onReCalculateRouteForTrafficJam  ")
    }

    override fun onReCalculateRouteForYaw() {
        LogUtils.info("customnavilistener","onReCalculateRouteForYaw  ")
    }

    override fun onServiceAreaUpdate(infos: Array<out AMapServiceAreaInfo>?) {
        // A null array is logged as null, and an empty array is logged as [].
        LogUtils.info("customnavilistener","onServiceAreaUpdate  ${ GsonUtils.toJson(infos)}")
    }

    override fun onStartNavi(type: Int) {
        LogUtils.info("customnavilistener","onStartNavi")
    }

    override fun onTrafficStatusUpdate() {
        LogUtils.info("customnavilistener","onTrafficStatusUpdate")
    }

    /**
     * Both traffic facility overloads log the same fixed text without their arguments, so the log
     * cannot tell them apart.
     */
    override fun OnUpdateTrafficFacility(infos: Array<out AMapNaviTrafficFacilityInfo>?) {
        LogUtils.info("customnavilistener","OnUpdateTrafficFacility ")
    }

    override fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo?) {
        LogUtils.info("customnavilistener","OnUpdateTrafficFacility ")
    }

    override fun showCross(cross: AMapNaviCross?) {
        LogUtils.info("customnavilistener","showCross  ${ GsonUtils.toJson(cross)}")
    }

    override fun showLaneInfo(
        laneInfos: Array<out AMapLaneInfo>?,
        backgroundColors: ByteArray?,
        frontColors: ByteArray?
    ) {
        // The background and foreground colour byte arrays are not logged; only the lane info
        // array is.
        LogUtils.info("customnavilistener","showLaneInfo  ${ GsonUtils.toJson(laneInfos)}")
    }

    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {
        LogUtils.info("customnavilistener","showLaneInfo  ${ GsonUtils.toJson(laneInfo)}")
    }

    override fun showModeCross(cross: AMapModelCross?) {
        LogUtils.info("customnavilistener","showModeCross  ${ GsonUtils.toJson(cross)}")
    }

    override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo?) {
        LogUtils.info("customnavilistener","updateAimlessModeCongestionInfo ")
    }

    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat?) {
        LogUtils.info("customnavilistener","updateAimlessModeStatistics ")
    }

    override fun updateCameraInfo(aMapNaviCameraInfos: Array<out AMapNaviCameraInfo>?) {
        LogUtils.info("customnavilistener","updateCameraInfo  ${ GsonUtils.toJson(aMapNaviCameraInfos)}")
    }

    override fun updateIntervalCameraInfo(
        p0: AMapNaviCameraInfo?,
        p1: AMapNaviCameraInfo?,
        p2: Int
    ) {
        // Only the first camera info is serialized; the second camera info and the integer
        // argument are not logged.
        LogUtils.info("customnavilistener","updateIntervalCameraInfo  ${ GsonUtils.toJson(p0)}")
    }
}
