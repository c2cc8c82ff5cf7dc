/*
 * Shows a playing notification through NotificationMgr, once with type 0 and once with type 1, and
 * reads each button's broadcast back as "action:extra". Type 0 must give the radio commands and
 * type 1 the novel ones, and only the play command's extra differs between them. After cancel the
 * notification manager must list none.
 */
package com.elmemex.base.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buttons speak the commands the radio and novel StatusBarReceivers act on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMgrTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * get(0) reads the first listed notification. The second call expects the novel commands
     * there, so the test relies on showPlay replacing the earlier notification.
     */
    private List<String> commands(int type) {
        NotificationBean bean = new NotificationBean("CNR中国之声");
        bean.setPendingCls(Activity.class);
        bean.setPlaying(true);
        bean.setType(type);
        NotificationMgr.getInstance().showPlay(app, bean);
        List<String> commands = new ArrayList<>();
        for (Notification.Action action : shadowOf(manager).getAllNotifications().get(0).actions) {
            // The shadow recovers the Intent wrapped in each button's PendingIntent, so its action
            // and extra can be read.
            Intent intent = shadowOf(action.actionIntent).getSavedIntent();
            commands.add(intent.getAction() + ":" + intent.getStringExtra("extra"));
        }
        return commands;
    }

    @Test
    public void buttonsBroadcastRadioOrNovelCommands() {
        assertEquals(List.of("radio:pre", "radio:play", "radio:next", "radio:stop"), commands(0));
        assertEquals(List.of("novel:pre", "novel:playNovel", "novel:next", "novel:stop"), commands(1));
        NotificationMgr.instance.cancel();
        // After cancel, the shadow notification manager must list no notifications at all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
