/*
 * Model contract for the search screen, declaring one keyword search call.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;

public interface ISearchModel extends IBaseModel {

    void serchAlbumForKeyword();
}
