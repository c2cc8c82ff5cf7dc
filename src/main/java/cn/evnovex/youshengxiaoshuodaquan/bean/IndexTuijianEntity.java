/*
 * Record for one section of the recommend page. Every field is set in the constructor, and only
 * channels can be replaced later, through setChannels.
 */
package cn.evnovex.youshengxiaoshuodaquan.bean;

import fm.qingting.qtsdk.entity.Channel;

import java.util.List;

/**
 * A section of the recommend page: layout_type "0" holds the shortcuts (tops), "1" and "2" the
 * albums of category c_id under the heading showText.
 */
public class IndexTuijianEntity {
    private String layout_type;
    /**
     * The category id is kept as a String, unlike the int ids in IndexTopEntity.
     */
    private String c_id;
    private String c_name;
    private List<IndexTopEntity> tops;
    private List<Channel> channels;
    private String showText;

    public IndexTuijianEntity(String layout_type, String c_id, String c_name, List<IndexTopEntity> tops, List<Channel> channels, String showText) {
        this.layout_type = layout_type;
        this.c_id = c_id;
        this.c_name = c_name;
        this.tops = tops;
        this.channels = channels;
        this.showText = showText;
    }

    public String getLayout_type() {
        return layout_type;
    }

    public String getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public List<IndexTopEntity> getTops() {
        return tops;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * The only setter, so a section can be created before its albums are known. The list passed in
     * is stored, not copied.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public String getShowText() {
        return showText;
    }
}
