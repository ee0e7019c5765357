// Stand-in for the Baidu location SDK's LocationClientOption: how often LocationClient reports, in which coordinates, and what it fills in.
package com.baidu.location;

public class LocationClientOption {
    /** Milliseconds between reports; 0 asks for one fix per start. */
    public int scanSpan;
    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    /** Also use the GPS provider (otherwise network and passive only). */
    public boolean openGps;
    /** "bd09ll", "gcj02" or anything else for the device's own WGS84 coordinates. */
    public String coorType = "gcj02";
    boolean needAddress;
    boolean needAltitude;
    boolean needPoiList;
    boolean needDescribe;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedAltitude(boolean need) {
        needAltitude = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }

    /** The place data has no description text: the flag is kept, the nearest place's name is in the POI list. */
    public void setIsNeedLocationDescribe(boolean need) {
        needDescribe = need;
    }
}
