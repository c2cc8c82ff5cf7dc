/*
 * Model contract for the book detail screen, declaring album detail and track fetches.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;

public interface IBookDetailModel extends IBaseModel {

    void getAlbumDetail();

    void getAlbumTracks();
}
