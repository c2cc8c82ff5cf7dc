// Stands in for AMap location's AMapLocationClientOption (com.amap.api.location, not served here).
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /**
     * Only stored; this stub's client never reads the mode.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }
}
