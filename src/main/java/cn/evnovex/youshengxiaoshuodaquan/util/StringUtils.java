package cn.evnovex.youshengxiaoshuodaquan.util;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        // A string of spaces is not empty here.
        return s == null || s.length() == 0;
    }
}
