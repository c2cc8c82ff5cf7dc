package com.elmemex.base;

import static org.junit.Assert.assertEquals;

import com.elmemex.base.baseclass.HttpResult;
import com.elmemex.base.bean.SubscribleBean;
import com.elmemex.base.retrofitnet.HttpUtils;
import com.elvitor.module.radio.api.QTUrl;
import com.elvitor.module.radio.bean.qt.AccessBodyBean;
import com.google.gson.JsonObject;

import fm.qingting.qtsdk.stub.StubServer;
import io.reactivex.Observable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** HttpUtils reaches the server of the qt.api.host setting and sends the token it is given. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    interface Api {
        @POST(QTUrl.TOKEN)
        Observable<HttpResult<JsonObject>> getAccessToken(@Body AccessBodyBean bean);

        @GET(QTUrl.SUBSCRIPTIONS)
        Observable<SubscribleBean> getSubscriptions();
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.reset();
        StubServer.stop();
    }

    @Test
    public void tokenFromTheCodeServiceOpensTheTokenService() {
        String token = HttpUtils.setServiceForCode(Api.class).getAccessToken(new AccessBodyBean())
                .blockingFirst().getData().get("access_token").getAsString();
        assertEquals(0, HttpUtils.setServiceWithToken(token, Api.class, "u1").getSubscriptions().blockingFirst().getErrcode());
        assertEquals(StubServer.TOKEN_ERROR, HttpUtils.setServiceWithToken("bad", Api.class).getSubscriptions().blockingFirst().getErrcode());
    }
}
