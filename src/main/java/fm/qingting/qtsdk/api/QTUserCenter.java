/*
 * Static store of login state: the current token, a third-party id and cached user info, with the
 * token and the id persisted through EncryptedSpUtils. setUserToken turns a relative lifetime into
 * an absolute expiry and announces login. getToken refreshes through QTDataCenter when the token
 * is missing or expired. LoginInterceptor expires or clears the token when the server rejects it.
 */
package fm.qingting.qtsdk.api;

import android.text.TextUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.event.LoginStateProvider;
import fm.qingting.qtsdk.login.entity.LoginResult;
import fm.qingting.qtsdk.login.entity.LoginState;
import fm.qingting.qtsdk.util.EncryptedSpUtils;

public class QTUserCenter {


    /**
     * These fields are volatile so that a write on one thread is seen by the others.
     */
    private static volatile UserToken userToken;
    private static volatile String thirdPartyUniqueId;

    public static volatile UserInfo userInfo;

    public static final String KEY_QINGTING_TOKEN = "key_qingting_token";
    public static final String KEY_THIRD_TOKEN = "KEY_THIRD_TOKEN";

    /**
     * Blocks on a server request when there is no usable token, and can throw QTException from
     * that request.
     */
    public static String getToken() throws QTException {
        if (userToken != null && !userToken.isExperied()) {
            return userToken.getAccessToken();
        } else {
            return QTDataCenter.requestBlockingToken();
        }
    }

    /**
     * Never refreshes: returns "" without a token, and returns the stored token even if it has
     * expired.
     */
    public static String getPureToken() {
        if (userToken == null)
            return "";
        return userToken.getAccessToken();
    }


    public static UserToken getUserToken() {
        return userToken;
    }

    public static void setUserToken(UserToken newUserToken) {
        if (newUserToken != null) {
            // For example, expiresIn 7200 gives expiresTime = now + 7,200,000 ms, and expiresIn is
            // then zeroed so a later call keeps that expiry. Only such tokens are persisted; one
            // with null or 0 expiresIn is held in memory only.
            if (newUserToken.getExpiresIn() != null && newUserToken.getExpiresIn() != 0) {
                newUserToken.setExpiresTime(System.currentTimeMillis() + (newUserToken.getExpiresIn() * 1000));
                newUserToken.setExpiresIn(0);
                EncryptedSpUtils.put(QTSDK.getContext(), KEY_QINGTING_TOKEN, newUserToken.toJsonString());
            }
            userToken = newUserToken;
            // Login is announced only when the token has a non-empty user id.
            if (isLogin()) {
                LoginStateProvider.getDispatcher().dispatch(new LoginResult(LoginState.LoginSucceed));
            }
        } else {
            userToken = newUserToken;
            EncryptedSpUtils.put(QTSDK.getContext(), KEY_QINGTING_TOKEN, "");
        }
    }

    public static void clear() {
        userToken = null;
        userInfo = null;
        // Set to "" rather than null, so getThirdPartUniqueId does not reload the id from storage.
        thirdPartyUniqueId = "";
        EncryptedSpUtils.clear(QTSDK.getContext());
        LoginStateProvider.getDispatcher().dispatch(new LoginResult(LoginState.LoginOut));
    }


    public static String getQTUserId() {
        if (userToken != null) {
            return userToken.getUserId();
        } else {
            return "";
        }
    }

    public static void setThirdPartUniqueId(String thirdPartUniqueId) {
        thirdPartyUniqueId = thirdPartUniqueId;
        EncryptedSpUtils.put(QTSDK.getContext(), KEY_THIRD_TOKEN, thirdPartyUniqueId);
    }

    public static String getThirdPartUniqueId() {
        if (thirdPartyUniqueId == null) {
            thirdPartyUniqueId = (String) EncryptedSpUtils.get(QTSDK.getContext(), KEY_THIRD_TOKEN, "");
        }
        return thirdPartyUniqueId;
    }

    /**
     * Depends on the user id alone, not on expiry.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getQTUserId());
    }

    public static void getUserInfo(final QTCallback<UserInfo> callback) {
        // A cached value is delivered first, and the callback is then called again with the
        // request result or the not-logged-in error.
        if (userInfo != null) {
            callback.done(userInfo, null);
        }
        if (userToken != null && !TextUtils.isEmpty(userToken.getUserId())) {
            QTDataCenter.requestUserInfo(new QTCallback<UserInfo>() {
                @Override
                public void done(UserInfo userInfo, QTException e) {
                    if (e == null) {
                        // The cache is replaced only on success, but the callback gets the result
                        // either way.
                        QTUserCenter.userInfo = userInfo;
                    }
                    callback.done(userInfo, e);
                }
            });
        } else {
            callback.done(null, new QTException(new IllegalStateException("user not login")));
        }
    }

}
