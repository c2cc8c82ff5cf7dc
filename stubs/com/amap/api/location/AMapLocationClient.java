// Stands in for AMap location's AMapLocationClient (com.amap.api.location, not served here). It hands
// on to Android: startLocation asks the LocationManager's enabled providers for updates and reports
// each fix that comes in, with province/city/district/street from the Geocoder, to the listener on
// the main looper (the first one only, and then stops, with once-location). With no fix within
// HTTP_TIME_OUT it reports the newest last-known fix. No fix at all, or no location permission,
// reports a location with latitude/longitude 0 and an error code, as AMap does. A Robolectric
// shadow's answers are per Geocoder, so a test hands in the Geocoder it has set through setGeocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final long HTTP_TIME_OUT = 30_000; // AMap's default for a fix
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

    private final LocationListener fixes = this::report;
    private final Runnable timeOut = () -> report(null);

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        try {
            for (String provider : manager().getProviders(true)) {
                manager().requestLocationUpdates(provider, 0, 0, fixes, Looper.getMainLooper());
            }
            handler.postDelayed(timeOut, HTTP_TIME_OUT);
        } catch (SecurityException e) {
            handler.post(timeOut);
        }
    }

    /** Stops asking for fixes and forgets the listener. */
    public void onDestroy() {
        manager().removeUpdates(fixes);
        handler.removeCallbacks(timeOut);
        listener = null;
    }

    /** Reports a fix that came in, or with null the newest last-known one. */
    private void report(Location fix) {
        if (option.isOnceLocation() || fix == null) {
            manager().removeUpdates(fixes);
            handler.removeCallbacks(timeOut);
        }
        AMapLocation location = locate(fix);
        if (listener != null) listener.onLocationChanged(location);
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    private AMapLocation locate(Location fix) {
        LocationManager manager = manager();
        Location best = fix;
        try {
            for (String provider : manager.getAllProviders()) {
                if (fix != null) break;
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
