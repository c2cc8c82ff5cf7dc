/*
 * Retrofit declaration of the server endpoints the SDK calls: auth, user sync and history, the
 * media catalogue and search, audio stream editions, logging and subscriptions. Each method
 * returns an unsent Call whose body is an ApiResponse envelope or a ListResponse. Callers must
 * execute or enqueue the Call and then check the error code.
 */
package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelAttributes;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.Editions;
import fm.qingting.qtsdk.entity.PlayHistory;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.QTOrderEntity;
import fm.qingting.qtsdk.entity.Radio;
import fm.qingting.qtsdk.entity.RadioCategoryList;
import fm.qingting.qtsdk.entity.RadioProgramList;
import fm.qingting.qtsdk.entity.SimpleChannel;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface QTApi {
    //checktoken
    @GET("auth/v7/check")
    Call<ApiResponse<Object>> checkAuth();

    /**
     * Void data means only the envelope's error code and messages matter.
     */
    @POST("user/v7/listen_history/sync")
    Call<ApiResponse<Void>> syncListenHistory(@Body Map<String, Object> params);

    /**
     * Unlike the listen-history sync, this reply carries the resulting channel list.
     */
    @POST("user/v7/fav_channel/sync")
    Call<ApiResponse<List<SimpleChannel>>> syncFavChannels(@Body Map<String, Object> params);

    //用户信息
    @GET("user/v7/userinfo")
    Call<ApiResponse<UserInfo>> getUserInfo();

    //Category
    @GET("media/v7/categories")
    Call<ApiResponse<List<Category>>> getCategories();

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL, unlike the relative paths here.
     */
    @GET("/media/v7/attributes")
    Call<ListResponse<ChannelAttributes>> getChannelAttributes(@Query("category_id") int categoryId);

    // Radios
    @GET("/media/v7/channellive_categories")
    Call<ApiResponse<RadioCategoryList>> getRadioCategories();

    /**
     * Retrofit leaves a null page, pagesize or category_id out of the query string entirely.
     */
    @GET("media/v7/channellives")
    Call<ListResponse<Radio>> getRadios(@Query("page") Integer page, @Query("pagesize") Integer pagesize, @Query("category_id") Integer category_id);

    /**
     * A null channel_id makes Retrofit throw, since path values are required.
     */
    @GET("media/v7/channellives/{channel_id}")
    Call<ApiResponse<Radio>> getRadio(@Path("channel_id") Integer channel_id);

    @GET("media/v7/channellives/{channel_id}/programs")
    Call<ApiResponse<RadioProgramList>> getRadioPrograms(@Path("channel_id") Integer channel_id);

    @GET("media/v7/podcasters")
    Call<ListResponse<Podcaster>> getPodcasters(@Query("page") Integer page, @Query("pagesize") Integer pagesize);

    @GET("media/v7/podcasters/{podcaster_id}")
    Call<ApiResponse<Podcaster>> getPodcaster(@Path("podcaster_id") String podcaster_id);


    //ChannelOnDemands
    @GET("media/v7/channelondemands")
    Call<ListResponse<Channel>> getChannelOnDemands(@Query("category_id") Integer category_id, @Query("order") String order, @Query("page") Integer page, @Query("pagesize") Integer pagesize);

    /**
     * Extra program query options go in the map; Retrofit rejects null keys or values.
     */
    @GET("media/v7/channelondemands/{channel_id}/programs")
    Call<ListResponse<ChannelProgram>> getChannelPrograms(@Path("channel_id") Integer channel_id, @QueryMap Map<String, String> options);

    /**
     * All ids travel in the single channel_ids value, and the reply maps string keys to channels.
     */
    @GET("/media/v7/batch_channelondemands")
    Call<ApiResponse<HashMap<String, Channel>>> getBatchChannels(@Query("channel_ids") String channel_ids);

    /**
     * This is an absolute path like the attributes call, and null arguments are omitted from the
     * query.
     */
    @GET("/media/v7/search")
    Call<ListResponse<SimpleChannel>> searchChannels(@Query("keyword") String keyword, @Query("type") String type, @Query("category_id") String categoryId, @Query("page") Integer page);

    @GET("media/v7/channelondemands/{channel_id}")
    Call<ApiResponse<Channel>> getChannel(@Path("channel_id") Integer channel_id);

    /**
     * The Java parameter protocol is sent as the format query.
     */
    @GET("media/v7/audiostream/channelondemands/{channel_id}/programs/{program_id}")
    Call<ApiResponse<Editions>> getChannelOnDemandEditions(
                                                           @Path("channel_id") Integer channel_id,
                                                           @Path("program_id") Integer program_id,
                                                           @Query("format") String protocol,
                                                           @Query("type") String type
    );

    @GET("media/v7/audiostream/channellives/{channel_id}")
    Call<ApiResponse<Editions>> getChannelLiveEditions(@Path("channel_id") Integer channel_id);

    /**
     * The token is sent in the QT-Access-Token header, with the map as the request body.
     */
    @POST("auth/v7/access")
    Call<ApiResponse<UserToken>> requestAccessToken(@Header("QT-Access-Token") String token, @Body Map data);


    @POST("media/v7/logger")
    Call<ApiResponse<Void>> postLog(@Body Map<String, Object> logInfo);

    /**
     * This uses the same header as requestAccessToken, so a launch log can carry a token passed in
     * directly.
     */
    @POST("media/v7/logger/launch")
    Call<ApiResponse<Void>> postLaunchLog(@Header("QT-Access-Token") String token, @Body Map<String, Object> logInfo);

    /**
     * The fixed format=fullsize query is part of the path string and is sent with every call, as
     * in the two calls below.
     */
    @GET("pay/v7/subscriptions?format=fullsize")
    Call<ApiResponse<List<QTOrderEntity>>> getSubscriptions();


    @GET("user/v7/fav_channel?format=fullsize")
    Call<ApiResponse<List<SimpleChannel>>> getFavChannels();

    @GET("user/v7/listen_history?format=fullsize")
    Call<ApiResponse<List<PlayHistory>>> getListenHistory();

    @GET("media/v7/channelondemand_access/{channel_id}")
    Call<ApiResponse<ChannelPrmission>> getChannelPermission(@Path("channel_id") Integer channel_id);

}
