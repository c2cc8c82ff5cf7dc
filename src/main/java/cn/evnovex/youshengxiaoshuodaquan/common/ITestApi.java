/*
 * Retrofit service declarations, where each method maps a request path to an RxJava Observable of
 * the parsed response body. Single-object responses are wrapped in RootData and list responses in
 * RootDataList, while the subscription call returns its bean directly. Parameters passed as a map
 * become URL query parameters. The POST access request also sends its authorization parameters in
 * the query string, not in a request body.
 */
package cn.evnovex.youshengxiaoshuodaquan.common;

import cn.evnovex.youshengxiaoshuodaquan.base.RootData;
import cn.evnovex.youshengxiaoshuodaquan.base.RootDataList;
import cn.evnovex.youshengxiaoshuodaquan.bean.QtLimitBase;

import com.elmemex.base.bean.SubscribleBean;

import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ITestApi {

    /**
     * 获取订阅列表
     *
     * @return SubscribleBean
     */
    @GET("/pay/v7/subscriptions")
    Observable<SubscribleBean> getSubscriptions();

//----------------------------------------------------------------------

    /**
     * GetAccessToken 授权接口
     *
     * @param map 授权参数
     * @return QtLimitBase
     */
    @POST("/auth/v7/access")
    Observable<RootData<QtLimitBase>> getAccess(@QueryMap Map<String, String> map);

//----------------------------------------------------------------------

    /**
     * 获取分类标签
     *
     * @return List<Category>
     */
    @GET("/media/v7/categories")
    Observable<RootDataList<Category>> getQt_classify(@QueryMap HashMap<String, String> map);

    /**
     * 获取分类下的电台
     *
     * @return List<Channel>
     */
    @GET("/media/v7/channelondemands")
    Observable<RootDataList<Channel>> getQt_channelondemands(@QueryMap HashMap<String, String> map);

}
