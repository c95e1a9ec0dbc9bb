// Stand-in for com.amap.api.navi.AMapNaviViewListener of the AMap navigation SDK: the navigation view's button
// callbacks that the app's AMapClient implements (nothing presses them on the plain stand-in view).
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();
    void onNaviCancel();
    boolean onNaviBackClick();
    void onNaviMapMode(int mode);
    void onNaviTurnClick();
    void onNextRoadClick();
    void onScanViewButtonClick();
    void onLockMap(boolean locked);
    void onNaviViewLoaded();
    void onMapTypeChanged(int type);
    void onNaviViewShowMode(int mode);
}
