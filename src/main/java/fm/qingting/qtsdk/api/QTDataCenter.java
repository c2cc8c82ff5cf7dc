/*
 * Static gateway to the SDK's REST service, built on Retrofit and OkHttp, where updateHost must
 * run first because every request method dereferences the api or tokenApi handle it creates. Async
 * methods enqueue one QTApi call and route the Retrofit result through handleResponse,
 * handleListResponse or handlePagedResponse, which hand the callback either data plus the body's
 * own error or an empty-response error. Both OkHttp clients accept only the embedded PEM
 * certificate as root, sign each request, log device info at most hourly and rewrap 201–499
 * replies as 200 so their JSON body still reaches the converter. requestBlockingToken is the one
 * synchronous path and updates the stored user token.
 */
package fm.qingting.qtsdk.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.R;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.beacon.LogManager;
import fm.qingting.qtsdk.entity.BasicInfoLog;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelAttributes;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.Editions;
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
import fm.qingting.qtsdk.event.LoginStateProvider;
import fm.qingting.qtsdk.login.entity.LoginResult;
import fm.qingting.qtsdk.login.entity.LoginState;
import fm.qingting.qtsdk.util.DeviceIdentity;
import fm.qingting.qtsdk.util.DeviceInfo;
import fm.qingting.qtsdk.util.EncryptedSpUtils;
import fm.qingting.qtsdk.util.NetworkUtils;
import fm.qingting.qtsdk.utils.RequestSigner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All members are static, so the two API handles, the base URL and the last client builder are
 * shared process-wide and replaced together by updateHost.
 */
public class QTDataCenter {

    /**
     * Retrofit handle whose client includes LoginInterceptor; it stays null until updateHost runs,
     * so any request method called earlier fails on dereference.
     */
    private static QTApi api;
    /**
     * Set only by updateHost before both Retrofit instances are built; changing it afterwards does
     * not retarget the existing handles.
     */
    public static String BASE_URL = "";
    /**
     * Overwritten by every createClientBuilder call, so after updateHost it refers to the token
     * client's builder, the last one built.
     */
    private static OkHttpClient.Builder clientBuilder;
    /**
     * Retrofit handle on a client without LoginInterceptor, used by requestBlockingToken so that
     * fetching a token does not itself pass through the login step.
     */
    private static QTApi tokenApi;

    static {
        QTConstant.Definition definition = QTConstant.Definition.DEFINITION_DEFAULT;
    }

