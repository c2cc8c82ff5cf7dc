/*
 * Carries what NotificationMgr.showPlay reads to build the playback notification; only the title
 * is fixed at construction, the rest is set before that call.
 */
package com.elmemex.base.notification;

import android.graphics.Bitmap;

/**
 * What the playback notification shows. type 0 is the radio player, any other the novel player.
 */
public class NotificationBean {
    private String title;
    private String content;
    private Bitmap imageBitmap;
    /**
     * Activity class opened when the notification itself is tapped; showPlay builds its Intent
     * from it.
     */
    private Class<?> pendingCls;
    /**
     * While true the middle button shows pause and the notification is ongoing; otherwise it shows
     * play.
     */
    private boolean playing;
    /**
     * Also chooses the broadcast action of every button and the middle button's command.
     */
    private int type;

    public NotificationBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Class<?> getPendingCls() {
        return pendingCls;
    }

    public void setPendingCls(Class<?> pendingCls) {
        this.pendingCls = pendingCls;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
