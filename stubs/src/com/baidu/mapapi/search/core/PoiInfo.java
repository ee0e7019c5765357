// Stand-in for the Baidu search SDK's PoiInfo: a place from the stand-in's place data, with its distance from the searched point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
    /** Metres from the searched point. */
    public int distance;
}
