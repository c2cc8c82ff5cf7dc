package cn.evnovex.youshengxiaoshuodaquan.bean;

import fm.qingting.qtsdk.entity.Channel;

import java.util.List;

/**
 * A block of the rank page: its title, the "more" link text, its albums and the order (0 hot,
 * 1 latest) the link opens.
 */
public class IndexRankEntity {
    private String title;
    private String moreText;
    private List<Channel> channels;
    /**
     * Stored as given with no range check. 0 and 1 are the values the class comment names.
     */
    private int order;

    public IndexRankEntity(String title, String moreText, List<Channel> channels, int order) {
        this.title = title;
        this.moreText = moreText;
        // Held by reference, not copied.
        this.channels = channels;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreText() {
        return moreText;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public int getOrder() {
        return order;
    }
}
