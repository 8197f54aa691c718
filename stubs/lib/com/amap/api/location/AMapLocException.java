// Stand-in for AMap location v1 (com.amap.api.location): the error of a location answer (0: none).
package com.amap.api.location;

public class AMapLocException {
    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
