/*
 * Shows one ranking list of channels, page by page, inside a refreshable list. newInstance packs a
 * rank id, a type string and a sort flag into the arguments; getLayoutId unpacks them, initViews
 * finds the views, and bindEvent wires the adapter and a page size of 30. Both refreshes and
 * load-more calls go through requestUrl to the injected presenter. Results come back to
 * refreshUISuccess or refreshUIFail, which fill the shared timeListBeans list and switch between
 * the list and the empty view. Tapping a row opens the detail screen for that channel.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.adapter.RvItemClickInterface;
import cn.evnovex.youshengxiaoshuodaquan.adapter.TCBooksAdapter;
import cn.evnovex.youshengxiaoshuodaquan.base.refresh.BaseRefreshFragment;
import cn.evnovex.youshengxiaoshuodaquan.common.refresh.RefreshConfig;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.view.IBookListView;
import cn.evnovex.youshengxiaoshuodaquan.util.NetworkUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;

import com.elmemex.base.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankFragment extends BaseRefreshFragment<BookListPresenter, QTListEntity<Channel>>
        implements RvItemClickInterface<Channel>, IBookListView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Sort flag: 0 requests the "bytrend" order and any other value requests "byupdate"; for
     * example, type 1 yields "byupdate".
     */
    private int mParam3 = 0; // 0 为最热 1 为最新

    SmartRefreshLayout refreshLayout;
    RecyclerView rv_subject;
    LinearLayout no_data_ll;
    TCBooksAdapter adapter;
    /**
     * The fragment owns this list and hands it to the adapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<Channel> timeListBeans = new ArrayList<>();

    /**
     * param1 must be an integer string because requestUrl parses it as the rank id; param2 is
     * passed on as "booktype" when a row is tapped.
     */
    public static RankFragment newInstance(String param1, String param2, int type) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, type);
        fragment.setArguments(args);
        return fragment;
    }

    public RankFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {

        // The arguments are read here, next to returning the layout, so the three fields are set
        // whenever the base class asks for the layout; without arguments they stay null, null and
        // 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
        }
        return R.layout.fragment_classify_rank;
    }

    @Override
    protected void initViews() {
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);

        rv_subject = mContentView.findViewById(R.id.rv_subject);
        no_data_ll = mContentView.findViewById(R.id.no_data_ll);

        LogUtils.INSTANCE.e("BookListFragment:" + mParam1);
    }

    @Override
    protected void bindEvent() {

        // The adapter shares timeListBeans by reference, so later edits to that list appear after
        // notifyDataSetChanged.
        adapter = new TCBooksAdapter(getActivity(), timeListBeans, R.layout.item_booklist_new, "1");
        adapter.setRvItemClickInterface(this);
        // One vertical column gives a plain vertical list.
        rv_subject.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_subject.setAdapter(adapter);

        // The page size of 30 is the pageSize later passed into refreshData and loadMoreData.
        initRefreshView(refreshLayout, RefreshConfig.create().pageSize(30));
    }

    @Override
    protected void loadData() {
        executeRefresh();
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
    public void onItemClick(Channel entity) {
        // The extras carry the tapped channel's id and title, plus this fragment's mParam2 under
        // "booktype".
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("bookid", entity.getId());
        intent.putExtra("booktitle", entity.getTitle());
        intent.putExtra("booktype", mParam2);
        startActivity(intent);
    }


    @Override
    public Context getLoadingContext() {
        return null;
    }

    /**
     * 刷新
     *
     * @param page      当前页码 int
     * @param pageSize  分页数量// int
     * @param isRefresh
     */
    @Override
    public void refreshData(int page, int pageSize, boolean isRefresh) {
        LogUtils.INSTANCE.e("refreshData:");
        // When offline, no request is made and failure is reported with code -1 and an empty
        // message.
        if (!NetworkUtils.isConnected(mContext)) {
            refreshFail(-1, "");
        } else {
            requestUrl(page, pageSize);
        }

    }


    /**
     * 加载更多
     *
     * @param page      当前页码 int
     * @param pageSize  分页数量// int
     */
    @Override
    public void loadMoreData(int page, int pageSize) {
        // Unlike refreshData, this makes no connectivity check before requesting the next page.
        requestUrl(page, pageSize);
    }


    /**
     *   刷新成功
     *   @param entity   请求到的数据 T
     *      刷新成功后更新UI的操作
     */
    @Override
    protected void refreshUISuccess(QTListEntity<Channel> entity, boolean isRefresh) {
        LogUtils.INSTANCE.e("refreshSuccess:");
        // A null entity, null data or zero items counts as empty and leaves timeListBeans
        // unchanged.
        if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
            emptyView(true);
        } else {
            emptyView(false);


            // The loop only finds the channel whose id is 99432 and breaks before it is removed,
            // because removing during the for-each iteration could throw
            // ConcurrentModificationException; only the first match is removed.
            Channel channel = null;
            for (Channel entity1 : entity.getData()) {
                if (entity1.getId() == 99432) {
                    channel = entity1;
                    break;
                }
            }
            if (channel != null) {
                entity.getData().remove(channel);
            }
            // A refresh (page 1) replaces the list; a load-more page is appended to it.
            if (isRefresh)
                timeListBeans.clear();
            timeListBeans.addAll(entity.getData());
            adapter.notifyDataSetChanged();

        }

    }


    /**
     * 刷新失败
     * 失败回调 根据 code 或 message 处理
     */
    @Override
    protected void refreshUIFail(int code, String message) {
        LogUtils.INSTANCE.e("refreshFail:");
        // Code -2 (no more pages) shows the "load over" message and keeps the list; every other
        // code shows "load again" and switches to the empty view.
        if (code == -2) {
            ToastUtil.showToast(getString(R.string.load_over));
        } else {
            ToastUtil.showToast(getString(R.string.load_again));
            emptyView(true);
        }
    }


    /**
     * 若请求到的数据为空显示需要显示空页面调用此方法
     * 如隐藏 RecyclerView 显示 空页面等
     */
    @Override
    public void emptyView(boolean isEmpty) {
        LogUtils.INSTANCE.e("emptyView:");
        // After each call exactly one of the list and the no-data layout is visible.
        if (isEmpty) {
            rv_subject.setVisibility(View.GONE);
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            rv_subject.setVisibility(View.VISIBLE);
            no_data_ll.setVisibility(View.GONE);
        }
    }

    public void requestUrl(int page, int pageSize) {
        if (mParam3 == 0) {
            // Integer.valueOf throws NumberFormatException if mParam1 is null or not an integer,
            // so the rank id passed to newInstance must be numeric.
            mPresenter.getAlbumInRank(Integer.valueOf(mParam1), "bytrend", page, pageSize);
        } else {
            mPresenter.getAlbumInRank(Integer.valueOf(mParam1), "byupdate", page, pageSize);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.INSTANCE.e("BookListFragment:setUserVisibleHint:" + isVisibleToUser);
    }
}
