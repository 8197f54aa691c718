// Stand-in for AMap location v1 (com.amap.api.location): a location with its province, city and
// city code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String cityCode;
    private final AMapLocException error;

    /**
     * Coordinates are never set, so latitude and longitude read 0.0, unlike AMap's real fixes.
     */
    AMapLocation(String provider, String province, String city, String cityCode, int errorCode) {
        super(provider);
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.error = new AMapLocException(errorCode);
    }

    public AMapLocException getAMapException() {
        return error;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
