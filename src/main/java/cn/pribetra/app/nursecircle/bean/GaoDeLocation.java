package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;

/**
 * A chosen place (AMap/GaoDe). It is passed back in an Intent and stored as JSON in a topic's
 * address, from which it is parsed again.
 */
public class GaoDeLocation implements Serializable {
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String street;
    private String address;
    private String poiName;
    private String seller;
    /**
     * Primitive coordinates stay 0.0 unless set, so a place parsed without them reads as 0,0
     * rather than missing.
     */
    private double latitude;
    private double longitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getSeller() {
        return seller;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
