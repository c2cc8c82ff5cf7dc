/*
 * Model contract for book playback, declaring a single CDN lookup call.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;

public interface IBookPlayModel extends IBaseModel {

     void getPlayCdn();
}
