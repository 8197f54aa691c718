/*
 * Gets one network-based location fix from the AMap SDK and publishes its province, city and city
 * code. The constructor starts updates at once. The first fix with error code 0 is stored in
 * UserSession.extraParams and sent to the handler as message 110; updates are then stopped and the
 * proxy destroyed. Failed fixes are only logged, so updates keep running until a good one arrives.
 */
package com.dorvovik.android.base;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dorvovik.android.base.app.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LocationReporter implements AMapLocationListener {
    private Context context;
    private Handler handler;

    private LocationManagerProxy locationManager;
    private Random random = new Random();

    public LocationReporter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        startLocation();
    }

    private void startLocation() {
        locationManager = LocationManagerProxy.getInstance(context);
        locationManager.setGpsEnable(false);
        // Uses provider "lbs" with GPS turned off, a 60000 ms interval and a 15 m distance.
        locationManager.requestLocationData("lbs", 60000L, 15.0F, this);
    }

    public void restartLocationDelayed() {
        locationManager.removeUpdates(this);
        final int RangeMillis = 1000;
        // The interval is 60000 ms plus 0 to 999 ms of jitter; for example, nextInt returning 250
        // gives 60250 ms.
        int delayMillis = 60000 + random.nextInt(RangeMillis);
        locationManager.requestLocationData("lbs", delayMillis, 15.0F, this);
        locationManager.setGpsEnable(false);
    }

    private void stopLocation() {
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

    /**
     * The four android.location callbacks are left empty; only the AMapLocation overload below
     * does any work.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            Map params = new HashMap();
            // Joins province and city with one space, so province P and city C give "P C".
            String address = location.getProvince() + " " + location.getCity();
            params.put("address", address);
            params.put("code", location.getCityCode());
            UserSession.extraParams = params;
            if (handler != null) {
                Message msg = new Message();
                msg.what = 110;
                msg.obj = params;
                handler.sendMessage(msg);
            }
            stopLocation();
        } else if (location != null) {
            Log.e("AmapErr", "Location ERR:" + location.getAMapException().getErrorCode());
        }
    }
}
