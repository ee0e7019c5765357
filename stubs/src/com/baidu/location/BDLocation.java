// Stand-in for the Baidu location SDK's BDLocation: a device fix in the requested coordinates, with the address of the nearest known place.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    double latitude;
    double longitude;
    double altitude;
    boolean hasAltitude;
    String province;
    String city;
    String district;
    String town;
    String addrStr;
    String adCode;
    List<Poi> poiList;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
