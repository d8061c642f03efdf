// Stand-in for com.amap.api.location.AMapLocationListener of the AMap (Gaode) location SDK, which no registry here serves.
package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (com.amap.api.location), which no registry here serves:
 * what AMapLocationClient tells each time it has a location.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
