/*
 * A static entry point in front of the SDK's data and user centers. init stores the application
 * context and client id, reports the device, logs an app-open event off the calling thread and
 * restores a saved user token; the request methods then forward to QTDataCenter with the caller's
 * callback. Login state lives in QTUserCenter, and the third-party login paths set it before
 * checking the token. Payment starts a separate activity and relays its result codes back through
 * a Binder callback. Call init before getClientId, startQTPay or anything that needs the context.
 */
package fm.qingting.qtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.auth.IQTAuthResponse;
import fm.qingting.qtsdk.auth.QTAuth;
import fm.qingting.qtsdk.auth.QTAuthRequest;
import fm.qingting.qtsdk.beacon.LogManager;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.context.AppContext;
import fm.qingting.qtsdk.thread.ThreadPools;
import fm.qingting.qtsdk.entity.BasicInfoLog;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelAttributes;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.PlayHistory;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.QTOrderEntity;
import fm.qingting.qtsdk.entity.Radio;
import fm.qingting.qtsdk.entity.RadioCategoryList;
import fm.qingting.qtsdk.entity.RadioProgramList;
import fm.qingting.qtsdk.entity.SimpleChannel;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.pay.PayResponse;
import fm.qingting.qtsdk.pay.QTPayActivity;
import fm.qingting.qtsdk.util.EncryptedSpUtils;
import fm.qingting.qtsdk.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QTSDK {
    /**
     * Redirect URI sent by both authorize flows; it stays null until setAuthRedirectUrl is called,
     * so set it before starting authorization.
     */
    private static String authRedirectUrl;
    /**
     * Application context captured by init; volatile so a value set on one thread is seen by
     * callers on others.
     */
    private static volatile Context appContext = null;
    public static boolean Debug;
    /**
     * Stays empty until init succeeds, which is what getClientId checks.
     */
    public static String mClientId = "";


    public static void addFavChannel(int channelId, QTCallback<Void> voidQTCallback) {
        addFavChannel(String.valueOf(channelId), voidQTCallback);
    }

    /**
     * The string goes under add_list unchanged, and the int overload converts a single id into it;
     * deleteFavChannel uses the same operateFavChannel call with del_list.
     */
    public static void addFavChannel(String channelIds, QTCallback<Void> voidQTCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_list", channelIds);
        QTDataCenter.operateFavChannel(params, voidQTCallback);
    }

    public static void addPlayRecord(int radioId, int isProgram, int seekTo, long createTime, long updateTime, QTCallback<Void> callback) {
        QTDataCenter.addPlayRecord(radioId, isProgram, seekTo, createTime, updateTime, callback);
    }


    /**
     * Only the user center is cleared; the client id and context set by init remain.
     */
    public static void clear() {
        QTUserCenter.clear();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Throws rather than returning empty, so calls made before init fail at once.
     */
    public static String getClientId() {
        if (!TextUtils.isEmpty(mClientId)) {
            return mClientId;
        }
        throw new IllegalStateException("QTSDK not init Exception");
    }

    /**
     * Returns an empty string without asking NetworkUtils while init has not yet set the context.
     */
    public static String getDeviceId() {
        String deviceId = "";
        if (getContext() != null) {
            deviceId = NetworkUtils.getDeviceId();
        }
        return deviceId;
    }

    /**
     * Rejects a null context or an empty client id before touching any state; keeping the
     * application context avoids holding on to a passed activity.
     */
    public static void init(Context context, String clientId) {
        if (context == null || TextUtils.isEmpty(clientId)) {
            throw new IllegalStateException("QTSDK init params Exception");
        }
        QTSDK.appContext = context.getApplicationContext();
        mClientId = clientId;
        AppContext.setContext(appContext);
        // Device reporting, the open-app log and the log_time timestamp are best effort: any
        // exception is printed and init still goes on to restore the token.
        try {
            DeviceReporter.INSTANCE.reportDevice(context);

            // BasicInfoLog is built and logged on the computation pool, so init does not wait for
            // it.
            ThreadPools.computationExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String basicInfo = new BasicInfoLog().toString();
                    LogManager.instance.log("UserOpenApp", basicInfo);
                }
            });
            EncryptedSpUtils.put(getContext(), "log_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the token stored under key_qingting_token in encrypted preferences, with an empty
        // string as the default, and hands the parsed result to QTUserCenter.
        UserToken userToken = UserToken.fromJson((String) EncryptedSpUtils.get(getContext(), "key_qingting_token", ""));
        QTUserCenter.setUserToken(userToken);
    }


    public static boolean isLogin() {
        return QTUserCenter.isLogin();
    }

    public static void requestChannelAttributes(int channelId, QTCallback<List<ChannelAttributes>> listQTCallback) {
        QTDataCenter.requestChannelAttributes(channelId, listQTCallback);
    }

    public static void requestChannelOnDemand(int channelId, QTCallback<Channel> channelQTCallback) {
        QTDataCenter.requestChannelOnDemand(channelId, channelQTCallback);
    }

    public static void requestChannelOnDemandCategories(QTCallback<List<Category>> listQTCallback) {
        QTDataCenter.requestChannelOnDemandCategories(listQTCallback);
    }

    public static void requestChannelOnDemandList(Integer categoryId, String ordering, Integer page, QTCallback<QTListEntity<Channel>> callback) {
        // The page size is fixed at 30 here and in the other paged requests of this class.
        QTDataCenter.requestChannelOnDemandList(categoryId, ordering, page, 30, callback);
    }

    public static void requestChannelOnDemandList(List<Integer> channelIds, QTCallback<HashMap<String, Channel>> radParseHandler) {
        QTDataCenter.requestChannelOnDemandList(channelIds, radParseHandler);
    }

    public static void requestChannelOnDemandProgramList(Integer channelId, Integer isShort, Integer page, String ordering, QTCallback<QTListEntity<ChannelProgram>> callback) {
        QTDataCenter.requestChannelOnDemandProgramList(channelId, isShort, page, 30, ordering, callback);
    }

    public static void requestChannelPrmission(int channelId, QTCallback<ChannelPrmission> callback) {
        QTDataCenter.requestChannelPrmission(channelId, callback);
    }

    public static void requestChannelliveCategories(QTCallback<RadioCategoryList> callback) {
        QTDataCenter.requestChannelliveCategories(callback);
    }

    public static void requestFavChannel(QTCallback<List<SimpleChannel>> callback) {
        QTDataCenter.requestFavChannel(callback);
    }

    public static void requestOrderList(QTCallback<List<QTOrderEntity>> qtOrderEntity) {
        QTDataCenter.requestOrderList(qtOrderEntity);
    }

    public static void requestPlayHistory(QTCallback<List<PlayHistory>> callback) {
        QTDataCenter.requestPlayHistory(callback);
    }

    public static void requestPodcasterDetails(String podcasterId, QTCallback<Podcaster> callback) {
        QTDataCenter.requestPodcasterDetails(podcasterId, callback);
    }

    public static void requestRadioDetails(int channelId, QTCallback<Radio> callback) {
        QTDataCenter.requestRadioDetails(channelId, callback);
    }

    public static void requestRadioList(Integer anInt, QTCallback<QTListEntity<Radio>> callback) {
        // Page size fixed at 30; the third argument is always null from this entry point.
        QTDataCenter.requestRadioList(anInt, 30, null, callback);
    }

    public static void requestRadioProgramList(int channelId, QTCallback<RadioProgramList> callback) {
        QTDataCenter.requestRadioProgramList(channelId, callback);
    }

    public static void requestUserInfo(QTCallback<UserInfo> userInfoQTCallback) {
        QTDataCenter.requestUserInfo(userInfoQTCallback);
    }

    public static void search(String keyword, String source, String ordering, Integer page, QTCallback<QTListEntity<SimpleChannel>> callback) {
        QTDataCenter.search(keyword, source, ordering, page, callback);
    }

    public static void setAuthRedirectUrl(String redirectUrl) {
        authRedirectUrl = redirectUrl;
    }

    public static void setHost(String host) {
        // Adds a trailing slash only when missing, so host h becomes h/ while h/ is passed
        // unchanged.
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        QTDataCenter.updateHost(host);
    }

    /**
     * Both authorize methods build the same request with scope base,fav,subs; this one calls
     * start, while startWebAuthorize calls launchAuthActivity.
     */
    public static void startAuthorize(Activity activity, final QTAuthCallBack callback) {
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUri(authRedirectUrl);
        request.setScope("base,fav,subs");
        QTAuth auth = new QTAuth(activity);
        auth.setRequest(request).start(callback);
    }

    /**
     * 使用支付功能
     * 回调收到支付结果码:<br>
     * "1" 与 "4" 同时附带支付失败异常 <br>
     * "2" 表示取消 <br>
     *
     * @param albumIds        专辑id
     * @param programIds      如果单买某集节目，需要同时传入节目id
     * @param callback 支付回调接口
     */
    public static void startQTPay(String albumIds, String programIds, final QTCallback<String> callback) {
        // Maps the pay activity's result codes to strings: 0 and 3 carry no exception, 1 and 4
        // carry QTException 30001, and 2 means cancel. A bundle with no code key is reported as 1
        // with the failure exception.
        IQTAuthResponse.Stub response = new IQTAuthResponse.Stub() {
            @Override
            public void onResult(Bundle resultData) {
                if (resultData != null) {
                    if (resultData.containsKey("code")) {
                        // The default 3 applies only if the code entry exists but holds null,
                        // since containsKey has already been checked.
                        String code = resultData.getString("code", "3");
                        switch (code) {
                            case "0":
                                callback.done("0", null);
                                break;
                            case "1":
                                callback.done("1", new QTException("pay fail", 30001));
                                break;
                            case "2":
                                callback.done("2", null);
                                break;
                            case "3":
                                callback.done("3", null);
                                break;
                            case "4":
                                callback.done("4", new QTException("pay fail", 30001));
                                break;
                        }
                    } else {
                        callback.done("1", new QTException("pay fail", 30001));
                    }

                }
            }

            @Override
            public void onCancel() {
                // A cancel from the remote side reports code 2, the same as the in-bundle cancel
                // code.
                callback.done("2", null);
            }
        };
        // PayResponse wraps the Binder stub as a Parcelable, so the pay activity can report its
        // result back through it.
        Intent intent = new Intent(appContext, QTPayActivity.class);
        PayResponse payResponse = new PayResponse(response);
        Bundle bundle = new Bundle();
        bundle.putParcelable("response", payResponse);
        bundle.putString("item_id", albumIds);
        // The single programIds string is sent as a one-element list, and only when not empty, so
        // an album-only purchase carries no program_ids.
        if (!TextUtils.isEmpty(programIds)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(programIds);
            bundle.putStringArrayList("program_ids", list);
        }

        intent.putExtras(bundle);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static void startWebAuthorize(Activity activity, final QTAuthCallBack callback) {
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUri(authRedirectUrl);
        request.setScope("base,fav,subs");
        QTAuth auth = new QTAuth(activity);
        auth.setRequest(request).launchAuthActivity(callback);
    }

    /**
     * 第三方帐号授权接入
     */
    public static void thirdPartLogin(UserToken userToken, final QTAuthCallBack callback) {
        // The token is stored before checkToken so the check runs against it. On success the
        // callback gets the token QTUserCenter holds afterwards; on failure the error is wrapped
        // in a new QTException. With a null callback the check still runs but nothing is reported.
        QTUserCenter.setUserToken(userToken);
        QTDataCenter.checkToken(new QTCallback<Object>() {
            @Override
            public void done(Object o, QTException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onComplete(QTUserCenter.getUserToken());
                    } else {
                        callback.onException(new QTException(e));
                    }
                }
            }
        });
    }

    /**
     * 第三方帐号授权接入
     */
    public static void thirdPartLogin(String uniqueId, final QTAuthCallBack callback) {
        // Clears any stored token and records the unique id before checkToken; once the check
        // succeeds the callback receives whatever token QTUserCenter then holds.
        QTUserCenter.setUserToken(null);
        QTUserCenter.setThirdPartUniqueId(uniqueId);
        QTDataCenter.checkToken(new QTCallback<Object>() {
            @Override
            public void done(Object o, QTException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onComplete(QTUserCenter.getUserToken());
                    } else {
                        callback.onException(new QTException(e));
                    }
                }
            }
        });
    }

    public static void deleteFavChannel(int channelId, QTCallback<Void> voidQTCallback) {
        deleteFavChannel(String.valueOf(channelId), voidQTCallback);
    }

    /**
     * Mirrors addFavChannel but puts the ids under del_list in the same operateFavChannel call.
     */
    public static void deleteFavChannel(String channelIds, QTCallback<Void> voidQTCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("del_list", String.valueOf(channelIds));
        QTDataCenter.operateFavChannel(params, voidQTCallback);
    }

    public static void deletePlayRecord(String radioIds, QTCallback<Void> voidQTCallback) {
        QTDataCenter.deletePlayRecord(radioIds, voidQTCallback);
    }
}
