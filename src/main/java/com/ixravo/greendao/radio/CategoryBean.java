/*
 * Holds a category's channel id, title and icon resource, and writes them to a Parcel and reads
 * them back. writeToParcel and the Parcel constructor must use the same order, long then String
 * then int, because a Parcel is read back in the order it was written.
 */
package com.ixravo.greendao.radio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province or station category: table CATEGORY_BEAN through CategoryBeanDao, keyed by
 * channelId. Parcelable because it is passed as a list extra.
 */
public class CategoryBean implements Parcelable {
    private long channelId;
    private String title;
    private int iconRes;

    public CategoryBean(long channelId, String title, int iconRes) {
        this.channelId = channelId;
        this.title = title;
        this.iconRes = iconRes;
    }

    public CategoryBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing the order on one side alone
     * would shift every later value.
     */
    protected CategoryBean(Parcel in) {
        this(in.readLong(), in.readString(), in.readInt());
    }

    /**
     * Android uses CREATOR to rebuild single objects and arrays of them when reading a Parcel.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(channelId);
        dest.writeString(title);
        dest.writeInt(iconRes);
    }

    public long getChannelId() {
        return this.channelId;
    }
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getIconRes() {
        return this.iconRes;
    }
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
