/*
 * Playback model implementation; getPlayCdn returns immediately without doing any work.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.model;

public class IBookPlayModelImp implements IBookPlayModel {

    @Override
    public void getPlayCdn() {
    }
}
