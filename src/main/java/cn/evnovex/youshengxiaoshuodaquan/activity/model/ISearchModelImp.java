/*
 * Model handed to SearchPresenter; its search call returns without doing any work.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

public class ISearchModelImp implements ISearchModel {

    @Override
    public void serchAlbumForKeyword() {
    }
}
