/*
 * Starts the OAuth authorization flow from a host Activity and reports the outcome to a
 * QTAuthCallBack. The caller sets a QTAuthRequest with setRequest and then calls start. After
 * checking the network and the redirect URI, launchAuthActivity wraps an IQTAuthResponse.Stub in a
 * QTAuthResponse, puts it and the request into the Intent extras, and opens QTAuthActivity. A code
 * from the activity is exchanged for a UserToken through QTDataCenter.requestQTToken, stored in
 * QTUserCenter and passed to onComplete; errors go to onException and cancellation goes to
 * onCancel.
 */
package fm.qingting.qtsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import fm.qingting.qtsdk.Logger;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.ApiResponse;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.api.ResponseCallback;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class QTAuth {

    Activity activity;
    QTAuthRequest request;

    public QTAuth(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the request must not proceed, after already reporting the reason: 20000
     * for no network, 20001 for a null request, 20002 for an empty redirectUri. Callers return on
     * true without calling the callback again.
     */
    private boolean validateRequest(QTAuthRequest request, QTAuthCallBack callBack) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            callBack.onException(new QTException("no network exception", 20000));
            return true;
        }
        if (request == null) {
            callBack.onException(new QTException("AuthRequest cant be null", 20001));
            return true;
        } else if (TextUtils.isEmpty(request.redirectUri)) {
            callBack.onException(new QTException("AuthRequest cant be null", 20002));
            return true;
        }
        return false;
    }

    public QTAuth setRequest(QTAuthRequest request) {
        this.request = request;
        return this;
    }

    /**
     * setRequest must come first; otherwise request is null and the callback gets 20001.
     */
    public void start(final QTAuthCallBack callBack) {
        if (this.validateRequest(request, callBack)) {
            return;
        }

        this.launchAuthActivity(callBack);
    }

    /**
     * Runs validateRequest itself, so a direct call gets the same checks as start.
     */
    public void launchAuthActivity(final QTAuthCallBack callback) {
        if (validateRequest(request, callback)) {
            return;
        }

        Intent intent = new Intent(activity, QTAuthActivity.class);
        // The anonymous stub is the channel back from QTAuthActivity and holds the callback, so
        // results reach the original caller.
        QTAuthResponse response = new QTAuthResponse(new IQTAuthResponse.Stub() {
            @Override
            public void onResult(Bundle response) throws RemoteException {
                int error;

                if (response != null) {
                    if (response.containsKey("code")) {
                        String code = response.getString("code");
                        // The token request is asynchronous. The return below ends onResult
                        // without waiting, and the callback fires later from the ResponseCallback.
                        QTDataCenter.requestQTToken(code, new ResponseCallback<ApiResponse<UserToken>>() {
                            @Override
                            public void onCallFailure(Call<ApiResponse<UserToken>> call, Throwable e) {
                                callback.onException(new QTException(e));
                            }

                            @Override
                            public void onCallResponse(Call<ApiResponse<UserToken>> call, Response<ApiResponse<UserToken>> response) {
                                // Success needs a body, error code 0 and data. A body with error
                                // code 0 but no data falls to the last branch and reports code 0
                                // with the body's message; a missing body reports 20003.
                                if (response.body() != null && response.body().getErrorCode() == 0 && response.body().getData() != null) {
                                    QTUserCenter.setUserToken(response.body().getData());
                                    callback.onComplete(response.body().getData());
                                } else if (response.body() == null) {
                                    callback.onException(new QTException("QT REQUEST TOKEN ERROR", 20003));
                                } else {
                                    callback.onException(new QTException(response.body().getErrorMessage(), response.body().getErrorCode()));
                                }
                            }
                        });
                        return;
                    } else if (response.containsKey("error")) {
                        // A parseable error string becomes the reported code, so "42" gives 42. A
                        // NumberFormatException gives 10003 and a NullPointerException gives 0,
                        // each logged only in debug mode.
                        try {
                            error = Integer.parseInt(response.getString("error"));
                        } catch (NumberFormatException e) {
                            error = 10003;
                            if (QTSDK.Debug) {
                                Logger.log("AUTH", e.getMessage());
                            }
                        } catch (NullPointerException e) {
                            error = 0;
                            if (QTSDK.Debug) {
                                Logger.log("AUTH", e.getMessage());
                            }
                        }
                        callback.onException(new QTException("AUTH_FAIL_ERROR_CODE", error));
                        return;
                    }
                }
                // Reached for a null Bundle or one with neither key.
                callback.onException(new QTException("AUTH_FAIL_ERROR_CODE", 10003));
            }

            @Override
            public void onCancel() throws RemoteException {
                callback.onCancel();
            }
        });
        // The keys "response" and "request" are the ones QTAuthActivity reads in onCreate; because
        // QTAuthResponse is Parcelable, the stub's binder travels inside the Intent.
        Bundle bundle = new Bundle();
        bundle.putParcelable("response", response);
        bundle.putParcelable("request", request);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
