// Stand-in for AMap location v1 (com.amap.api.location): no location service runs here; a request
// is answered once, on the main thread, with the position the system properties
// stub.location.province, stub.location.city and stub.location.citycode give (error code 1 when
// one of them is not set).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable answer = new Runnable() {
            public void run() {
                pending.remove(listener);
                listener.onLocationChanged(locate(provider));
            }
        };
        pending.put(listener, answer);
        handler.post(answer);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable answer = pending.remove(listener);
        if (answer != null) {
            handler.removeCallbacks(answer);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
    }

    private static AMapLocation locate(String provider) {
        String province = System.getProperty("stub.location.province");
        String city = System.getProperty("stub.location.city");
        String cityCode = System.getProperty("stub.location.citycode");
        boolean known = province != null && city != null && cityCode != null;
        return new AMapLocation(provider, province, city, cityCode, known ? 0 : 1);
    }
}
