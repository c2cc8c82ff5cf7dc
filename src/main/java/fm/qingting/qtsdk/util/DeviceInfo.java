/*
 * Reads device identifiers, returning empty strings rather than null when a value is missing or
 * permission is denied.
 */
package fm.qingting.qtsdk.util;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    /**
     * 获取androidID
     *
     * @return androidID
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This particular Android ID value is treated as absent and reported as empty.
        if ("9774d56d682e549c".equalsIgnoreCase(androidId))
            androidId = "";
        return NullSafe.firstNonNull(androidId, "");
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public static String getImei(Context context) {
        // Without the phone-state permission the lookup is skipped and the result is empty.
        if (NetworkUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = getTelephonyManager(context);
            return NullSafe.firstNonNull(telephonyManager.getDeviceId(), "");
        }
        return "";
    }

    /**
     * Wraps getImei so that any exception thrown while reading the IMEI also yields an empty
     * string.
     */
    public static String getImeiSafe(Context context) {
        String result = "";
        try {
            result = getImei(context);
        } catch (Exception ignored) {
        }

        return NullSafe.firstNonNull(result, "");
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        // Uses the application context for the system service lookup.
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

}
