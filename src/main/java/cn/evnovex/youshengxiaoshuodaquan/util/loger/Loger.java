/*
 * Warning log wrapper; String.valueOf turns a null message into "null".
 */
package cn.evnovex.youshengxiaoshuodaquan.util.loger;

import android.util.Log;

public class Loger {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
