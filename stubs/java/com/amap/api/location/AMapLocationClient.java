// Stand-in for com.amap.api.location.AMapLocationClient of the AMap (Gaode) location SDK, which no registry here serves.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location), which no registry here serves.
 * There is no GPS or network location here: the location is the one the run names in the system
 * properties healthapp.latitude, healthapp.longitude, healthapp.city and healthapp.district
 * (by default 30.6415, 104.0431, 成都市, 武侯区; with the city set and no district, the district is
 * empty). As the real client does with its default options, startLocation() delivers a location
 * to the listener on the main thread, then again every 2 seconds until stopLocation().
 */
public class AMapLocationClient {

    /** 连续定位的间隔，毫秒 */
    private static final long INTERVAL = 2000;

    private static final double DEFAULT_LATITUDE = 30.6415;
    private static final double DEFAULT_LONGITUDE = 104.0431;
    private static final String DEFAULT_CITY = "成都市";
    private static final String DEFAULT_DISTRICT = "武侯区";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private boolean mStarted;
    private boolean mDestroyed;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mDestroyed) {
                return;
            }
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
            if (mStarted && !mDestroyed) {
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    /** 位置不取自设备，context 不需要保存 */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** 开始定位，结果在主线程交给监听器 */
    public void startLocation() {
        if (mDestroyed || mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    /** 销毁后不能再定位 */
    public void onDestroy() {
        stopLocation();
        mDestroyed = true;
        mListener = null;
    }

    private static AMapLocation locate() {
        String city = System.getProperty("healthapp.city");
        String district = System.getProperty("healthapp.district");
        if (city == null) {
            city = DEFAULT_CITY;
            if (district == null) {
                district = DEFAULT_DISTRICT;
            }
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS,
                number("healthapp.latitude", DEFAULT_LATITUDE),
                number("healthapp.longitude", DEFAULT_LONGITUDE),
                city, district == null ? "" : district);
    }

    private static double number(String property, double defaultValue) {
        String value = System.getProperty(property);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
