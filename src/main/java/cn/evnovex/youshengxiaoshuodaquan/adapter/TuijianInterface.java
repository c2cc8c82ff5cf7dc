/*
 * Callbacks raised by the recommendation adapters: a book tapped, a section's "more" link with its
 * category and display name, or a top entry.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import cn.evnovex.youshengxiaoshuodaquan.bean.IndexTopEntity;

import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;

public interface TuijianInterface {
    void bookClick(Channel channel);
    void categoryClick(Category category,String showname);
    void topClick(IndexTopEntity entity);
}
