// Stand-in for com.amap.api.navi.model.AMapTravelInfo of the AMap navigation SDK, which the served
// navi-3dmap 10.0.800 does not contain. A plain model holding the travel type the app passes.
package com.amap.api.navi.model;

public class AMapTravelInfo {

    private int travelType;

    public AMapTravelInfo(int travelType) {
        this.travelType = travelType;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }
}
