package fm.qingting.qtsdk;

import android.util.Log;

public class Logger {
    /**
     * Debug log, written only when QTSDK.Debug is set.
     */
    public static void log(String tag, String msg) {
        if (QTSDK.Debug) {
            // String.valueOf logs a null msg as "null" rather than passing null on to Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
