// Stand-in for com.amap.api.navi.model.AMapTravelInfo of the AMap navigation SDK (replaced by the stand-ins in
// stubs/com/amap/api): a plain model holding the travel type the app passes.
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
