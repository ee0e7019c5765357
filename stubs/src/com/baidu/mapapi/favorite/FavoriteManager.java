// Stand-in for the Baidu map SDK's FavoriteManager: the favourite places, kept in SharedPreferences ("baidu_favorites") so they outlive the screen and the process.
package com.baidu.mapapi.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FavoriteManager {
    private static final String PREFS = "baidu_favorites";
    private static final String KEY = "pois";
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    /** Loaded by init or by the first use after destroy. */
    private List<FavoritePoiInfo> pois;

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        pois = load();
    }

    /** Returns 1 when stored, 0 when the info has no name or point. */
    public synchronized int add(FavoritePoiInfo info) {
        if (info == null || info.poiName == null || info.pt == null) {
            return 0;
        }
        info.id = UUID.randomUUID().toString();
        pois().add(info);
        save();
        return 1;
    }

    public synchronized boolean deleteFavPoi(String id) {
        List<FavoritePoiInfo> all = pois();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id.equals(id)) {
                all.remove(i);
                save();
                return true;
            }
        }
        return false;
    }

    /** A copy of the stored favourites, oldest first. */
    public synchronized List<FavoritePoiInfo> getAllFavPois() {
        return new ArrayList<>(pois());
    }

    /** Frees the loaded list; the stored favourites stay. */
    public synchronized void destroy() {
        pois = null;
    }

    private List<FavoritePoiInfo> pois() {
        if (pois == null) {
            pois = load();
        }
        return pois;
    }

    private static SharedPreferences prefs() {
        Context context = Sdk.context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<FavoritePoiInfo> load() {
        List<FavoritePoiInfo> list = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                FavoritePoiInfo info = new FavoritePoiInfo()
                        .poiName(o.getString("name"))
                        .uid(o.optString("uid", null))
                        .addr(o.optString("addr", null))
                        .pt(new LatLng(Double.parseDouble(o.getString("lat")), Double.parseDouble(o.getString("lng"))));
                info.id = o.getString("id");
                list.add(info);
            }
        } catch (JSONException | NumberFormatException e) {
            // A damaged store counts as empty.
        }
        return list;
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (FavoritePoiInfo info : pois) {
                JSONObject o = new JSONObject();
                o.put("id", info.id);
                o.put("name", info.poiName);
                o.put("uid", info.uid);
                o.put("addr", info.addr);
                // As text: a suggestion without a point carries NaN, which JSON numbers cannot hold.
                o.put("lat", String.valueOf(info.pt.latitude));
                o.put("lng", String.valueOf(info.pt.longitude));
                array.put(o);
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(KEY, array.toString()).apply();
    }
}
