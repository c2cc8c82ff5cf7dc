/*
 * Serializes any object to JSON with a new default Gson per call.
 */
package cn.evnovex.youshengxiaoshuodaquan.util;

import com.google.gson.Gson;

public class GsonUtils {

    public static String parseToJsonString(Object object) {
        return new Gson().toJson(object);
    }
}
