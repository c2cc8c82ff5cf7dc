package com.elvitor.module.radio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.elmemex.base.bean.ExitEvent;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.RadioConstant;
import com.elvitor.module.radio.ui.adpter.viewpager.NewsAdapter;
import com.elvitor.module.radio.widget.ExitDialog;
import com.google.android.material.tabs.TabLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiDuNesFragmentTest {
    private AppCompatActivity activity;
    private BaiDuNesFragment fragment;
    private ExitEvent exit;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new BaiDuNesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void onExit(ExitEvent event) {
        exit = event;
    }

    @Test
    public void columnTitlesAreTabsAndATabSwitchesTheColumn() {
        TabLayout tabs = activity.findViewById(R.id.mNewsTab);
        ViewPager pager = activity.findViewById(R.id.mViewpager);
        assertEquals(10, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        AdNewsFragment page = (AdNewsFragment) ((NewsAdapter) pager.getAdapter()).getInstantFragment();
        assertEquals(1081, page.requireArguments().getInt(RadioConstant.NEWS_ID));
    }

    @Test
    public void backShowsTheExitDialogWhoseConfirmExits() {
        EventBus.getDefault().register(this);
        fragment.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(exit.getBoolean());
        assertTrue(activity.isFinishing());
    }
}
