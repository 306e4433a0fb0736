// Stand-in for the AMap location SDK (location service, not available here): location callback.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
