package com.elmemex.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.elmemex.base.util.IntentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void routeOpensTheAboutScreenWithNameAndVersion() {
        IntentUtils.INSTANCE.toActivity("/app/main/AboutUsActivity");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("V1.0", ((TextView) a.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.base_title_text)).getText().toString());
    }
}
