// Stand-in for com.amap.api.location.AMapLocation of the AMap (Gaode) location SDK, which no registry here serves.
package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocation (com.amap.api.location), which no registry here serves: one
 * location that AMapLocationClient delivers. Only the members the app reads are here. Error code
 * 0 means a good location.
 */
public class AMapLocation {

    /** 定位成功 */
    public static final int LOCATION_SUCCESS = 0;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String district) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 城市名，如 "成都市" */
    public String getCity() {
        return city;
    }

    /** 区县名，如 "武侯区"，未知时为空字符串 */
    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", latitude=" + latitude + ", longitude=" + longitude
                + ", city=" + city + ", district=" + district + "}";
    }
}
