/*
 * Robolectric tests of the audiobook home, reached through its ARouter route: the recommend,
 * category and rank tabs, the category and rank lists, and opening a purchased album. Shared
 * static helpers open the home activity, find a tab fragment among the first fragment's children,
 * search a view tree for a text, and build a QTListEntity page from channels; BookPlayFragmentTest
 * imports several of them. Tests poll with Host.waitFor until asynchronous loads land. Some call
 * fragment callbacks such as succeedAlbums and refreshSuccess directly, to reach short or empty
 * answers. StubServer is reset after each test.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.NewsMainActivity;
import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.StoryTellingListActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.bean.SubscribleBean;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.ui.activity.PurchaseActivity;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The audiobook home at its route, its three tabs and the category list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class NovelHomeTest {
    private Application app;

    /**
     * Runs once for the class, before any test.
     */
    @BeforeClass
    public static void startServer() {
        Host.start();
    }

    @Before
    public void setUp() {
        app = Host.app();
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    /**
     * Robolectric only records the start that the route navigation makes, so the home activity is
     * built by hand from that recorded intent.
     */
    static NewsMainActivity openHome(Application app) {
        ARouter.getInstance().build("/novel/main/HomeActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NewsMainActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(FragmentActivity home, Class<F> type) {
        Fragment index1 = home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : index1.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (F) f;
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Depth-first search in child index order. It returns the first TextView whose text equals
     * text exactly, or null when no view in the tree matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only data is set, so page, pagesize and total stay null. The list is copied, so a subList
     * view passed in stays separate from the section it came from.
     */
    static QTListEntity<Channel> page(List<Channel> channels) {
        QTListEntity<Channel> page = new QTListEntity<>();
        page.setData(new ArrayList<>(channels));
        return page;
    }

    /**
     * Titles in list order, so two channel lists can be compared by content and order.
     */
    static List<String> titles(List<Channel> channels) {
        List<String> titles = new ArrayList<>();
        for (Channel c : channels) titles.add(c.getTitle());
        return titles;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: an XML drawable is no bitmap
    public void recommendTabFillsItsSectionsAndShowsTheCacheOffline() {
        IndexTuiJianFragment tuijian = tab(openHome(app), IndexTuiJianFragment.class);
        Host.waitFor(() -> tuijian.count == 6);
        // Sections are read at indexes 1 to 6.
        for (int i = 1; i <= 6; i++) assertEquals(4, tuijian.entities.get(i).getChannels().size());
        assertNotNull(withText(tuijian.rv_subject, "精品推荐"));
        for (String entry : List.of("全网最热", "品牌电台", "绝密档案")) {
            // Each entry's icon is looked up under the same parent as its label.
            ImageView icon = ((View) withText(tuijian.rv_subject, entry).getParent()).findViewById(R.id.icon_iv);
            Host.waitFor(() -> icon.getDrawable() != null); // Glide decodes the icon as a bitmap
        }
        // Captured while online, to compare with what the offline home shows.
        List<String> featured = titles(tuijian.entities.get(1).getChannels());
        // a category answering with fewer than four albums fills its section with those
        tuijian.succeedAlbums(521, page(tuijian.entities.get(2).getChannels().subList(0, 2)));
        // Two albums answered gives a section of two.
        assertEquals(2, tuijian.entities.get(2).getChannels().size());

        // A null active network tells the app it is offline, so the home built next must fill its
        // sections without a server answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IndexTuiJianFragment offline = tab(openHome(app), IndexTuiJianFragment.class);
        Host.waitFor(() -> offline.entities.get(1).getChannels() != null);
        // Same titles in the same order as the online load.
        assertEquals(featured, titles(offline.entities.get(1).getChannels()));
        // The list stays visible instead of being swapped for an empty view.
        assertEquals(View.VISIBLE, offline.rv_subject.getVisibility());
    }

    @Test
    public void categoryTapOpensItsListWhichPagesOnPullUpAndRefreshesInPlace() {
        NewsMainActivity home = openHome(app);
        Index2Fragment categories = tab(home, Index2Fragment.class);
        Host.waitFor(() -> !categories.types.isEmpty());
        assertEquals(9, categories.types.size());
        assertEquals("精品内容", categories.entities.get(0).getCategory().getName());
        // an answer with no categories shows the empty view; "load again" brings the list back
        categories.refreshSuccess(new ArrayList<>());
        assertEquals(View.VISIBLE, categories.noDataLl.getVisibility());
        // Waiting for the refresh to end ensures the reloaded answer has been applied before the
        // views are checked.
        categories.load_again_tv.performClick();
        Host.waitFor(() -> !categories.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, categories.rvSubject.getVisibility());
        assertEquals(View.GONE, categories.noDataLl.getVisibility());
        withText(categories.rvSubject, "小说").performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent carries the tapped category's id, 521 here.
        assertEquals(521, intent.getIntExtra("category_id", 0));
        StoryTellingListActivity list = Robolectric.buildActivity(StoryTellingListActivity.class, intent).setup().get();
        RankFragment rank = (RankFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The first page holds five albums.
        Host.waitFor(() -> rank.timeListBeans.size() == 5);

        // With no further page, load-more shows the no-more toast and leaves the five albums and
        // the visible list as they were.
        rank.refreshLayout.autoLoadmore();
        Host.waitFor(() -> !rank.refreshLayout.isLoading());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rank.timeListBeans.size());
        assertEquals(View.VISIBLE, rank.rv_subject.getVisibility());

        // Refresh replaces the list instead of appending to it: five again, not ten.
        rank.refreshLayout.autoRefresh();
        Host.waitFor(() -> !rank.refreshLayout.isRefreshing());
        assertEquals(5, rank.timeListBeans.size());
    }

    @Test
    public void rankTabMoreLinkOpensTheHotList() {
        NewsMainActivity home = openHome(app);
        IndexRankListFragment ranks = tab(home, IndexRankListFragment.class);
        // Two sections: hot at index 0, latest at index 1.
        Host.waitFor(() -> ranks.entities.size() == 2);
        assertNotNull(withText(ranks.rv_subject, "最热小说"));
        withText(ranks.rv_subject, "查看更多>>").performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryTellingListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("order", -1));
        StoryTellingListActivity list = Robolectric.buildActivity(StoryTellingListActivity.class, intent).setup().get();
        RankFragment rank = (RankFragment) list.getSupportFragmentManager().getFragments().get(0);
        Host.waitFor(() -> rank.timeListBeans.size() == 5);
        // The section holds three albums, so the list's first three titles must equal it in order.
        assertEquals(titles(ranks.entities.get(0).getChannels()), titles(rank.timeListBeans.subList(0, 3)));
    }

    @Test
    public void rankTabShowsAShortHotListAndStartsOverAfterTheLatestFails() {
        IndexRankListFragment ranks = tab(openHome(app), IndexRankListFragment.class);
        Host.waitFor(() -> ranks.entities.size() == 2);
        List<String> latest = titles(ranks.entities.get(1).getChannels());

        // a pull whose hot list has two albums and whose latest request fails
        QTSDK.setHost("http://127.0.0.1:9");
        ranks.refreshSuccess(page(ranks.entities.get(0).getChannels().subList(0, 2)));
        // The hot section takes the two albums as given.
        assertEquals(2, ranks.entities.get(0).getChannels().size());
        Host.waitFor(() -> ranks.no_data_ll.getVisibility() == View.VISIBLE);

        QTSDK.setHost(StubServer.start());
        ranks.refreshLayout.autoRefresh();
        Host.waitFor(() -> ranks.entities.size() == 2);
        assertEquals(latest, titles(ranks.entities.get(1).getChannels()));
    }

    @Test
    public void purchaseOpensItsAlbumThroughTheRoute() {
        // what the app keeps of the signed-in user's purchases (RadioHomeMvpActivity.queryPaidInfo)
        SubscribleBean.DataBean bought = new SubscribleBean.DataBean();
        bought.setChannel_id(1005);
        BaseApplication.subscribleBean = new SubscribleBean();
        BaseApplication.subscribleBean.setData(List.of(bought));
        // Built only after the purchase data is set, so its rows can show that purchase.
        PurchaseActivity purchases = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView rows = purchases.findViewById(R.id.recycler_buy);
        Host.waitFor(() -> withText(rows, "雪夜归途") != null);
        rows.getChildAt(0).performClick();

        // The tap starts a route intent from the application; the home built from it then starts
        // the detail page.
        Intent route = shadowOf(app).getNextStartedActivity();
        NewsMainActivity home = Robolectric.buildActivity(NewsMainActivity.class, route).setup().get();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> withText(detail.findViewById(R.id.rv_subject), "雪夜归途 第3集") != null);
        assertEquals("购买记录", ((TextView) detail.findViewById(R.id.title_right_text)).getText().toString());
    }
}
