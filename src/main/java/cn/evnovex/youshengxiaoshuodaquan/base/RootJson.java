package cn.evnovex.youshengxiaoshuodaquan.base;

/**
 * Root type of a JSON response body.
 */
public class RootJson {
}
