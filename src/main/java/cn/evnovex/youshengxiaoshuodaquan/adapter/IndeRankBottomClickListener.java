package cn.evnovex.youshengxiaoshuodaquan.adapter;

/**
 * A tap on a rank block's "more" link; order is the block's (0 hot, 1 latest).
 */
public interface IndeRankBottomClickListener {
    /**
     * order is the tapped block's IndexRankEntity.getOrder().
     */
    void bottomClick(int order);
}
