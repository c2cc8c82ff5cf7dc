/*
 * Shows one category (c_id 521) as two ranked blocks, a "hot" list and a "latest" list, each cut
 * to three channels, with a "more" link under each block. On refresh the network is checked, then
 * requestUrl(0) asks the presenter for the trend ranking. When that answer reaches
 * refreshUISuccess, the block is stored and requestUrl(1) asks for the update ranking, so the
 * second request is only sent after the first one succeeds. The shared entities list also tracks
 * where that sequence stands: its size says which answer is expected. Tapping an item opens the
 * book detail screen, tapping a block link opens the category list, and an ad is attached when the
 * fragment becomes visible with mParam2 set.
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
import cn.evnovex.youshengxiaoshuodaquan.adapter.IndeRankBottomClickListener;
import cn.evnovex.youshengxiaoshuodaquan.adapter.IndexRankAdapter;
import cn.evnovex.youshengxiaoshuodaquan.adapter.RvItemClickInterface;
import cn.evnovex.youshengxiaoshuodaquan.base.refresh.BaseRefreshFragment;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexRankEntity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexRankListFragment extends BaseRefreshFragment<BookListPresenter, QTListEntity<Channel>> implements RvItemClickInterface<Channel>, IndeRankBottomClickListener, View.OnClickListener, IBookListView {

    /**
     * Blocks handed to the adapter: zero, one ("hot" only, waiting for "latest") or two.
     * refreshUISuccess reads the size to decide what an incoming result is.
     */
    List<IndexRankEntity> entities = new ArrayList<>();
    private ACache aCache;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;
    AdController builder;
    FrameLayout ad_container_ll;
    SmartRefreshLayout refreshLayout;
    IndexRankAdapter adapter;
    RecyclerView rv_subject;
    LinearLayout no_data_ll;
    TextView load_again_tv;
    /**
     * Category sent with both ranking requests and passed on to the list screen by bottomClick;
     * c_name goes out as the book type and as the category name.
     */
    private int c_id = 521;
    private String c_name = "小说";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static IndexRankListFragment newInstance(String param2) {
        IndexRankListFragment fragment = new IndexRankListFragment();
        Bundle args = new Bundle();
        // Only param2 is stored; getLayoutId reads it back.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // mParam2 is filled only here, so until this runs setUserVisibleHint finds it empty and
        // shows no ad.
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_index_ranklist;
    }

    @Override
    protected void initViews() {
        ad_container_ll = mContentView.findViewById(R.id.ad_container_fl);
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        rv_subject = mContentView.findViewById(R.id.rv_subject);
        no_data_ll = mContentView.findViewById(R.id.no_data_ll);
        load_again_tv = mContentView.findViewById(R.id.load_again_tv);
        load_again_tv.setOnClickListener(this);
        LogUtils.INSTANCE.e("BookListFragment:mParam2:" + mParam2);
    }

    @Override
    protected void bindEvent() {

        aCache = ACache.get(mContext);
        adapter = new IndexRankAdapter(entities, getActivity());
        adapter.setRvItemClickInterface(this);
        adapter.setBottomClickListener(this);
        // One span in vertical orientation lays the blocks out as a single column.
        rv_subject.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_subject.setAdapter(adapter);
        RefreshConfig refreshConfig = new RefreshConfig();
        refreshConfig.enableRefresh(true);
        // Load-more is off, matching the empty loadMoreData; only a refresh starts a load.
        refreshConfig.enableLoadMore(false);
        initRefreshView(refreshLayout, refreshConfig);

    }

    @Override
    protected void loadData() {
        // The retry button in onClick makes the same call, so the first load and a retry start the
        // same way.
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
    public void onItemClick(Channel data) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);

        // The detail screen gets the channel id and title, with c_name as the book type for every
        // item in both blocks.
        intent.putExtra("bookid", data.getId());
        intent.putExtra("booktitle", data.getTitle());
        intent.putExtra("booktype", c_name);

        startActivity(intent);
    }

    @Override
    public void bottomClick(int order) {
        Intent intent = new Intent(mContext, StoryTellingListActivity.class);

        intent.putExtra("category_id", c_id);
        intent.putExtra("category_name", c_name);
        // order comes from the adapter. The blocks are built with 0 for "hot" and 1 for "latest",
        // the same numbers requestUrl maps to "bytrend" and "byupdate".
        intent.putExtra("order", order);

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
            requestUrl(0);
        }
    }

    @Override
    public void loadMoreData(int pageIndex, int pageSize) {

    }

    @Override
    protected void refreshUISuccess(QTListEntity<Channel> result, boolean isRefresh) {
        LogUtils.INSTANCE.e("refreshSuccess:");
        // A null or empty answer to either ranking request shows the no-data view, and the
        // sequence stops here without asking for the next ranking.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            emptyView(true);
        } else {
            emptyView(false);
            // The "hot" section is loaded first, then the "latest" section is requested
            int i = entities.size();
            // Size 0 means the first "hot" answer. The adapter is not notified yet, so nothing is
            // drawn until "latest" arrives too.
            if (i == 0) {
                // Up to three channels; the block is a view over the response list, not a copy.
                entities.add(new IndexRankEntity("最热小说", "查看更多>>", result.getData().subList(0, Math.min(3, result.getData().size())), 0));
                requestUrl(1);
            } else if (i == 1) {
                entities.add(new IndexRankEntity("最新小说", "查看更多>>", result.getData().subList(0, Math.min(3, result.getData().size())), 1));
                adapter.notifyDataSetChanged();
            } else if (i == 2) {
                entities.clear();
                entities.add(new IndexRankEntity("最热小说", "查看更多>>", result.getData().subList(0, Math.min(3, result.getData().size())), 0));
                requestUrl(1);
            }
        }

    }


    @Override
    protected void refreshUIFail(int code, String err) {
        LogUtils.INSTANCE.e("refreshFail:");
        // A failure of either ranking request ends in the no-data view, whose retry text starts a
        // new refresh.
        emptyView(true);
    }

    @Override
    public void emptyView(boolean isEmpty) {
        LogUtils.INSTANCE.e("emptyView:");
        if (isEmpty) {
            // A "latest" request that fails or comes back empty drops the lone "hot" block, so the
            // next refresh starts again from the "hot" list.
            if (entities.size() == 1) entities.clear();
            ToastUtil.showToast(getString(R.string.load_again));
            rv_subject.setVisibility(View.GONE);
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            rv_subject.setVisibility(View.VISIBLE);
            no_data_ll.setVisibility(View.GONE);
        }
    }


    public void requestUrl(int rankType) {

        // Each ranking request asks for page 1 with 30 channels, although each block keeps at most
        // three.
        Integer count = 30;
        Integer page = 1;
        // rankType 0 selects the trend ranking; any other value selects the update ranking.
        if (rankType == 0) {
            mPresenter.getAlbumInRank(c_id, "bytrend", page, count);
        } else {
            mPresenter.getAlbumInRank(c_id, "byupdate", page, count);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.INSTANCE.e("BookListFragment:onResume:" + mParam2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad built in setUserVisibleHint, if one was made.
        if (builder != null)
            builder.destroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.INSTANCE.e("BookListFragment:setUserVisibleHint:" + isVisibleToUser);
        // An ad is created on each visible hint when mParam2 is set, destroying the previous one;
        // ad_container_ll is null if this runs before initViews.
        if (isVisibleToUser && !StringUtils.isEmpty(mParam2)) {
            if (builder != null) builder.destroy();
            builder = new AdController.Builder(getActivity()).setContainer(ad_container_ll).setPage(mParam2).setTag_ad(mParam2).create();
            builder.show();
        }
    }

    @Override
    public Context getLoadingContext() {
        return null;
    }

}
