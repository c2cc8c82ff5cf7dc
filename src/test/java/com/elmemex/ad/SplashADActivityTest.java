/*
 * Checks under Robolectric that a consented launch ends by starting RadioHomeMvpActivity in four
 * cases: no saved splash config, the splash switched off, the splash on with no ad filled, and the
 * splash on while offline. Every test writes only the stored "start_page" config or the network
 * state, then runs the same launch-and-check helper.
 */
package com.elmemex.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.elmemex.base.util.SPUtil;
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A consented start without a splash ad to show, or whose splash ad fails, goes home. */
@RunWith(RobolectricTestRunner.class)
public class SplashADActivityTest {
    private Application app;

    @Before
    public void consented() {
        app = RuntimeEnvironment.getApplication();
        // The stored agreement and the two granted permissions together make this a consented
        // start, so the launch does not stop at a consent step waiting for a click.
        SPUtil.getInstance().putBoolean("isAgree", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void goesHome() {
        Robolectric.buildActivity(SplashADActivity.class).setup();
        // Idling the main looper runs the splash's posted and delayed steps, so the start of the
        // next activity is recorded before the check reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioHomeMvpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void splashConfig(boolean status) {
        // The JSON has the same shape as the saved page config: only the spread_screen status
        // changes between tests, and the origin and percent stay fixed.
        SPUtil.getInstance().putString("start_page", "{\"spread_screen\":{\"status\":" + status
                + ",\"ad_origin\":\"gdt_toutiao\",\"ad_percent\":\"30_70\"}}");
    }

    @Test
    public void noConfig() {
        goesHome();
    }

    @Test
    public void splashDisabled() {
        splashConfig(false);
        goesHome();
    }

    @Test
    public void splashWithNoFill() {
        splashConfig(true);
        goesHome();
    }

    @Test
    public void offline() {
        splashConfig(true);
        // A null active network info makes the app see no connection at all, while the splash
        // config is still switched on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        goesHome();
    }
}
