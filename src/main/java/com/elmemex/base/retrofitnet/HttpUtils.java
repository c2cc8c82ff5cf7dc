package com.elmemex.base.retrofitnet;

import com.elvitor.module.radio.api.QTUrl;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services for the open audio API. The token and user id go on every request as the
 * API's QT-Access-Token and QT-User-Id headers.
 */
public class HttpUtils {
    /** Set once at start-up by BaseApplication from its QT_HOST setting. */
    public static String baseUrl = QTUrl.HOST;

    /**
     * No headers are added to these requests.
     */
    public static <T> T setServiceForCode(Class<T> service) {
        return create(service, null, null);
    }

    public static <T> T setServiceWithToken(String token, Class<T> service) {
        return create(service, token, null);
    }

    public static <T> T setServiceWithToken(String token, Class<T> service, String userId) {
        return create(service, token, userId);
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, so callers keep the service they get.
     */
    private static <T> T create(Class<T> service, String token, String userId) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // A null token or user id leaves that header out; header() replaces any value already
            // there.
            if (token != null) {
                request.header("QT-Access-Token", token);
            }
            if (userId != null) {
                request.header("QT-User-Id", userId);
            }
            return chain.proceed(request.build());
        }).build();
        // Reads baseUrl at call time, so services built before BaseApplication sets it use
        // QTUrl.HOST; Retrofit rejects a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
