/*
 * OkHttp interceptor that checks each JSON reply for the token error codes 10003 and 10024,
 * updates the token state in QTUserCenter, and re-sends the request. Any other reply, or one it
 * cannot parse, is passed through unchanged.
 */
package fm.qingting.qtsdk.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import fm.qingting.qtsdk.event.LoginStateProvider;
import fm.qingting.qtsdk.login.entity.LoginResult;
import fm.qingting.qtsdk.login.entity.LoginState;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class LoginInterceptor implements Interceptor {
	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	public LoginInterceptor(){

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		// The loop runs at most 5 times, so one call can reach the server up to 6 times.
		int tryCount = 5;
		while (tryCount-- > 0) {
			ApiResponse apiResponse;
			try {
				// A clone of the already-buffered bytes is read, which leaves the body itself
				// unread for the caller.
				Buffer buffer = response.body().source().buffer().clone();
				MediaType contentType = response.body().contentType();
				String bodyString = buffer.readString(contentType != null ? contentType.charset(UTF8_CHARSET) : UTF8_CHARSET);
				apiResponse = (new Gson()).fromJson(bodyString,ApiResponse.class);
			} catch (Exception e){
				return response;
			}
			try {
				// Code 10003 only drops the expiry time and keeps the token; 10024 also discards
				// the token.
				if (apiResponse.getErrorCode() == 10003) {
					if (QTUserCenter.getUserToken() != null) {
						QTUserCenter.getUserToken().setExpiresTime(null);
					}
				} else if (apiResponse.getErrorCode() == 10024) {
					if (QTUserCenter.getUserToken() != null) {
						QTUserCenter.getUserToken().setExpiresTime(null);
					}
					QTUserCenter.setUserToken(null);

					// Logout is only announced when no third-party id is stored.
					if(TextUtils.isEmpty(QTUserCenter.getThirdPartUniqueId())) {
						LoginStateProvider.getDispatcher().dispatch(new LoginResult(LoginState.LoginOut));
					}
				} else {
					return response;
				}
				// The same request is re-sent; after 5 attempts the last response is returned
				// whatever its code. A network failure of the retry reaches the caller.
				response.close();
				response = chain.proceed(request);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}
}
