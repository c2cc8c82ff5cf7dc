// Stands in for AMap location's AMapLocationClient (com.amap.api.location, not served here). It hands
// on to Android: startLocation takes the newest last-known fix of the LocationManager's providers,
// fills province/city/district/street from the Geocoder, and reports it to the listener on the main
// looper (one report per start). No fix, or no location permission, reports a location with
// latitude/longitude 0 and an error code, as AMap does. A Robolectric shadow's answers are per
// Geocoder, so a test hands in the Geocoder it has set through setGeocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static Geocoder geocoder;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /** Test hook: the Geocoder every client asks, or null for a new one per fix (the default). */
    public static void setGeocoder(Geocoder geocoder) {
        AMapLocationClient.geocoder = geocoder;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(() -> {
            AMapLocation location = locate();
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            return failed;
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        try {
            List<Address> addresses = (geocoder != null ? geocoder : new Geocoder(context)).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setProvince(address.getAdminArea());
                location.setCity(address.getLocality());
                location.setDistrict(address.getSubLocality());
                location.setStreet(address.getThoroughfare());
            }
        } catch (Exception e) {
            // No address for this fix: the coordinates are still reported.
        }
        return location;
    }
}
