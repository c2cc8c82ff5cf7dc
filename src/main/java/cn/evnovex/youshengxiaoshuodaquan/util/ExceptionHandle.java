/*
 * Maps a failed request to a user-facing message, shows it as a toast and also returns it to the
 * caller.
 */
package cn.evnovex.youshengxiaoshuodaquan.util;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a request failure into the message the user is shown.
 */
public class ExceptionHandle {

    public static String handleException(Throwable e) {
        String msg;
        // HTTP errors put the status code in the message, so 404 gives 服务器错误(404); any other
        // IOException counts as a network failure.
        if (e instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else {
            msg = "未知错误";
        }
        ToastUtil.showToast(msg);
        return msg;
    }
}
