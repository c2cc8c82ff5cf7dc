/*
 * Uses the app's own HttpUtils with QTService against StubServer. It gets a token, searches live
 * channels with it and expects two titles in order, then resets the server and expects the same
 * token to be refused with StubServer.TOKEN_ERROR. Each call blocks on blockingFirst, so the test
 * needs no looper idling.
 */
package com.elvitor.module.radio.api;

import static org.junit.Assert.assertEquals;

import com.elmemex.base.retrofitnet.HttpUtils;
import com.elvitor.module.radio.bean.qt.AccessBodyBean;
import com.elvitor.module.radio.bean.qt.SearchResultBean;
import fm.qingting.qtsdk.stub.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own client (HttpUtils with QTService) against the stand-in server of the qt.api.host setting. */
@RunWith(RobolectricTestRunner.class)
public class QTServiceTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // The server's state is reset and then it is stopped, after all of this class's tests have
        // run.
        StubServer.reset();
        StubServer.stop();
    }

    @Test
    public void tokenThenLiveSearchThenUnknownTokenRefused() {
        // setServiceForCode builds the client without a token, which is used to ask for one; the
        // token from its answer then feeds setServiceWithToken.
        String token = HttpUtils.setServiceForCode(QTService.class).getAccessToken(new AccessBodyBean())
                .blockingFirst().getData().getAccess_token();
        SearchResultBean found = HttpUtils.setServiceWithToken(token, QTService.class)
                .searchRadio("交通", "channel_live").blockingFirst();
        List<String> titles = new ArrayList<>();
        for (SearchResultBean.DataBean d : found.data) titles.add(d.title);
        assertEquals(Arrays.asList("CNR中国交通广播", "鹭岛交通广播"), titles);

        StubServer.reset(); // the server forgets the token it issued
        SearchResultBean refused = HttpUtils.setServiceWithToken(token, QTService.class)
                .searchRadio("交通", "channel_live").blockingFirst();
        // The refusal comes back as an ordinary body carrying errcode, because blockingFirst would
        // throw if the stream failed.
        assertEquals(StubServer.TOKEN_ERROR, refused.errcode);
    }
}