    /**
     * Builds an OkHttp client whose TLS layer accepts only the certificates in the given PEM text
     * and verifies host names strictly; isNeedLogin decides whether LoginInterceptor joins the
     * chain.
     */
    public static OkHttpClient CustomTrust(String jks_cert, boolean isNeedLogin) {

        SSLSocketFactory sslSocketFactory = null;
        try {
            // okio's Buffer turns the PEM string into the InputStream that CertificateFactory
            // needs, encoded as UTF-8.
            SSLContext sslcontext = createSslContext(new Buffer().writeUtf8(jks_cert).inputStream());
            sslSocketFactory = sslcontext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Key-store and TLS setup errors abort client construction instead of producing a
            // client.
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            sslSocketFactory = null;
        } catch (Exception e) {
            e.printStackTrace();
            sslSocketFactory = null;
        }
        return createClientBuilder(isNeedLogin).sslSocketFactory(sslSocketFactory).hostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER).build();
    }

    /**
     * Used when Retrofit yields no body; because the interceptor rewraps 201–499 replies as 200,
     * this mostly means a 5xx reply or a body the converter could not produce.
     */
    private static QTException emptyResponseError() {
        RuntimeException re = new RuntimeException("response is empty");
        return new QTException(re);
    }

    /**
     * Creates the in-memory store that holds the certificate entries.
     */
    private static KeyStore createKeyStore(final char[] pwd) throws GeneralSecurityException {
        final KeyStore instance;
        try {
            instance = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty store instead of reading one from
            // disk.
            instance.load(null, pwd);
        } catch (final IOException ioe) {
            // With a null stream no I/O happens, so an IOException here is treated as impossible
            // and surfaces as an AssertionError.
            throw new AssertionError(ioe);
        }
        return instance;
    }

    private static SSLContext createSslContext(InputStream jks) throws GeneralSecurityException, IOException {
        final CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Reads every concatenated PEM block in the stream, so several certificates in one string
        // each become an entry.
        final Collection<? extends Certificate> certificates = factory.generateCertificates(jks);

        // Without at least one certificate the trust manager would accept nothing, so an empty
        // input is rejected up front.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        final char[] password = "".toCharArray();
        final KeyStore keyStore = createKeyStore(password);
        int index = 0;
        // Aliases are just running indexes: three certificates are stored as "0", "1" and "2"; the
        // names only need to be unique within the store.
        for (final Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // The store holds certificate entries only, so this key manager has no client key to
        // present; it is initialised with the same password used to create the store.
        final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);

        // The trust manager built from this store accepts server chains that lead to one of the
        // stored certificates and no other root.
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // The context is given exactly the managers from the factory, so anything other than a
        // single X509TrustManager is refused instead of being silently combined.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }

        // Passing null as the SecureRandom lets the provider pick its default source.
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);

        return sslContext;
    }

    /**
     * Assembles the interceptor chain shared by both clients; OkHttp application interceptors run
     * in the order added, so LoginInterceptor (when present) runs first, then signing and
     * rewrapping, then body logging nearest the network.
     */
    private static OkHttpClient.Builder createClientBuilder(boolean isNeedLogin) {

        // Restricts the client to HTTP/1.1, so it never negotiates HTTP/2; the static field is
        // replaced on each call.
        clientBuilder = new OkHttpClient()
                .newBuilder().protocols(Arrays.asList(Protocol.HTTP_1_1));

        // Only the main api client adds this; the token client skips it, keeping
        // requestBlockingToken from re-entering the login step.
        if (isNeedLogin) {
            clientBuilder.addInterceptor(new LoginInterceptor());
        }

        // Runs on every request of both clients: it may emit the hourly device log, then signs the
        // request and normalises the reply.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Report basic device info at most once per hour
                long lastTime = (Long) EncryptedSpUtils.get(QTSDK.getContext(), "log_time", 0L);
                long timeNow = System.currentTimeMillis();
                // 1000 * 60 * 60 is 3,600,000 ms. With the default lastTime of 0 the first request
                // ever logs; a request 30 minutes after the stored time does not, and one 61
                // minutes after it does.
                if (timeNow - lastTime > 1000 * 60 * 60) {
                    BasicInfoLog log = new BasicInfoLog();
                    String logStr = log.toString();
                    LogManager.instance.log("UserOpenApp", logStr);
                    // The timestamp is saved only after logging, so the next log waits a full hour
                    // from this request.
                    EncryptedSpUtils.put(QTSDK.getContext(), "log_time", timeNow);
                }
                okhttp3.Response response = null;
                try {
                    // The signed copy goes down the chain, while both rebuilt responses below
                    // still reference the unsigned chain.request().
                    Request request = RequestSigner.signRequest(chain.request());
                    response = chain.proceed(request);
                    // Error responses are rewrapped as 200 so the body reaches the converter
                    if (response.code() > 200 && response.code() < 500) {
                        // body().string() consumes the stream, so the response is rebuilt from the
                        // parsed object. A 404 or 401 becomes a 200 carrying the same ApiResponse
                        // JSON, a 500 passes through untouched and a 200 is left as is; the range
                        // also covers 201–299 and 3xx codes.
                        ApiResponse baseResponse = new Gson().fromJson(response.body().string(), ApiResponse.class);
                        String message = baseResponse.getErrorMessage();
                        // The rebuilt status message prefers the error message and falls back to
                        // the general message when the former is null or empty.
                        if (TextUtils.isEmpty(message)) {
                            message = baseResponse.getMessage();
                        }
                        response = new okhttp3.Response.Builder()
                                .request(chain.request())
                                .protocol(Protocol.HTTP_1_1)
                                .code(HttpURLConnection.HTTP_OK)
                                .message(message)
                                .body(
                                        ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                                                new Gson().toJson(baseResponse))).build();
                    }

                } catch (QTException e) {
                    // A QTException from signing or from later interceptors becomes a synthetic
                    // 200 reply whose JSON carries its code and message, so callers get it through
                    // the body's toException instead of onCallFailure.
                    ApiResponse baseResponse = new ApiResponse();
                    baseResponse.setErrorCode(e.getErrorCode());
                    baseResponse.setErrorMessage(e.getMessage());
                    return new okhttp3.Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(HttpURLConnection.HTTP_OK)
                            .message(e.toString())
                            .body(
                                    ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                                            new Gson().toJson(baseResponse))).build();
                }
                return response;
            }
        }).addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Body-level logging reaches Logcat only in Debug mode, and any line containing
                // "editions" is dropped even then.
                if (QTSDK.Debug && !message.contains("editions")) {
                    Log.i("QTSDK Log", "QT message = " + message);
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY));

        // The same 10-second connect, read and write limits apply to both clients.
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        return clientBuilder;
    }

    /**
     * Sends one play record. durationSec and positionSec go through NetworkUtils.round2 before
     * they are sent.
     */
    public static void addPlayRecord(long timestamp, int channelId,
                                     int programId, long durationSec, long positionSec,
                                     final QTCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ts", timestamp);
        params.put("channel_id", channelId);
        // A programId of 0 means no program, so the key is left out of the request instead of
        // being sent as 0.
        if (programId != 0) {
            params.put("program_id", programId);
        }
        params.put("play_duration",
                NetworkUtils.round2(durationSec));
        params.put("position",
                NetworkUtils.round2(positionSec));

        // Metadata lookups may throw SecurityException; keys added before the throw stay in the
        // map and the play record is still sent.
        try {
            params.put("app_name", R.string.app_name);
            params.put("app_version",
                    DeviceIdentity.getAppVersionName(QTSDK.getContext()));
            params.put("os", "Android");
            params.put("os_version", android.os.Build.VERSION.RELEASE);
            params.put("device_model", android.os.Build.MODEL);
        } catch (SecurityException e) {
            if (QTSDK.Debug) {
                e.printStackTrace();
            }
        }

        // Goes through the main api client, so LoginInterceptor and signing both apply.
        Call<ApiResponse<Void>> call = api.postLog(params);
        call.enqueue(new ResponseCallback<ApiResponse<Void>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Void>> call,
                                       Response<ApiResponse<Void>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Void>> call, Throwable t) {
                if (callback != null) {
                    callback.done(null, new QTException(t));
                }
            }
        });

    }

    /**
     * Asks the service whether the current credentials are accepted; data and error reach the
     * callback through handleResponse.
     */
    public static void checkToken(final QTCallback<Object> callback) {
        Call<ApiResponse<Object>> response = api.checkAuth();
        response.enqueue(new ResponseCallback<ApiResponse<Object>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Object>> call,
                                       Response<ApiResponse<Object>> response) {
                if (callback != null) {
                    handleResponse(response, callback);
                }
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Object>> call, Throwable t) {
                if (callback != null) {
                    callback.done(null, new QTException(t));
                }
            }
        });

    }

    /**
     * Shared unwrapping step: with a body the callback gets its data and whatever toException
     * returns; without one it gets null data and the "response is empty" error. A null callback
     * makes the reply be ignored.
     */
    private static <T> void handleResponse(Response<ApiResponse<T>> response,
                                           QTCallback<T> callback) {
        if (callback == null) {
            return;
        }
        T data = null;
        QTException exception = null;

        if (response.body() != null) {
            data = response.body().getData();
            exception = response.body().toException();
        } else {
            exception = emptyResponseError();
        }
        callback.done(data, exception);
    }

    /**
     * del_list is sent as one string value to the listen-history sync endpoint; the callback only
     * learns success or error.
     */
    public static void deletePlayRecord(String del_list,
                                        final QTCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("del_list", del_list);
        Call<ApiResponse<Void>> response = api.syncListenHistory(params);
        response.enqueue(new ResponseCallback<ApiResponse<Void>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<Void>> call,
                                       Response<ApiResponse<Void>> response) {
                if (callback != null) {
                    handleResponse(response, callback);
                }
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Void>> call, Throwable e) {
                if (callback != null) {
                    callback.done(null, new QTException(e));
                }
            }
        });
    }

    /**
     * Same contract as handleResponse, for endpoints whose JSON is a ListResponse, passing only
     * its data list without paging fields.
     */
    private static <T> void handleListResponse(Response<ListResponse<T>> response,
                                               QTCallback<List<T>> callback) {
        if (callback == null) {
            return;
        }
        List<T> data = null;
        QTException exception = null;
        if (response.body() != null) {
            data = response.body().getData();
            exception = response.body().toException();
        } else {
            exception = emptyResponseError();
        }
        callback.done(data, exception);
    }

    /**
     * Copies data, page, pagesize and total out of the ListResponse into a QTListEntity, so
     * callers can compute further pages; without a body the entity is null.
     */
    private static <T> void handlePagedResponse(Response<ListResponse<T>> response,
                                                QTCallback<QTListEntity<T>> callback) {
        if (callback == null) {
            return;
        }
        QTListEntity<T> data = null;
        QTException exception = null;
        if (response.body() != null) {
            data = new QTListEntity<>();
            data.setData(response.body().getData());
            data.setPage(response.body().getPage());
            data.setPagesize(response.body().getPagesize());
            data.setTotal(response.body().getTotal());
            exception = response.body().toException();
        } else {
            exception = emptyResponseError();
        }
        callback.done(data, exception);
    }

    /**
     * Fire-and-forget launch report sent through the main api client; success and failure are both
     * ignored.
     */
    public static void loggerSender(String clientId) {
        Map map = new HashMap();
        // The timestamp is whole seconds as a string: 1,234,567 ms becomes "1234".
        map.put("ts", "" + System.currentTimeMillis() / 1000);
        map.put("os", "Android");
        map.put("os_version",
                android.os.Build.VERSION.RELEASE);
        map.put("package_name",
                DeviceIdentity.getPackageName(QTSDK.getContext()));
        map.put("device_model",
                android.os.Build.MANUFACTURER + " "
                        + android.os.Build.MODEL);
        map.put("app_version",
                DeviceIdentity.getAppVersionName(QTSDK.getContext()));
        map.put("imei", DeviceInfo.getImeiSafe(QTSDK.getContext()));
        map.put("client_id", clientId);


        // Both callback bodies are empty, so any error from this report is discarded.
        api.postLaunchLog("", map).enqueue(new ResponseCallback<ApiResponse<Void>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Void>> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the caller's map as-is to the favourite sync endpoint; the channel list in the reply
     * is not passed on.
     */
    public static void operateFavChannel(Map<String, Object> map,
                                         final QTCallback<Void> callback) {
        Call<ApiResponse<List<SimpleChannel>>> response = api.syncFavChannels(map);
        response.enqueue(new ResponseCallback<ApiResponse<List<SimpleChannel>>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<List<SimpleChannel>>> call, Response<ApiResponse<List<SimpleChannel>>> response) {
                if (callback != null) {
                    // Unlike handleResponse, a missing body yields a null error here, so the
                    // callback sees it the same as success.
                    callback.done(null, response.body() == null ? null : response.body().toException());
                }
            }

            @Override
            public void onCallFailure(Call<ApiResponse<List<SimpleChannel>>> call, Throwable e) {
                if (callback != null) {
                    callback.done(null, new QTException(e));
                }
            }
        });
    }

    /**
     * Synchronous; returns an access token, reusing the stored one when it has not expired and
     * otherwise requesting a new one on the calling thread, which must therefore not be the main
     * thread.
     */
    public static String requestBlockingToken() throws QTException {
        Map<String, String> params = new HashMap<>();
        ApiResponse<UserToken> tokenUpdate = null;
        String token = "";
        String granttype = "app_identity";
        // Four cases: a stored unexpired token returns at once; an expired one with a refresh
        // token uses grant_type refresh_token; an expired one without it falls back to
        // app_identity with no refresh_token; no stored token uses app_identity plus coop_user_id
        // when a third-party id exists.
        if (QTUserCenter.getUserToken() != null) {
            if (QTUserCenter.getUserToken().isExperied()) {
                if (!TextUtils.isEmpty(QTUserCenter.getUserToken().getRefreshToken())) {
                    token = QTUserCenter.getUserToken().getRefreshToken();
                    granttype = "refresh_token";
                }
            } else {
                return QTUserCenter.getUserToken().getAccessToken();
            }
        } else {
            if (!TextUtils.isEmpty(QTUserCenter.getThirdPartUniqueId())) {
                params.put("coop_user_id", QTUserCenter.getThirdPartUniqueId());
            }
        }
        params.put("grant_type", granttype);
        params.put("client_id", QTSDK.getClientId());
        if (!TextUtils.isEmpty(token)) {
            params.put("refresh_token", token);
        }
        try {
            // Uses tokenApi, whose client lacks LoginInterceptor, and execute() blocks until the
            // reply or a timeout.
            Response<ApiResponse<UserToken>> response = tokenApi.requestAccessToken("temp", params).execute();
            tokenUpdate = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A body without data is rethrown as the server's own error; a missing body is reported as
        // code 20003.
        if (tokenUpdate == null || tokenUpdate.getData() == null) {
            if (tokenUpdate != null) {
                throw tokenUpdate.toException();
            } else {
                QTException e = new QTException("QT REQUEST TOKEN ERROR", 20003);
                LoginResult result = new LoginResult(LoginState.LoginFailed, e);
                // Listeners registered with LoginStateProvider hear about the failure before the
                // exception reaches the caller.
                LoginStateProvider.getDispatcher().dispatch(result);
                throw e;
            }
        }
        // Only a reply that carries data replaces the stored token, so later calls return it
        // without the network until it expires.
        QTUserCenter.setUserToken(tokenUpdate.getData());
        return tokenUpdate.getData().getAccessToken();
    }

    /**
     * Fetches the attribute list of one channel and passes the plain list on through
     * handleListResponse.
     */
    public static void requestChannelAttributes(int channelId, final QTCallback<List<ChannelAttributes>> callback) {
        Call<ListResponse<ChannelAttributes>> response = api.getChannelAttributes(channelId);
        response.enqueue(new ResponseCallback<ListResponse<ChannelAttributes>>() {
            @Override
            public void onCallResponse(Call<ListResponse<ChannelAttributes>> call,
                                       Response<ListResponse<ChannelAttributes>> response) {
                handleListResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<ChannelAttributes>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Fetches one on-demand channel by id; the result and any server error arrive through
     * handleResponse.
     */
    public static void requestChannelOnDemand(int channelId, final QTCallback<Channel> callback) {
        Call<ApiResponse<Channel>> response = api.getChannel(channelId);
        response.enqueue(new ResponseCallback<ApiResponse<Channel>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Channel>> call,
                                       Response<ApiResponse<Channel>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Channel>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Fetches the full on-demand category list in one reply, without paging.
     */
    public static void requestChannelOnDemandCategories(final QTCallback<List<Category>> callback) {
        Call<ApiResponse<List<Category>>> response = api.getCategories();
        response.enqueue(new ResponseCallback<ApiResponse<List<Category>>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<List<Category>>> call,
                                       Response<ApiResponse<List<Category>>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<List<Category>>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Paged channel listing; the categoryId, sort, page and pagesize values go straight to the
     * QTApi method, and handlePagedResponse supplies the paging totals.
     */
    public static void requestChannelOnDemandList(Integer categoryId, String sort,
                                                  Integer page, Integer pagesize,
                                                  final QTCallback<QTListEntity<Channel>> callback) {
        Call<ListResponse<Channel>> response = api.getChannelOnDemands(categoryId, sort, page,
                pagesize);
        response.enqueue(new ResponseCallback<ListResponse<Channel>>() {
            @Override
            public void onCallResponse(Call<ListResponse<Channel>> call,
                                       Response<ListResponse<Channel>> response) {
                handlePagedResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<Channel>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    public static void requestChannelOnDemandList(List<Integer> channelIds,
                                                  final QTCallback<HashMap<String, Channel>> callback) {
        // Joins the ids with commas and no spaces: [3, 17, 42] becomes "3,17,42", the single
        // parameter of the batch request.
        StringBuilder builder = new StringBuilder();
        for (Integer id : channelIds) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        Call<ApiResponse<HashMap<String, Channel>>> response = api.getBatchChannels(builder.toString());
        response.enqueue(new ResponseCallback<ApiResponse<HashMap<String, Channel>>>() {
            @Override
            public void onCallFailure(Call<ApiResponse<HashMap<String, Channel>>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }

            @Override
            public void onCallResponse(Call<ApiResponse<HashMap<String, Channel>>> call,
                                       Response<ApiResponse<HashMap<String, Channel>>> response) {
                // The callback gets a map of channels keyed by string, as returned by the service.
                handleResponse(response, callback);
            }
        });
    }

    public static void requestChannelOnDemandProgramList(Integer channelId,
                                                         Integer programId, Integer page, Integer pagesize, String order,
                                                         final QTCallback<QTListEntity<ChannelProgram>> callback) {

        Map<String, String> params = new HashMap<>();
        // pagesize is sent only together with page; with a null page neither key is added.
        if (page != null) {
            params.put("page", String.valueOf(page));
            params.put("pagesize", String.valueOf(pagesize));
        }
        if (programId != null) {
            // program_id is added only when a program id is given.
            params.put("program_id", String.valueOf(programId));
        }
        params.put("order", order);
        // The channel id goes to the QTApi method on its own, apart from the query map built
        // above.
        Call<ListResponse<ChannelProgram>> response = api.getChannelPrograms(channelId, params);
        response.enqueue(new ResponseCallback<ListResponse<ChannelProgram>>() {
            @Override
            public void onCallResponse(Call<ListResponse<ChannelProgram>> call,
                                       Response<ListResponse<ChannelProgram>> response) {
                handlePagedResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<ChannelProgram>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Fetches the permission record of one channel; the result and any error come through
     * handleResponse.
     */
    public static void requestChannelPrmission(int channelId, final QTCallback<ChannelPrmission> callBack) {
        Call<ApiResponse<ChannelPrmission>> response = api.getChannelPermission(channelId);
        response.enqueue(new ResponseCallback<ApiResponse<ChannelPrmission>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<ChannelPrmission>> call,
                                       Response<ApiResponse<ChannelPrmission>> response) {
                handleResponse(response, callBack);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<ChannelPrmission>> call, Throwable t) {
                callBack.done(null, new QTException(t));
            }
        });
    }

    /**
     * Live-radio categories come back as one RadioCategoryList object rather than a plain list.
     */
    public static void requestChannelliveCategories(final QTCallback<RadioCategoryList> callback) {

        Call<ApiResponse<RadioCategoryList>> response = api.getRadioCategories();
        response.enqueue(new ResponseCallback<ApiResponse<RadioCategoryList>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<RadioCategoryList>> call,
                                       Response<ApiResponse<RadioCategoryList>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<RadioCategoryList>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Reads the user's favourite channels; the reply list is handed on unchanged.
     */
    public static void requestFavChannel(final QTCallback<List<SimpleChannel>> callback) {
        Call<ApiResponse<List<SimpleChannel>>> response = api.getFavChannels();
        response.enqueue(new ResponseCallback<ApiResponse<List<SimpleChannel>>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<List<SimpleChannel>>> call, Response<ApiResponse<List<SimpleChannel>>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<List<SimpleChannel>>> call, Throwable e) {
                callback.done(null, new QTException(e));
            }
        });
    }

    /**
     * Reads the user's orders as a plain list through handleResponse.
     */
    public static void requestOrderList(final QTCallback<List<QTOrderEntity>> callback) {
        Call<ApiResponse<List<QTOrderEntity>>> response = api.getSubscriptions();
        response.enqueue(new ResponseCallback<ApiResponse<List<QTOrderEntity>>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<List<QTOrderEntity>>> call, Response<ApiResponse<List<QTOrderEntity>>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<List<QTOrderEntity>>> call, Throwable e) {
                callback.done(null, new QTException(e));
            }
        });
    }

    /**
     * Reads the user's listen history; deletions go through deletePlayRecord with the same sync
     * endpoint family.
     */
    public static void requestPlayHistory(final QTCallback<List<PlayHistory>> callback) {
        Call<ApiResponse<List<PlayHistory>>> response = api.getListenHistory();
        response.enqueue(new ResponseCallback<ApiResponse<List<PlayHistory>>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<List<PlayHistory>>> call, Response<ApiResponse<List<PlayHistory>>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<List<PlayHistory>>> call, Throwable e) {
                callback.done(null, new QTException(e));
            }
        });
    }

    /**
     * Fetches one podcaster by string id through handleResponse.
     */
    public static void requestPodcasterDetails(String podcasterId,
                                               final QTCallback<Podcaster> callback) {

        Call<ApiResponse<Podcaster>> response = api.getPodcaster(podcasterId);
        response.enqueue(new ResponseCallback<ApiResponse<Podcaster>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Podcaster>> call,
                                       Response<ApiResponse<Podcaster>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Podcaster>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Paged podcaster list; page and pagesize go straight to the endpoint and the totals return in
     * QTListEntity.
     */
    public static void requestPodcasterList(Integer page, Integer pagesize,
                                            final QTCallback<QTListEntity<Podcaster>> callback) {

        Call<ListResponse<Podcaster>> response = api.getPodcasters(page,
                pagesize);
        response.enqueue(new ResponseCallback<ListResponse<Podcaster>>() {
            @Override
            public void onCallResponse(Call<ListResponse<Podcaster>> call,
                                       Response<ListResponse<Podcaster>> response) {
                handlePagedResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<Podcaster>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Resolves the playable editions of an on-demand program; the definition and usages values are
     * passed through unchanged.
     */
    public static void requestProgramUrl(int channelId, int programId, String definition,
                                         String usages, final QTCallback<Editions> callback) {
        Call<ApiResponse<Editions>> response = api.getChannelOnDemandEditions(channelId,
                programId, definition, usages);
        response.enqueue(new ResponseCallback<ApiResponse<Editions>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Editions>> call,
                                       Response<ApiResponse<Editions>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Editions>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Exchanges an authorization code for a token with grant_type authorization_code; the caller's
     * ResponseCallback receives the raw reply, so storing the token is left to it.
     */
    public static void requestQTToken(String code, ResponseCallback<ApiResponse<UserToken>> responseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("client_id", QTSDK.getClientId());
        params.put("code", code);

        // Unlike requestBlockingToken this uses the main api client, so LoginInterceptor also runs
        // on this request.
        Call<ApiResponse<UserToken>> response = api.requestAccessToken("temp", params);
        response.enqueue(responseCallback);

    }

    /**
     * Fetches one radio station by id through handleResponse.
     */
    public static void requestRadioDetails(int radioId, final QTCallback<Radio> callback) {
        Call<ApiResponse<Radio>> response = api.getRadio(radioId);
        response.enqueue(new ResponseCallback<ApiResponse<Radio>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Radio>> call,
                                       Response<ApiResponse<Radio>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Radio>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Paged radio list; paid, page and pagesize are forwarded as given and the totals come back in
     * QTListEntity.
     */
    public static void requestRadioList(Integer paid, Integer page, Integer pagesize,
                                        final QTCallback<QTListEntity<Radio>> callback) {
        Call<ListResponse<Radio>> response = api.getRadios(paid,
                page, pagesize);
        response.enqueue(new ResponseCallback<ListResponse<Radio>>() {
            @Override
            public void onCallResponse(Call<ListResponse<Radio>> call,
                                       Response<ListResponse<Radio>> response) {
                handlePagedResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<Radio>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Fetches the program schedule of a live channel as one RadioProgramList object.
     */
    public static void requestRadioProgramList(int channelId, final QTCallback<RadioProgramList> callback) {
        Call<ApiResponse<RadioProgramList>> response = api.getRadioPrograms(channelId);
        response.enqueue(new ResponseCallback<ApiResponse<RadioProgramList>>() {

            @Override
            public void onCallResponse(Call<ApiResponse<RadioProgramList>> call, Response<ApiResponse<RadioProgramList>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<RadioProgramList>> call, Throwable e) {
                callback.done(null, new QTException(e));
            }
        });
    }

    /**
     * Resolves the live stream editions of a channel; unlike requestProgramUrl it takes no
     * definition or usages.
     */
    public static void requestRadioUrl(int channelId, final QTCallback<Editions> callback) {

        Call<ApiResponse<Editions>> response = api.getChannelLiveEditions(
                channelId);
        response.enqueue(new ResponseCallback<ApiResponse<Editions>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<Editions>> call,
                                       Response<ApiResponse<Editions>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<Editions>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Fetches the current user's profile through handleResponse.
     */
    public static void requestUserInfo(final QTCallback<UserInfo> callback) {
        Call<ApiResponse<UserInfo>> response = api.getUserInfo();
        response.enqueue(new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onCallResponse(Call<ApiResponse<UserInfo>> call,
                                       Response<ApiResponse<UserInfo>> response) {
                handleResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });

    }

    /**
     * Paged channel search; keyword, searchContent, type and page are forwarded unchanged, and no
     * pagesize is sent.
     */
    public static void search(String keyword, String searchContent, String type,
                              Integer page, final QTCallback<QTListEntity<SimpleChannel>> callback) {
        Call<ListResponse<SimpleChannel>> response = api.searchChannels(keyword, searchContent,
                type, page);
        response.enqueue(new ResponseCallback<ListResponse<SimpleChannel>>() {
            @Override
            public void onCallResponse(Call<ListResponse<SimpleChannel>> call,
                                       Response<ListResponse<SimpleChannel>> response) {
                handlePagedResponse(response, callback);
            }

            @Override
            public void onCallFailure(Call<ListResponse<SimpleChannel>> call, Throwable t) {
                callback.done(null, new QTException(t));
            }
        });
    }

    /**
     * Must run before any request method: it stores the base URL and builds both Retrofit handles,
     * and calling it again replaces them.
     */
    public static void updateHost(String base_url) {
        BASE_URL = base_url;
        // PEM text of one certificate; each client built from it accepts only server chains that
        // end at this certificate.
        String ROOT_CADataSDKIS = "-----BEGIN CERTIFICATE-----\n" +
                "MIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\n" +
                "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
                "d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\n" +
                "QTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\n" +
                "MRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\n" +
                "b20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n" +
                "9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\n" +
                "CSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\n" +
                "nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n" +
                "43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\n" +
                "T19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\n" +
                "gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\n" +
                "BgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\n" +
                "TLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\n" +
                "DQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\n" +
                "hMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n" +
                "06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\n" +
                "PnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\n" +
                "YSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\n" +
                "CAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n" +
                "-----END CERTIFICATE-----";

        // Main client: certificate restriction plus LoginInterceptor; the certificate text is
        // parsed afresh for each client.
        OkHttpClient customTrust = CustomTrust(ROOT_CADataSDKIS, true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .client(customTrust)
                .build();
        api = retrofit.create(QTApi.class);

        // Token client: same certificate and interceptors but no LoginInterceptor, for use by
        // requestBlockingToken.
        OkHttpClient tokenClient = CustomTrust(ROOT_CADataSDKIS, false);

        Retrofit tokenRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .client(tokenClient)
                .build();

        // tokenApi is assigned last, after api, so the two handles are replaced one after the
        // other rather than at the same instant.
        tokenApi = tokenRetrofit.create(QTApi.class);
    }
}
