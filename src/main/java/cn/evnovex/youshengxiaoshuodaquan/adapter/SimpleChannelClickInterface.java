/*
 * Callback that receives the SimpleChannel whose search result row was tapped.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import fm.qingting.qtsdk.entity.SimpleChannel;

public interface SimpleChannelClickInterface {

    void onItemClick(SimpleChannel simpleChannel);
}
