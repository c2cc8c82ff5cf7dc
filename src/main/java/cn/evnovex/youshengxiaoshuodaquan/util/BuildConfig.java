package cn.evnovex.youshengxiaoshuodaquan.util;

/**
 * The build flags the audiobook code reads (a release build: no player debugging).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
