package fm.qingting.qtsdk.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvitor.module.radio.bean.qt.AccessBodyBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drives the stand-in server over HTTP the way QTService's annotations ask. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private final OkHttpClient client = new OkHttpClient();
    private String base;

    @Before
    public void setUp() {
        base = StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.reset();
        StubServer.stop();
    }

    private JsonObject call(String path, String token, Object body) throws IOException {
        Request.Builder b = new Request.Builder().url(base + path);
        if (token != null) {
            b.header("QT-Access-Token", token);
        }
        if (body != null) {
            b.post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)));
        }
        try (Response r = client.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static List<String> titles(JsonObject list) {
        List<String> titles = new ArrayList<>();
        list.getAsJsonArray("data").forEach(e -> titles.add(e.getAsJsonObject().get("title").getAsString()));
        return titles;
    }

    @Test
    public void tokenThenSearchThenUnknownTokenRefused() throws IOException {
        assertEquals(base, System.getProperty(StubServer.QT_HOST));
        String token = call("/auth/v7/access", null, new AccessBodyBean()).getAsJsonObject("data").get("access_token").getAsString();

        JsonObject found = call("/media/v7/search?keyword=%E4%BA%A4%E9%80%9A&type=channel_live", token, null);
        assertEquals(List.of("CNR中国交通广播", "鹭岛交通广播"), titles(found));
        assertEquals(2, found.get("total").getAsInt());

        StubServer.reset();
        assertEquals(StubServer.TOKEN_ERROR, call("/media/v7/search?keyword=x&type=channel_live", token, null).get("errcode").getAsInt());
    }

    @Test
    public void categoryPagesOfThirty() throws IOException {
        String token = call("/auth/v7/access", null, new AccessBodyBean()).getAsJsonObject("data").get("access_token").getAsString();
        JsonObject first = call("/media/v7/channellives?page=1&pagesize=30&category_id=433", token, null);
        JsonObject second = call("/media/v7/channellives?page=2&pagesize=30&category_id=433", token, null);
        int total = first.get("total").getAsInt();
        assertEquals(30, first.getAsJsonArray("data").size());
        assertEquals(total - 30, second.getAsJsonArray("data").size());
        assertTrue(total > 30 && !titles(first).contains(titles(second).get(0)));
    }

    @Test
    public void authorizedUserSeesOnlyPurchasesAddedByTheTest() throws IOException {
        String page;
        try (Response r = client.newCall(new Request.Builder().url(base
                + "/auth/v7/authorize?response_type=code&client_id=c&scope=base&redirect_uri=https%3A%2F%2Fapp.example%2Fcb").build()).execute()) {
            page = r.body().string();
        }
        String code = page.replaceAll("(?s).*code=(\\w+).*", "$1");
        JsonObject auth = new JsonObject();
        auth.addProperty("grant_type", "authorization_code");
        auth.addProperty("client_id", "c");
        auth.addProperty("code", code);
        JsonObject token = call("/auth/v7/access", "temp", auth).getAsJsonObject("data");
        assertEquals(StubServer.USER_ID, token.get("user_id").getAsString());
        String access = token.get("access_token").getAsString();
        assertEquals(0, call("/pay/v7/subscriptions", access, null).getAsJsonArray("data").size());

        StubServer.addPurchase(StubServer.USER_ID, 1000);
        JsonArray bought = call("/pay/v7/subscriptions", access, null).getAsJsonArray("data");
        assertEquals(1000, bought.get(0).getAsJsonObject().get("channel_id").getAsInt());
        // the code was used up
        assertEquals(StubServer.TOKEN_ERROR, call("/auth/v7/access", "temp", auth).get("errcode").getAsInt());
    }

    @Test
    public void programStreamServesWavWithRange() throws IOException {
        String token = call("/auth/v7/access", null, new AccessBodyBean()).getAsJsonObject("data").get("access_token").getAsString();
        String url = call("/media/v7/audiostream/channelondemands/1000/programs/1000001", token, null).getAsJsonObject("data")
                .getAsJsonArray("editions").get(0).getAsJsonObject().getAsJsonArray("url").get(0).getAsString();
        try (Response r = client.newCall(new Request.Builder().url(url).header("Range", "bytes=0-11").build()).execute()) {
            assertEquals(206, r.code());
            assertEquals("RIFF", new String(r.body().bytes(), 0, 4));
            assertTrue(r.header("Content-Range").startsWith("bytes 0-11/"));
        }
    }
}
