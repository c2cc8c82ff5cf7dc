/*
 * Hosts three child pages in a ViewPager, switched by a tab indicator bound to it through
 * IndicatorViewPager. initViews builds the tab titles, the child fragments and the adapter, and
 * bindEvent then hooks the page-change listener onto the indicatorViewPager built there, so
 * initViews must run first. The title bar shows the current tab's label, its right text opens
 * search and its left text finishes the host activity. loadData clears two ad banner timer flags
 * in shared preferences each time it runs.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.evnovex.youshengxiaoshuodaquan.NewsMainActivity;
import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchKeyActivtity;
import cn.evnovex.youshengxiaoshuodaquan.adapter.MileageAdapter;
import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;

import com.elmemex.base.util.LogUtils;
import com.elmemex.base.util.SPUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class Index1Fragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    ViewPager dispatch_vp;
    Indicator integral_tabs;
    List<BaseFragment> fragments = new ArrayList<>();
    MileageAdapter<BaseFragment> adapter;
    TextView search_tv;
    TextView title_tv;
    TextView back;
    private String mParam1;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Holds one tab label per child page. Its length sets both offscreen limits, and it must match
     * the number of entries added to fragments, because the page-change listener indexes it with
     * the current page.
     */
    String[] TITLES = new String[3];

    public Index1Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the argument bundle so it survives re-creation of the fragment; getLayoutId
     * reads it back.
     */
    public static Index1Fragment newInstance(String param1) {
        Index1Fragment fragment = new Index1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Arguments are read when the layout id is requested; with no bundle, mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        return R.layout.fragment_index1;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initViews() {
        search_tv = mContentView.findViewById(R.id.title_right_text);
        title_tv = mContentView.findViewById(R.id.title_content_text);
        back = mContentView.findViewById(R.id.title_left_text);
        integral_tabs = mContentView.findViewById(R.id.integral_tabs);
        dispatch_vp = mContentView.findViewById(R.id.dispatch_vp);
        search_tv.setOnClickListener(this);
        back.setOnClickListener(this);
        back.setText("返回");
        search_tv.setText("搜索");
        title_tv.setText(getString(R.string.index1));
        TITLES[0] = "推荐";
        TITLES[1] = getString(R.string.classif);
        TITLES[2] = "排行";
        // Page order here must match TITLES, so page 0 pairs with TITLES[0] and so on. The page
        // keys passed to the children ("home_page_new" and "category_page") also prefix the banner
        // flags reset in loadData.
        fragments.add(IndexTuiJianFragment.newInstance("3617", getString(R.string.index1), "home_page_new"));
        fragments.add(Index2Fragment.newInstance("category_page"));
        fragments.add(IndexRankListFragment.newInstance("category_page"));
        // A limit equal to the page count (3) keeps all three child pages alive once created,
        // rather than tearing them down when they are swiped away.
        dispatch_vp.setOffscreenPageLimit(TITLES.length);
        integral_tabs.setScrollBar(new ColorBar(mContext, ContextCompat.getColor(mContext, R.color.color_theme_), 5));//设置滑动条

        int selectColor = ContextCompat.getColor(mContext, R.color.color_theme_);
        int unSelectColor = ContextCompat.getColor(mContext, R.color.color_20);
        integral_tabs.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(14, 14));
        indicatorViewPager = new IndicatorViewPager(integral_tabs, dispatch_vp);
        indicatorViewPager.setPageOffscreenLimit(TITLES.length);

        // The adapter is given the child fragment manager because these pages are nested inside
        // this fragment.
        adapter = new MileageAdapter<>(getChildFragmentManager(), fragments, TITLES);
        indicatorViewPager.setAdapter(adapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.INSTANCE.e("setUserVisibleHint" + isVisibleToUser + ":     TITLES.length:" + TITLES.length);
    }

    @Override
    protected void bindEvent() {
        // Uses the indicatorViewPager built in initViews. Switching to page 2, for example, sets
        // the title to TITLES[2], so the header always names the visible tab.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogUtils.INSTANCE.e("preItem:" + preItem + ":currentItem:" + currentItem);
                title_tv.setText(TITLES[currentItem]);
            }
        });
    }

    @Override
    protected void loadData() {
        // Sets the banner timer flags for the category page and home page keys to false on every
        // data load.
        SPUtil.getInstance().putBoolean("category_pagead_banner_is_timer", false);
        SPUtil.getInstance().putBoolean("category_pagead_banner_is_timer", false);
        SPUtil.getInstance().putBoolean("home_page_newad_banner_is_timer", false);
        LogUtils.INSTANCE.e("Index1Fragment loadData()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.INSTANCE.e("Index1Fragment onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.INSTANCE.e("Index1Fragment:onDestroy()");
    }

    @Override
    public void onClick(View v) {
        // The right title text opens the search screen. The left title text finishes the host,
        // which is cast to NewsMainActivity, so that is the activity this fragment expects to be
        // attached to.
        if (v.getId() == R.id.title_right_text) {//    搜索
            LogUtils.INSTANCE.e("搜索");
            SearchKeyActivtity.jumpToSearch(mContext);
        } else if (v.getId() == R.id.title_left_text) {//    返回
            ((NewsMainActivity) mContext).finish();
        }
    }
}
