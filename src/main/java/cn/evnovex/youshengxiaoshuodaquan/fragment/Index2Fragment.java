/*
 * Shows a grouped list of categories fetched through the injected ClassifyListPresenter, and shows
 * a native ad while the page is visible. A pull-down, loadData's auto-refresh or the retry text
 * leads to refreshData, which asks the presenter for the list when a network is connected and
 * otherwise goes straight to refreshFail. refreshSuccess caches the list as JSON and regroups it
 * into Classify1Entity rows for the adapter. refreshFail replays the last cached list through
 * refreshSuccess, or reports failure when nothing is cached. Tapping a category opens
 * StoryTellingListActivity for it.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.StoryTellingListActivity;
import cn.evnovex.youshengxiaoshuodaquan.adapter.Classify1Adapter;
import cn.evnovex.youshengxiaoshuodaquan.adapter.ClassifyItemClickInterface;
import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment;
import cn.evnovex.youshengxiaoshuodaquan.bean.Classify1Entity;
import cn.evnovex.youshengxiaoshuodaquan.cache.ACache;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.ClassifyListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.view.IClassifyListView;
import cn.evnovex.youshengxiaoshuodaquan.util.GsonUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.NetworkUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.StringUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;
import cn.evnovex.youshengxiaoshuodaquan.widget.GridDividerItemDecoration;

import com.elmemex.ad.manager.AdController;
import com.elmemex.base.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.qingting.qtsdk.entity.Category;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Index2Fragment extends BaseFragment<ClassifyListPresenter> implements ClassifyItemClickInterface, View.OnClickListener, IClassifyListView {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Page key for the ad controller; while it is null or empty, no ad is created on visibility
     * changes.
     */
    private String mParam1;

    RecyclerView rvSubject;
    FrameLayout ll_ad_native;
    FrameLayout ad_container_fl;
    LinearLayout noDataLl;
    TextView load_again_tv;
    SmartRefreshLayout refreshLayout;
    TextView searchTv;
    TextView titleTv;
    TextView gameTv;

    /**
     * Backing list handed to the adapter in bindEvent. It is refilled in place, so the adapter
     * shows the new rows after notifyDataSetChanged.
     */
    List<Classify1Entity> entities = new ArrayList<>();
    /**
     * Flat copy of the last category list received, which the grouping loop reads by index.
     */
    List<Category> types = new ArrayList<>();

    Classify1Adapter adapter;

    public Index2Fragment() {
        // Required empty public constructor
    }

    public static Index2Fragment newInstance(String param1) {
        Index2Fragment fragment = new Index2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        return R.layout.fragment_index2;
    }

    @Override
    protected void initViews() {
        searchTv = mContentView.findViewById(R.id.search_tv);
        titleTv = mContentView.findViewById(R.id.title_tv);
        gameTv = mContentView.findViewById(R.id.game_tv);
        load_again_tv = mContentView.findViewById(R.id.load_again_tv);
        rvSubject = mContentView.findViewById(R.id.rv_subject);
        noDataLl = mContentView.findViewById(R.id.no_data_ll);
        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        ad_container_fl = mContentView.findViewById(R.id.ad_container_fl);
        ll_ad_native = mContentView.findViewById(R.id.ll_ad_native);
        load_again_tv.setOnClickListener(this);
        titleTv.setText(getString(R.string.classif));
        gameTv.setVisibility(View.GONE);
        searchTv.setVisibility(View.GONE);
        // The cache must exist before any refresh runs, since refreshFail reads from it.
        aCache = ACache.get(mContext);
    }

    @Override
    protected void bindEvent() {
        LinearLayoutManager virtualLayoutManager = new LinearLayoutManager(mContext);
        virtualLayoutManager.setSmoothScrollbarEnabled(true);
        // This check keeps a second run of bindEvent on the same RecyclerView from stacking
        // another divider.
        if (rvSubject.getItemDecorationCount() == 0) {
            GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(20, Color.WHITE);
            rvSubject.addItemDecoration(gridDividerItemDecoration);
        }
        adapter = new Classify1Adapter(entities);
        adapter.setClickInterface(this);
        rvSubject.setHasFixedSize(true);
        rvSubject.setNestedScrollingEnabled(false);
        rvSubject.setLayoutManager(virtualLayoutManager);
        rvSubject.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, because the whole list comes from one request with no
        // paging.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData("1");
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the refresh animation, which fires the OnRefreshListener and through it
        // refreshData, so the spinner and the load stay in step.
        refreshLayout.autoRefresh();
    }

    @Override
    protected ClassifyListPresenter getPresenter() {
        // mPresenter is set by the injection in setupActivityComponent and is null before it.
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onCategoryItemClick(Category category) {
        // A null category is ignored rather than opening a list with no id.
        if (category == null) return;
        Intent intent = new Intent(mContext, StoryTellingListActivity.class);
        intent.putExtra("category_id", category.getId());
        intent.putExtra("category_name", category.getName());
        intent.putExtra("order", 0);
        startActivity(intent);
    }

    @Override
    public void refreshData(String bookTypeId) {
        LogUtils.INSTANCE.e("refreshData:");
        // When offline, the presenter is skipped and the cached list is tried through refreshFail,
        // with code -1 and an empty message.
        if (!NetworkUtils.isConnected(mContext)) {
            refreshFail(-1, "");
        } else {
            mPresenter.getBookTypeList();
        }
    }

    @Override
    public void refreshSuccess(List<Category> entity) {
        LogUtils.INSTANCE.e("refreshSuccess:");
        // A null or empty result shows the no-data layout and leaves the old rows and the cache as
        // they were.
        if (entity == null || entity.size() == 0) {
            emptyView(true);
        } else {
            // Only non-empty results are cached, so a later offline refresh replays the last good
            // list.
            aCache.put("acache_classify", GsonUtils.parseToJsonString(entity));
            emptyView(false);
            types.clear();
            types.addAll(entity);

            entities.clear();
            // up to 5 groups of 7: the first category heads the group, the rest are its children
            for (int j = 0; j < 5; j++) {
                // Exactly five groups are added on every success. With 10 categories, group 0
                // takes index 0 as its head and indexes 1 to 6 as children, group 1 takes 7 as its
                // head and 8 and 9 as children, and groups 2 to 4 get no head and no children.
                // Categories from index 35 on are never shown.
                Classify1Entity entity1 = new Classify1Entity(j, j + "");
                List<Category> bookTags = new ArrayList<>();
                for (int k = 0; k < 7; k++) {
                    int i = j * 7 + k;
                    if (i >= types.size()) {
                        break;
                    }
                    if (k == 0) {
                        entity1.setCategory(types.get(i));
                    } else {
                        bookTags.add(types.get(i));
                    }
                }
                entity1.setCategories(bookTags);
                entities.add(entity1);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs on both branches, including the cached replay coming from refreshFail, so the
        // refresh spinner is stopped either way.
        refreshLayout.finishRefresh();
    }

    ACache aCache;

    @Override
    public void refreshFail(int errorCode, String error) {
        LogUtils.INSTANCE.e("refreshFail:");
        // The cached JSON is read back with a TypeToken so that Gson builds a List of Category.
        String acache_classify = aCache.getAsString("acache_classify");
        if (!StringUtils.isEmpty(acache_classify)) {
            Type listType = new TypeToken<List<Category>>() {
            }.getType();
            List<Category> cached = new Gson().fromJson(acache_classify, listType);
            // Passing the cached list through refreshSuccess reuses the grouping and writes the
            // same cache entry again.
            refreshSuccess(cached);
        } else {
            ToastUtil.showToast(getString(R.string.load_again));
            // Passing false ends the refresh and marks it as failed.
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.load_again_tv) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void emptyView(boolean isEmpty) {
        LogUtils.INSTANCE.e("emptyView:");
        // An empty result also shows the retry toast. The no-data layout's retry text then calls
        // autoRefresh to start over.
        if (isEmpty) {
            ToastUtil.showToast(getString(R.string.load_again));
            rvSubject.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            rvSubject.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        }

    }

    /**
     * Null until the page is first shown with a page key.
     */
    AdController builder;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.INSTANCE.e("BookListFragment:setUserVisibleHint:" + isVisibleToUser);
        // An ad is created each time the page becomes visible with a page key set; the previous
        // controller is destroyed first, and the last one in onDestroy.
        if (isVisibleToUser && !StringUtils.isEmpty(mParam1)) {
            if (builder != null) builder.destroy();
            // The ad is placed into ad_container_fl, with ll_ad_native as its native layout. Both
            // views come from initViews, so this relies on the view already existing.
            builder = new AdController.Builder(getActivity())
                    .setContainer(ad_container_fl)
                    .setNativeAdLayout(ll_ad_native)
                    .setPage(mParam1)
                    .create();
            builder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (builder != null) {
            builder.destroy();
        }
    }
}
