// Stand-in for the Baidu map SDK's FavoritePoiInfo: a favourite place (name, uid, address, point); FavoriteManager gives it its id.
package com.baidu.mapapi.favorite;

import com.baidu.mapapi.model.LatLng;

public class FavoritePoiInfo {
    String id;
    String poiName;
    String uid;
    String addr;
    LatLng pt;

    public FavoritePoiInfo poiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    public FavoritePoiInfo uid(String uid) {
        this.uid = uid;
        return this;
    }

    public FavoritePoiInfo addr(String addr) {
        this.addr = addr;
        return this;
    }

    public FavoritePoiInfo pt(LatLng pt) {
        this.pt = pt;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }
}
