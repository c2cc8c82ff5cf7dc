package cn.evnovex.youshengxiaoshuodaquan.adapter;

/**
 * A tap on a list row.
 */
public interface RvItemClickInterface<T> {
    /**
     * Gets the tapped row's item itself, not its position.
     */
    void onItemClick(T data);
}
