// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: address of the place nearest a point and the places around it, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    String address = "";
    AddressComponent addressDetail = new AddressComponent();
    List<PoiInfo> poiList;
    int cityCode;

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /** The city's administrative code, e.g. 440100 for 广州市. */
    public int getCityCode() {
        return cityCode;
    }
}
