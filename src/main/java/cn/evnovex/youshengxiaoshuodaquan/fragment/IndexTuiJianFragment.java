/*
 * Builds a fixed home page of seven sections: a row of three shortcut entries followed by six
 * category sections, each later filled with up to four channels. On refresh the network is
 * checked, then requestUrl sends six independent ranking requests, one per category id, with this
 * fragment as callback. Each reply lands in succeedAlbums or failAlbums, both of which increase
 * the shared count, and the refresh spinner stops once six replies have arrived. The reply for the
 * category named by mParam1 is stored as JSON in ACache, and refreshUIFail reads it back to fill
 * that section when loading fails. Taps on shortcuts, categories and books open the category list
 * or the book detail screen.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.StoryTellingListActivity;
import cn.evnovex.youshengxiaoshuodaquan.adapter.RvItemClickInterface;
import cn.evnovex.youshengxiaoshuodaquan.adapter.TuijianAdapter;
import cn.evnovex.youshengxiaoshuodaquan.adapter.TuijianInterface;
import cn.evnovex.youshengxiaoshuodaquan.base.refresh.BaseRefreshFragment;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexTopEntity;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexTuijianEntity;
import cn.evnovex.youshengxiaoshuodaquan.cache.ACache;
import cn.evnovex.youshengxiaoshuodaquan.common.refresh.RefreshConfig;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.view.IBookListView;
import cn.evnovex.youshengxiaoshuodaquan.util.NetworkUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.StringUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;

import com.elmemex.ad.manager.AdController;
import com.elmemex.base.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IndexTuiJianFragment extends BaseRefreshFragment<BookListPresenter, QTListEntity<Channel>> implements RvItemClickInterface<Channel>, TuijianInterface, BookListPresenter.AlbumsDoneInterface, View.OnClickListener, IBookListView {

    /**
     * Sections in display order. bindEvent fixes their indexes and succeedAlbums writes into them
     * by position, so inserting or reordering entries means updating that switch too.
     */
    List<IndexTuijianEntity> entities = new ArrayList<>();
    /**
     * Holds the JSON of the last non-empty reply for category mParam1, under "index_qt" + mParam1.
     */
    private ACache aCache;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * mParam1 picks which category reply is cached, mParam2 is sent as the book type and ad tag,
     * and mParam3 is the ad page; all three are read in getLayoutId.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    AdController builder;
    FrameLayout ad_container_ll;
    SmartRefreshLayout refreshLayout;
    TuijianAdapter adapter;
    RecyclerView rv_subject;
    LinearLayout no_data_ll;
    TextView load_again_tv;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of this fragment.
     */
    public static IndexTuiJianFragment newInstance(String param1, String param2, String param3) {
        IndexTuiJianFragment fragment = new IndexTuiJianFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
        return R.layout.fragment_tuijian;
    }

    @Override
    protected void initViews() {
        ad_container_ll = mContentView.findViewById(R.id.ad_container_fl);
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        rv_subject = mContentView.findViewById(R.id.rv_subject);
        no_data_ll = mContentView.findViewById(R.id.no_data_ll);
        load_again_tv = mContentView.findViewById(R.id.load_again_tv);
        load_again_tv.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {

        aCache = ACache.get(mContext);

        List<IndexTopEntity> topEntities = new ArrayList<>();
        // The shortcut entries carry types "0" to "2", so topClick opens a list for each of them;
        // it ignores only type "3".
        topEntities.add(new IndexTopEntity("0", R.drawable.icon_index_, 547, "超级会员", "全网最热"));
        topEntities.add(new IndexTopEntity("1", R.drawable.icon_index_like, 3600, "品牌电台", "品牌电台"));
        topEntities.add(new IndexTopEntity("2", R.drawable.icon_index_hot, 1737, "校园", "绝密档案"));

        // Section 0 holds the shortcuts and has no category; succeedAlbums never writes to it.
        entities.add(new IndexTuijianEntity("0", "0", "0", topEntities, null, ""));

        // The second argument of sections 1 to 6 repeats the ids that requestUrl asks for: 3617,
        // 521, 3442, 3636, 545, 531.
        entities.add(new IndexTuijianEntity("1", "3617", "精品内容", null, null, "精品推荐"));

        entities.add(new IndexTuijianEntity("1", "521", "小说", null, null, "热门小说"));
        entities.add(new IndexTuijianEntity("2", "3442", "广播剧", null, null, "酷听专区"));

        entities.add(new IndexTuijianEntity("2", "3636", "出版精品", null, null, "出版精品"));

        entities.add(new IndexTuijianEntity("1", "545", "头条", null, null, "今日头条"));
        entities.add(new IndexTuijianEntity("2", "531", "历史", null, null, "趣说历史"));

        adapter = new TuijianAdapter(entities, getActivity());
        adapter.setTuijianInterface(this);
        rv_subject.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_subject.setAdapter(adapter);
        RefreshConfig refreshConfig = new RefreshConfig();
        refreshConfig.enableRefresh(true);
        refreshConfig.enableLoadMore(false);
        initRefreshView(refreshLayout, refreshConfig);
    }

    @Override
    protected void loadData() {
        refreshLayout.autoRefresh();
    }

    @Override
    protected BookListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_again_tv:
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void topClick(IndexTopEntity entity) {
        // Type "3" entries do nothing; every other entry opens its category list with order 0.
        if (!entity.getType().equals("3")) {
            Intent intent = new Intent(mContext, StoryTellingListActivity.class);

            intent.putExtra("category_id", entity.getmId());
            intent.putExtra("category_name", entity.getShowText());
            intent.putExtra("order", 0);

            startActivity(intent);
        }
    }

    @Override
    public void bookClick(Channel data) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);

        intent.putExtra("bookid", data.getId());
        intent.putExtra("booktitle", data.getTitle());
        // The book type sent is mParam2, the same for every section, whatever category the tapped
        // book came from.
        intent.putExtra("booktype", mParam2);

        startActivity(intent);
    }

    @Override
    public void categoryClick(Category category, String title) {
        Intent intent = new Intent(mContext, StoryTellingListActivity.class);

        // Opens the list for the category the adapter supplies; the title comes from the caller,
        // not from the category.
        intent.putExtra("category_id", category.getId());
        intent.putExtra("category_name", title);
        intent.putExtra("order", 0);

        startActivity(intent);
    }

    @Override
    public void onItemClick(Channel data) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);

        intent.putExtra("bookid", data.getId());
        intent.putExtra("booktitle", data.getTitle());
        intent.putExtra("booktype", mParam2);

        startActivity(intent);
    }

    @Override
    public void refreshData(int pageIndex, int pageSize, boolean isRefresh) {
        LogUtils.INSTANCE.e("refreshData:");
        // When offline, no request is made; refreshFail is called with code -1 and an empty
        // message.
        if (!NetworkUtils.isConnected(mContext)) {
            refreshFail(-1, "");
        } else {
            requestUrl();
        }
    }

    @Override
    public void loadMoreData(int pageIndex, int pageSize) {
        // Repeats the full six-request load instead of fetching a further page.
        requestUrl();
    }

    @Override
    protected void refreshUISuccess(QTListEntity<Channel> result, boolean isRefresh) {
        LogUtils.INSTANCE.e("refreshSuccess:");
        // Only toggles the empty view and redraws the sections already filled by succeedAlbums;
        // the result itself is not stored here.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            emptyView(true);
        } else {
            emptyView(false);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void refreshUIFail(int code, String err) {
        LogUtils.INSTANCE.e("refreshFail:");
        // Fall back to the cached list, if any
        String index_qt = aCache.getAsString("index_qt" + mParam1);
        // Without a stored entry the no-data view is shown.
        if (!StringUtils.isEmpty(index_qt)) {
            // TypeToken keeps the generic Channel type, so Gson rebuilds QTListEntity<Channel>
            // rather than untyped maps.
            Type listType = new TypeToken<QTListEntity<Channel>>() {
            }.getType();
            Gson gson = new Gson();
            // Integer.valueOf below needs mParam1 to be numeric. succeedAlbums writes this key
            // only when mParam1 equals a category id, so an entry it stored satisfies that.
            QTListEntity<Channel> qtListEntity = gson.fromJson(index_qt, listType);
            // Cached data goes through succeedAlbums, so it fills its section the same way as a
            // live result of category mParam1.
            succeedAlbums(Integer.valueOf(mParam1), qtListEntity);
        } else
            emptyView(true);
    }

    @Override
    public void emptyView(boolean isEmpty) {
        LogUtils.INSTANCE.e("emptyView:");
        if (isEmpty) {
            ToastUtil.showToast("加载失败，请重试");
            rv_subject.setVisibility(View.GONE);
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            rv_subject.setVisibility(View.VISIBLE);
            no_data_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the replies received since the last requestUrl. Six requests are sent, so count > 5
     * means all have answered; for example, four successes and two failures reach 6.
     */
    int count = 0;

    public void requestUrl() {
        // Reset before sending, so the six replies of this round are counted from zero.
        count = 0;
        // Each reply is placed by its category id, so succeedAlbums does not depend on the order
        // in which replies come back.
        mPresenter.getAlbumInRank(3617, "bytrend", this);

        mPresenter.getAlbumInRank(521, "bytrend", this);
        mPresenter.getAlbumInRank(3442, "bytrend", this);
        mPresenter.getAlbumInRank(3636, "bytrend", this);
        mPresenter.getAlbumInRank(545, "bytrend", this);
        mPresenter.getAlbumInRank(531, "bytrend", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.INSTANCE.e("BookListFragment:onResume:" + mParam3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (builder != null)
            builder.destroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.INSTANCE.e("BookListFragment:setUserVisibleHint:" + isVisibleToUser);
        // The ad needs mParam3 as its page and is tagged with mParam2. Any earlier ad is destroyed
        // before a new one is made on each visible hint.
        if (isVisibleToUser && !StringUtils.isEmpty(mParam3)) {
            if (builder != null) builder.destroy();
            builder = new AdController.Builder(getActivity()).setContainer(ad_container_ll).setPage(mParam3).setTag_ad(mParam2).create();
            builder.show();
        }
    }

    @Override
    public void succeedAlbums(int category_id, QTListEntity<Channel> result) {
        LogUtils.INSTANCE.e("refreshSuccess:");
        // Counted before the empty check, so empty replies still count toward the six.
        count++;
        // Any single empty reply hides the whole list and a later non-empty one shows it again, so
        // visibility follows the most recent reply.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            emptyView(true);
        } else {
            emptyView(false);
            // Kept for refreshUIFail, which shows it when offline.
            if (String.valueOf(category_id).equals(mParam1)) aCache.put("index_qt" + mParam1, new Gson().toJson(result));
            switch (category_id) {
                case 521:
                    // Section indexes match the order of the list built in bindEvent: 521 at 2,
                    // 3442 at 3, 3636 at 4, 545 at 5, 531 at 6, 3617 at 1. Each shows up to four
                    // channels.
                    entities.get(2).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));
                    break;
                case 531:
                    entities.get(6).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));

                    break;
                case 545:
                    entities.get(5).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));
                    break;

                case 3442:
                    entities.get(3).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));
                    break;

                case 3617: {
                    // Channel 99432 is left out of the featured section
                    Channel channel_rm = null;
                    // If several channels have that id, only the last match is removed.
                    for (Channel channel : result.getData()) {
                        if (channel.getId() == 99432)
                            channel_rm = channel;
                    }
                    // The removal changes the reply's own list after it was cached above, so the
                    // cached JSON still holds the channel, which is filtered out again when
                    // reloaded through this method.
                    if (channel_rm != null)
                        result.getData().remove(channel_rm);
                    entities.get(1).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));
                    // This section redraws at once; the others wait for the final notify after the
                    // sixth reply.
                    adapter.notifyDataSetChanged();
                }
                break;
                case 3636:
                    entities.get(4).setChannels(result.getData().subList(0, Math.min(4, result.getData().size())));
                    break;
            }
        }
        // All six category requests have returned
        if (count > 5) {
            // Both finish calls run, so the spinner stops whether the round started from a pull or
            // from a load-more.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failAlbums(int category_id, int code, String err) {
        // Failures count too, so one failed category does not leave the spinner running; its
        // section keeps its previous channels.
        count++;
        if (count > 5) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getLoadingContext() {
        return null;
    }

}
