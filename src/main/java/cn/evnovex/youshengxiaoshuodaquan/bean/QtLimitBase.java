package cn.evnovex.youshengxiaoshuodaquan.bean;

/**
 * The body of /auth/v7/access (ITestApi); nothing reads its fields.
 */
public class QtLimitBase {
}
