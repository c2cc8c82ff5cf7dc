/*
 * Wraps QTSDK calls for on-demand channel data behind one lazily created instance. getAlbums
 * forwards its paging arguments and the caller's callback unchanged, so results go straight back
 * to the caller. The other requests keep nothing: on success they serialize the result to JSON
 * with GsonUtils and write it to the error-level log. A failure is dropped, or leaves only the tag
 * in the log.
 */
package cn.evnovex.youshengxiaoshuodaquan.common;

import cn.evnovex.youshengxiaoshuodaquan.util.GsonUtils;

import com.elmemex.base.util.LogUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.SimpleChannel;

import java.util.List;

public class QTApi {

    private static final String TAG = "QTApi:";
    /**
     * Null until the first getInstance call, then shared by every caller.
     */
    private static QTApi qtApi;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static QTApi getInstance() {
        if (qtApi == null) {
            qtApi = new QTApi();
        }
        return qtApi;
    }

    private QTApi() {
    }

    /**
     * On failure only the tag is logged, so the QTException's details are not recorded.
     */
    public void getTags() {
        QTSDK.requestChannelOnDemandCategories(new QTCallback<List<Category>>() {
            @Override
            public void done(List<Category> list, QTException e) {
                if (e == null) {
                    String json = GsonUtils.parseToJsonString(list);
                    LogUtils.INSTANCE.e(TAG + json);
                } else {
                    LogUtils.INSTANCE.e(TAG);
                }
            }
        });
    }


    /**
     * Null Integer arguments are passed through as is. The SDK reports the page or the error to
     * qtCallback.
     */
    public void getAlbums(Integer categoryId, String keyword, Integer page, Integer pagesize, QTCallback<QTListEntity<Channel>> qtCallback) {
        QTDataCenter.requestChannelOnDemandList(categoryId, keyword, page, pagesize, qtCallback);
    }

    /**
     * Asks for page 1 with a null second argument. Errors are ignored without any log line.
     */
    private void requestList(int channelId) {
        QTSDK.requestChannelOnDemandList(channelId, null, 1, new QTCallback<QTListEntity<Channel>>() {
            @Override
            public void done(QTListEntity<Channel> qtListEntity, QTException e) {
                if (e == null) {
                    String json = GsonUtils.parseToJsonString(qtListEntity);
                    LogUtils.INSTANCE.e(TAG + json);
                }
            }
        });
    }

    /**
     * Asks for page 1 of the channel's programs, with null and an empty string as the other
     * arguments.
     */
    private void requestChannelPrograms(int channel_id) {
        QTSDK.requestChannelOnDemandProgramList(channel_id, null, 1, "", new QTCallback<QTListEntity<ChannelProgram>>() {
            @Override
            public void done(QTListEntity<ChannelProgram> qtListEntity, QTException e) {
                if (e == null) {
                    String json = GsonUtils.parseToJsonString(qtListEntity);
                    LogUtils.INSTANCE.e(TAG + json);
                }
            }
        });
    }


    /**
     * This search overload also skips a null result entity, not just a non-null exception.
     */
    private void requestList(String keyWord, String tag) {
        QTSDK.search(keyWord, tag, null, 1, new QTCallback<QTListEntity<SimpleChannel>>() {
            @Override
            public void done(QTListEntity<SimpleChannel> qtListEntity, QTException e) {
                if (e == null && qtListEntity != null) {
                    String json = GsonUtils.parseToJsonString(qtListEntity);
                    LogUtils.INSTANCE.e(TAG + json);
                }
            }
        });
    }


}
