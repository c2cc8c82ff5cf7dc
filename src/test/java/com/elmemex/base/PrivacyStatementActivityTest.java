/*
 * Opens PrivacyStatementActivity and checks its text views: those built from the app label (title,
 * description, second section heading and the two contact texts) and six that show their string
 * resource unchanged. The expected values are built with getString and its format arguments, so
 * the check follows the resources and not fixed copies.
 */
package com.elmemex.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyStatementActivityTest {

    private static String text(Activity a, int id) {
        // A missing id makes findViewById return null, so the test fails with an exception here
        // instead of an assertion message.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStatementWithTheAppLabelFilledIn() {
        Activity a = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        String app = a.getString(R.string.app_name);
        assertEquals(app + "隐私政策", text(a, R.id.privacyTitle));
        // The description resource takes two format arguments: the app label first, then a company
        // name.
        assertEquals(a.getString(R.string.privacyDescription, app, "Example Co., Ltd."),
                text(a, R.id.privacyDescription));
        assertEquals("一、" + app + "收集的信息", text(a, R.id.privacyContentTitle2));
        assertEquals(a.getString(R.string.privacyContentText4, app, "contact@company.example"),
                text(a, R.id.privacyContentText4));
        assertEquals("如对" + app + "的隐私政策有任何疑问，请发送邮件至contact@company.example。",
                text(a, R.id.privacyContentText5));
        // views and strings are paired by index, so both arrays must keep the same length and the
        // same order.
        int[] views = {R.id.privacyDate, R.id.privacyContentText2, R.id.privacyContentTitle3,
                R.id.privacyContentText3, R.id.privacyContentTitle4, R.id.privacyContentTitle5};
        int[] strings = {R.string.privacyDate, R.string.privacyContentText2, R.string.privacyContentTitle3,
                R.string.privacyContentText3, R.string.privacyContentTitle4, R.string.privacyContentTitle5};
        for (int i = 0; i < views.length; i++) {
            assertEquals(a.getString(strings[i]), text(a, views[i]));
        }
    }
}
