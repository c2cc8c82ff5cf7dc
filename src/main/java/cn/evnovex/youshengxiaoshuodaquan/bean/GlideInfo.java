/*
 * Immutable description of one image load: its source, its target view and its shape options, all
 * fixed at construction.
 */
package cn.evnovex.youshengxiaoshuodaquan.bean;

import android.widget.ImageView;

/**
 * What GlideManager loads (a url, or a local resource) into which view, and in what shape.
 */
public class GlideInfo {
    private final String url;
    private final int resourceId;
    private final ImageView target;
    private final boolean circle;
    /**
     * circle and round are separate flags; nothing here stops both from being true.
     */
    private final boolean round;
    private final boolean centerCrop;
    private final int roundSize;

    public GlideInfo(String url, int resourceId, ImageView target, boolean circle, boolean round, boolean centerCrop, int roundSize) {
        this.url = url;
        this.resourceId = resourceId;
        this.target = target;
        this.circle = circle;
        this.round = round;
        this.centerCrop = centerCrop;
        this.roundSize = roundSize;
    }

    /** A resource id and no url. */
    public boolean isLocalImage() {
        // A non-null url wins over any resource id, and a resource id of 0 means none. So a null
        // url with id 0 is not a local image either.
        return url == null && resourceId != 0;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getTarget() {
        return target;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isRound() {
        return round;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getRoundSize() {
        return roundSize;
    }
}
