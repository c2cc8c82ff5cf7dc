/*
 * Model handed to BookDetailPresenter; both calls return immediately without doing any work.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

public class IBookDetailModelImp implements IBookDetailModel {

    @Override
    public void getAlbumDetail() {
    }

    @Override
    public void getAlbumTracks() {
    }
}
