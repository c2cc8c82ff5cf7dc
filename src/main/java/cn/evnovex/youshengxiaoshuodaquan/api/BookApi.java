package cn.evnovex.youshengxiaoshuodaquan.api;

/**
 * The book service handed to the presenters. The presenters call the audio SDK directly, so it
 * declares no request.
 */
public interface BookApi {
}
