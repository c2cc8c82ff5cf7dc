/*
 * Small static helpers around connectivity: rounding a float to two decimals, reading the active
 * network, delegating the device id to DeviceIdentity, checking a permission, and choosing one of
 * several strings by connection type. chooseByNetworkType reads the context from QTSDK, maps Wi-Fi
 * and mobile subtypes to array slots, and falls back to an empty string.
 */
package fm.qingting.qtsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import fm.qingting.qtsdk.QTSDK;

public class NetworkUtils {

    /**
     * Math.round on a float returns int, e.g. 3.14159 becomes 314.159, rounds to 314 and returns
     * 3.14. Products past Integer.MAX_VALUE clamp to it.
     */
    public static float round2(float value) {
        return Math.round(value * 100.0F) / 100.0F;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which callers must handle.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static String getDeviceId() {
        return DeviceIdentity.getDeviceId();
    }

    /**
     * Slots are [0] Wi-Fi, [1] 2G subtypes, [2] 3G subtypes and [3] 4G subtypes. On LTE with {"w",
     * "2g", "3g", "4g"} it returns "4g", but with only three entries it returns "". A null context
     * or params, no active network, another network type or an unlisted subtype also give "".
     */
    public static String chooseByNetworkType(String[] params) {
        String ret = "";

        Context context = QTSDK.getContext();

        if (context==null || params==null)
            return ret;

        NetworkInfo info = null;
        // A failure reading the network is logged and handled as no network.
        try {
            info = NetworkUtils.getNetworkInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null)
            return ret;

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (params.length>0)
                ret = params[0];

        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case 1: // TelephonyManager.NETWORK_TYPE_GPRS
                case 2: // TelephonyManager.NETWORK_TYPE_EDGE
                case 4: // TelephonyManager.NETWORK_TYPE_CDMA
                case 7: // TelephonyManager.NETWORK_TYPE_1xRTT
                case 11: // TelephonyManager.NETWORK_TYPE_IDEN
                case 16: // TelephonyManager.NETWORK_TYPE_GSM
                    if (params.length>1)
                        ret = params[1];
                    break;
                case 3:     // TelephonyManager.NETWORK_TYPE_UMTS
                case 5:     // TelephonyManager.NETWORK_TYPE_EVDO_0
                case 6:     // TelephonyManager.NETWORK_TYPE_EVDO_A
                case 8:     // TelephonyManager.NETWORK_TYPE_HSDPA
                case 9:     // TelephonyManager.NETWORK_TYPE_HSUPA
                case 10:     // TelephonyManager.NETWORK_TYPE_HSPA
                case 12:     // TelephonyManager.NETWORK_TYPE_EVDO_B
                case 14:     // TelephonyManager.NETWORK_TYPE_EHRPD
                case 15:  // TelephonyManager.NETWORK_TYPE_HSPAP
                case 17:  //TelephonyManager.NETWORK_TYPE_TD_SCDMA
                    //~ 3G
                    if (params.length>2)
                        ret = params[2];
                    break;
                case 13: // TelephonyManager.NETWORK_TYPE_LTE
                case 18: //TelephonyManager.NETWORK_TYPE_IWLAN
                case 19:
                    //~ 4G
                    if (params.length>3)
                        ret = params[3];
                default:
                    break;
            }
        }
        return ret;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean flag = false;
        try {
            // Any RuntimeException from the check is swallowed, so the answer is false rather than
            // a crash.
            flag = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
        }
        return flag;
    }

    public static boolean isNetworkConnected(Context context){
        if (context==null)
            return false;

        NetworkInfo info = getNetworkInfo(context);

        // Only an active network that reports itself connected counts; with no active network the
        // result is false.
        if (info!=null && info.isConnected())
            return true;

        return false;
    }
}
