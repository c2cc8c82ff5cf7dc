/*
 * Calls the SDK through QTSDK as the app does, against a StubServer started and stopped around
 * each test. It covers a first request that obtains an app token and a channel, a search, an error
 * code turned into a QTException, login listeners, the authorize URL and the upload of the opening
 * log. await turns a callback into a blocking result with a 20-second limit, returning either the
 * data or the exception for the test to cast. setUp gives the package a signature and takes the
 * SDK's host from the qt.api.host system property, which tests also use to build expected URLs.
 */
package fm.qingting.qtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.auth.QTAuth;
import fm.qingting.qtsdk.auth.QTAuthActivity;
import fm.qingting.qtsdk.auth.QTAuthRequest;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.SimpleChannel;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.event.LoginStateProvider;
import fm.qingting.qtsdk.event.listener.LoginListener;
import fm.qingting.qtsdk.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The SDK's requests against the stand-in server, through QTSDK as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class QTSDKTest {
    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is signed; the signer sends the signature's digest.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        // The client id "test-client" given here reappears in the authorize URL that the authorize
        // test expects.
        QTSDK.init(app, "test-client");
        QTSDK.setHost(System.getProperty("qt.api.host"));
    }

    @After
    public void tearDown() {
        // The server is reset before it is stopped, so the next setUp starts a server with its
        // initial data.
        StubServer.reset();
        StubServer.stop();
    }

    /** What the callback got: the data, or the QTException. */
    private static <T> Object await(Consumer<QTCallback<T>> request) throws Exception {
        CompletableFuture<Object> f = new CompletableFuture<>();
        // The future completes with the exception when there is one, else with the data. A
        // callback that never fires makes get throw TimeoutException after 20 seconds.
        request.accept((data, e) -> f.complete(e != null ? e : data));
        return f.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void firstRequestObtainsTokenAndReturnsChannel() throws Exception {
        assertNull(QTUserCenter.getUserToken());
        // The type witness fixes T, since the lambda alone gives the compiler nothing to infer it
        // from.
        Channel channel = (Channel) QTSDKTest.<Channel>await(cb -> QTSDK.requestChannelOnDemand(1000, cb));
        assertEquals(1000, channel.getId());
        assertEquals("三国演义精讲", channel.getTitle());
        assertEquals("林晓", channel.getPodcasters().get(0).getNickname());
        // The thumbnail URLs the server returns point at the same host the SDK was given.
        assertTrue(channel.getThumbs().getMediumThumb().startsWith(System.getProperty("qt.api.host")));
        // an app_identity token: valid, and no user signed in
        assertFalse(QTUserCenter.getUserToken().isExperied());
        assertTrue(TextUtils.isEmpty(QTUserCenter.getQTUserId()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchReturnsOnlyMatchingAlbums() throws Exception {
        QTListEntity<SimpleChannel> found = (QTListEntity<SimpleChannel>) QTSDKTest.<QTListEntity<SimpleChannel>>await(
                cb -> QTSDK.search("三国", "channel_ondemand", null, 1, cb));
        List<String> titles = new ArrayList<>();
        for (SimpleChannel c : found.getData()) {
            titles.add(c.getTitle());
        }
        assertEquals(List.of("三国演义精讲", "三国少年行"), titles);
        assertEquals(Integer.valueOf(2), found.getTotal());
    }

    @Test
    public void errcodeReachesCallbackAsQTException() throws Exception {
        // Channel 1 makes the server answer with an error code, which reaches the callback as a
        // QTException carrying 404.
        QTException e = (QTException) QTSDKTest.<Channel>await(cb -> QTSDK.requestChannelOnDemand(1, cb));
        assertEquals(404, e.getErrorCode());
    }

    @Test
    public void loginListenerHearsLoginAndLogout() {
        List<String> heard = new ArrayList<>();
        LoginListener listener = new LoginListener() {
            @Override
            public void onLoginSucceed() {
                heard.add("in");
            }

            @Override
            public void onLoginOut() {
                heard.add("out");
            }
        };
        LoginStateProvider.getDispatcher().addListener(listener);
        // Setting a token with a user id fires onLoginSucceed, and QTSDK.clear fires onLoginOut,
        // so the list reads in, then out.
        QTUserCenter.setUserToken(UserToken.fromJson("{\"access_token\":\"a1\",\"user_id\":\"u1\"}"));
        QTSDK.clear();
        LoginStateProvider.getDispatcher().removeListener(listener);
        assertEquals(List.of("in", "out"), heard);
    }

    @Test
    public void authorizePageOfARequestWithoutScopeAsksForNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUri("http://app.example/back");
        // The request sets only a redirect URI. The expected URL has no scope parameter, and the
        // redirect is percent-encoded.
        new QTAuth(activity).setRequest(request).start(null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        QTAuthActivity auth = Robolectric.buildActivity(QTAuthActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(System.getProperty("qt.api.host") + "/auth/v7/authorize?response_type=code&client_id=test-client&redirect_uri=http%3A%2F%2Fapp.example%2Fback",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void telemetryGoesToTheSetting() throws Exception {
        // init logged the app's opening; it is uploaded to qt.logger.url, here the stand-in server
        long end = System.currentTimeMillis() + 10000;
        while (StubServer.POSTS.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("/logger.php", StubServer.POSTS.get(0).path);
    }
}
