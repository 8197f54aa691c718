// Stand-in for AMap location v1 (com.amap.api.location): the listener of location answers.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
