package com.elvitor.module.radio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.elmemex.base.AboutUsActivity;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.retrofitnet.HttpUtils;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.api.QTService;
import com.elvitor.module.radio.ui.activity.CollectionActivity;
import com.elvitor.module.radio.ui.activity.PurchaseActivity;
import com.ixravo.greendao.db.gen.UserTokenEntityDao;
import com.ixravo.greendao.radio.UserTokenEntity;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.auth.QTAuthActivity;
import fm.qingting.qtsdk.stub.StubServer;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mine tab hosted in a plain activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MineMvpFragmentTest {
    private AppCompatActivity host;
    private UserTokenEntityDao tokens;

    @BeforeClass
    public static void server() {
        Host.start();
    }

    @Before
    public void setUp() {
        Host.app();
        tokens = BaseApplication.application.getDaoSession().getUserTokenEntityDao();
    }

    @After
    public void tearDown() {
        QTUserCenter.clear();
        BaseApplication.subscribleBean = null;
        StubServer.reset();
    }

    private MineMvpFragment show(MineMvpFragment mine) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The authorize page in the SDK's screen: fetched and its redirect followed, as the WebView's browser would. */
    private static void authorize(Intent intent) throws IOException {
        QTAuthActivity auth = Robolectric.buildActivity(QTAuthActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String page;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            page = r.body().string();
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"));
    }

    @Test
    public void loginLandsTokenAndUserThenPurchasesThenLogoutClears() throws IOException {
        show(new MineMvpFragment());
        authorize(click(R.id.ll_login));
        Host.waitFor(() -> tokens.count() == 1);
        assertEquals(StubServer.USER_ID, tokens.loadAll().get(0).getMUserId());
        assertEquals(StubServer.USER_ID, text(R.id.user_name));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // what the home does with the posted token (queryPaidInfo), then the purchases row
        StubServer.addPurchase(StubServer.USER_ID, 1000);
        UserTokenEntity token = tokens.loadAll().get(0);
        BaseApplication.subscribleBean = HttpUtils.setServiceWithToken(token.getMAccessToken(), QTService.class, token.getMUserId())
                .getSubscriptions().blockingFirst();
        PurchaseActivity bought = Robolectric.buildActivity(PurchaseActivity.class, click(R.id.rl_buy)).setup().get();
        RecyclerView list = bought.findViewById(R.id.recycler_buy);
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("三国演义精讲", ((TextView) list.getChildAt(0).findViewById(R.id.buy_title_tv)).getText().toString());

        host.findViewById(R.id.rl_logout).performClick();
        assertEquals("点此登录", text(R.id.user_name));
        assertEquals("", QTUserCenter.getQTUserId());
        host.findViewById(R.id.rl_logout).performClick();
        Host.waitFor(() -> "您还未登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedTokenShowsItsUserEvenWhenTheTabIsMadeVisibleBeforeItsView() {
        UserTokenEntity saved = new UserTokenEntity();
        saved.setMUserId("u42");
        saved.setMExpiresTime(System.currentTimeMillis() + 3_600_000);
        tokens.insert(saved);
        MineMvpFragment mine = new MineMvpFragment();
        mine.setUserVisibleHint(false);
        show(mine);
        assertEquals("u42", text(R.id.user_name));
    }

    @Test
    public void rowsOpenTheirScreens() {
        show(new MineMvpFragment());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, click(R.id.rl_about_us)).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals(CollectionActivity.class.getName(), click(R.id.rl_collection).getComponent().getClassName());
        assertEquals("1", click(R.id.rl_safety).getStringExtra("type"));
    }
}
