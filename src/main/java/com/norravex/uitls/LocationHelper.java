/*
 * Runs a one-shot location request: each call makes a new AMap client, and its first result stops
 * and destroys the client before being passed to the caller's listener.
 */
package com.norravex.uitls;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位
 * 每次调用新建一个定位客户端，收到第一个定位结果后停止并销毁客户端，再把结果交给调用者，
 * 所以一次调用只回调一次；要重新定位就再调用一次
 */
public class LocationHelper {

    public static void init(Context context, AMapLocationListener listener) {
        try {
            // The application context is used so the client holds no reference to a screen that
            // may close meanwhile.
            AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    client.stopLocation();
                    client.onDestroy();
                    // The first result is forwarded whatever it carries, and the client is already
                    // destroyed, so it sends no second callback.
                    listener.onLocationChanged(aMapLocation);
                }
            });
            client.startLocation();
        } catch (Exception e) {
            // 定位客户端创建失败时不回调
            e.printStackTrace();
        }
    }
}
