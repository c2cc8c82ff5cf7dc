/*
 * Drives DeclaimActivity under Robolectric with the "type" extra set to "1". It checks the title,
 * and the body built from the user string resource formatted with "收音机". It then checks that
 * tapping the back icon finishes the activity.
 */
package com.elvitor.module.radio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.elvitor.module.radio.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeclaimActivityTest {

    @Test
    public void typeOneShowsTheAgreementWithTheAppNameAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeclaimActivity.class).putExtra("type", "1");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before they are read. The extra is the String "1", not an int.
        DeclaimActivity a = Robolectric.buildActivity(DeclaimActivity.class, intent).setup().get();
        assertEquals("服务协议", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        String content = ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
        // The body must equal the whole formatted resource, so any change to that string's text or
        // placeholder breaks this check.
        assertEquals(String.format(a.getString(R.string.user), "收音机"), content);
        assertTrue(content.startsWith("欢迎使用收音机。"));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
