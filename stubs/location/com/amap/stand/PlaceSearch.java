// Stands in for the AMap (GaoDe) location and place (POI) search service, which does not exist here:
// the device position is a fixed point, places are answered from a small built-in list, nearest
// first, within a radius of the position, and a position's city is that of the nearest place.
package com.amap.stand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceSearch {

    /** One place as the map service names it. */
    public static class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final String cityCode;
        public final String adCode;
        public final double latitude;
        public final double longitude;

        Place(String name, String province, String city, String district, String address, String cityCode, String adCode,
              double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The device position: latitude, longitude. */
    public static final double[] MY_POSITION = {39.9219, 116.4436};

    private static final double RADIUS_KM = 20;

    private static final Place[] PLACES = {
            new Place("北京朝阳医院", "北京市", "北京市", "朝阳区", "北京市朝阳区工人体育场南路8号", "010", "110105", 39.9256, 116.4460),
            new Place("朝阳公园", "北京市", "北京市", "朝阳区", "北京市朝阳区朝阳公园南路1号", "010", "110105", 39.9405, 116.4789),
            new Place("三里屯太古里", "北京市", "北京市", "朝阳区", "北京市朝阳区三里屯路19号", "010", "110105", 39.9336, 116.4546),
            new Place("北京协和医院", "北京市", "北京市", "东城区", "北京市东城区帅府园1号", "010", "110101", 39.9125, 116.4170),
            new Place("北京大学第三医院", "北京市", "北京市", "海淀区", "北京市海淀区花园北路49号", "010", "110108", 39.9820, 116.3600),
            new Place("首都医科大学", "北京市", "北京市", "丰台区", "北京市丰台区右安门外西头条10号", "010", "110106", 39.8660, 116.3590),
            new Place("上海瑞金医院", "上海市", "上海市", "黄浦区", "上海市黄浦区瑞金二路197号", "021", "310101", 31.2120, 121.4680),
    };

    /** Places within the radius of the position whose name or address holds keyword (all when empty), nearest first. */
    public static List<Place> nearby(double latitude, double longitude, String keyword) {
        List<Place> out = new ArrayList<>();
        for (Place p : PLACES) {
            boolean matches = keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword);
            if (matches && km(latitude, longitude, p.latitude, p.longitude) <= RADIUS_KM) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingDouble(p -> km(latitude, longitude, p.latitude, p.longitude)));
        return out;
    }

    /** The city the position lies in: that of the nearest place. */
    public static String city(double latitude, double longitude) {
        // A real reverse geocode gives the city at the point; here any point, however far from
        // every listed place, gets the nearest place's city.
        return Collections.min(Arrays.asList(PLACES), Comparator.comparingDouble(p -> km(latitude, longitude, p.latitude, p.longitude))).city;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
