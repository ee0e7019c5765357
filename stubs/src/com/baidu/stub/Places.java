// Stand-in for the Baidu SDK internals: the place and weather data (stubs/resources/baidu-places.csv) that the location and search stand-ins answer from.
package com.baidu.stub;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Places and weather come only from the baidu-places.csv resource on the class path, read once on
 * first use, whereas Baidu's SDK gets its search and weather answers from its online services;
 * when the resource is missing, both lists stay empty and every lookup finds nothing.
 */
public final class Places {
    /** Farthest a point may be from every place and still get that place's address (metres). */
    public static final double ADDRESS_RANGE = 50_000;

    public static final class Place {
        public final String province, city, district, adcode, town, street, name, address, uid;
        public final double lat, lng;

        Place(String[] f) {
            province = f[1];
            city = f[2];
            district = f[3];
            adcode = f[4];
            town = f[5];
            street = f[6];
            name = f[7];
            address = f[8];
            lat = Double.parseDouble(f[9]);
            lng = Double.parseDouble(f[10]);
            // The uid is a name-based UUID of the name and the two coordinate fields, with the
            // dashes removed and cut to 24 characters, so the same row always gets the same uid;
            // Baidu's uids are issued by its service instead.
            uid = UUID.nameUUIDFromBytes((name + "|" + f[9] + "|" + f[10]).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, 24);
        }

        /** Province, city (when it differs), district and address, e.g. 广东省广州市海珠区阅江西路222号. */
        public String fullAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }

        public int distanceTo(double lat, double lng) {
            return (int) Math.round(distance(this.lat, this.lng, lat, lng));
        }

        public boolean inCity(String cityName) {
            return sameName(city, cityName) || sameName(province, cityName);
        }
    }

    public static final class Weather {
        public final String city, phenomenon, windDirection, windPower;
        public final int temperature, humidity;

        Weather(String[] f) {
            city = f[1];
            phenomenon = f[2];
            temperature = Integer.parseInt(f[3]);
            windDirection = f[4];
            windPower = f[5];
            humidity = Integer.parseInt(f[6]);
        }
    }

    private static List<Place> places;
    private static List<Weather> weather;

    private Places() {
    }

    public static synchronized List<Place> all() {
        load();
        return places;
    }

    public static synchronized List<Weather> weather() {
        load();
        return weather;
    }

    private static void load() {
        if (places != null) {
            return;
        }
        List<Place> p = new ArrayList<>();
        List<Weather> w = new ArrayList<>();
        InputStream in = Places.class.getClassLoader().getResourceAsStream("baidu-places.csv");
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.trim().split(",");
                    if (f[0].equals("P") && f.length >= 11) {
                        p.add(new Place(f));
                    } else if (f[0].equals("W") && f.length >= 7) {
                        w.add(new Weather(f));
                    }
                }
            } catch (IOException ignored) {
                // What was read so far stays.
            }
        }
        places = Collections.unmodifiableList(p);
        weather = Collections.unmodifiableList(w);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The nearest place within maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : all()) {
            double d = distance(place.lat, place.lng, lat, lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places within radius metres (all places when radius is negative), nearest first. */
    public static List<Place> around(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (radius < 0 || distance(place.lat, place.lng, lat, lng) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a.lat, a.lng, lat, lng), distance(b.lat, b.lng, lat, lng));
            }
        });
        return found;
    }

    /** 北京市 and 北京 name the same city; an empty name matches nothing. */
    public static boolean sameName(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return a.equals(b) || a.startsWith(b) || b.startsWith(a);
    }

    /** A place as a search result, with its distance from (lat, lng). */
    public static PoiInfo toPoiInfo(Place place, double lat, double lng) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.uid = place.uid;
        info.address = place.address;
        info.province = place.province;
        info.city = place.city;
        info.area = place.district;
        info.location = new LatLng(place.lat, place.lng);
        info.distance = place.distanceTo(lat, lng);
        return info;
    }
}
