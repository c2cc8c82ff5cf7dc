package cn.evnovex.youshengxiaoshuodaquan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    /** A span of milliseconds in a SimpleDateFormat pattern, e.g. ("mm:ss", 61000) gives "01:01". */
    public static String formatTime(String pattern, long milli) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps the device's zone offset out, so the span formats as a time that many
        // milliseconds after the epoch.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(milli));
    }
}
