/*
 * Goes from splash through consent to the home with Start, opens the news tab, and checks that its
 * TabLayout and ViewPager stay in step. It then checks that back on the home shows ExitDialog, and
 * that confirming posts an ExitEvent and finishes the home. The test instance subscribes itself on
 * EventBus to catch that event.
 */
package com.elvitor.module.radio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import com.elmemex.base.bean.ExitEvent;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import com.elvitor.module.radio.RadioConstant;
import com.elvitor.module.radio.Start;
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity;
import com.elvitor.module.radio.ui.adpter.viewpager.NewsAdapter;
import com.elvitor.module.radio.widget.ExitDialog;
import com.google.android.material.tabs.TabLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class BaiDuNesFragmentTest {
    /**
     * Filled by onExit when the dialog's confirm posts an ExitEvent; null until then.
     */
    private ExitEvent exit;

    @BeforeClass
    public static void server() {
        Host.start();
    }

    /**
     * Receives only while registered, between the register and unregister calls in the test.
     */
    @Subscribe
    public void onExit(ExitEvent event) {
        exit = event;
    }

    @Test
    public void newsTabShowsTheColumnsAndBackOnTheHomeAsksToExit() {
        Host.app();
        RadioHomeMvpActivity home = Start.home(Start.consent(Start.splash()));
        home.findViewById(R.id.tab_yidian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.mNewsTab);
        ViewPager pager = home.findViewById(R.id.mViewpager);
        assertTrue(tabs.isShown());
        assertEquals(10, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting tab 2 moves the pager to page 2, and the page shown carries column id 1081 in
        // its arguments under NEWS_ID.
        assertEquals(2, pager.getCurrentItem());
        AdNewsFragment page = (AdNewsFragment) ((NewsAdapter) pager.getAdapter()).getInstantFragment();
        assertEquals(1081, page.requireArguments().getInt(RadioConstant.NEWS_ID));

        // exit is read right after the confirm click without waiting. This relies on @Subscribe's
        // default posting mode delivering the event during the click.
        EventBus.getDefault().register(this);
        home.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(exit.getBoolean());
        assertTrue(home.isFinishing());
    }
}
