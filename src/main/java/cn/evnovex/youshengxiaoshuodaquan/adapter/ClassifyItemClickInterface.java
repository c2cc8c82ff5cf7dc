package cn.evnovex.youshengxiaoshuodaquan.adapter;

import fm.qingting.qtsdk.entity.Category;

/**
 * A tap on a category; null for the head of a group that has none.
 */
public interface ClassifyItemClickInterface {
    /**
     * Implementations must accept null.
     */
    void onCategoryItemClick(Category category);
}
