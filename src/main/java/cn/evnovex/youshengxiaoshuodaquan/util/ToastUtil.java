/*
 * Static toast helpers that always use the application object, so they need no Activity and still
 * work after a screen has closed.
 */
package cn.evnovex.youshengxiaoshuodaquan.util;

import android.widget.Toast;

import com.elmemex.base.BaseApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }
}
