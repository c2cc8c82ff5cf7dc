/*
 * Loads a QingTing channel's details and a page of its on-demand programs through the QingTing
 * SDK, and passes each result to the attached IBookDetailView. The base presenter receives an
 * IBookDetailModelImp, while the fetching itself happens here through SDK callbacks. The two
 * requests are independent and asynchronous, so the view may get their results in either order.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.activity.model.IBookDetailModel;
import cn.evnovex.youshengxiaoshuodaquan.activity.model.IBookDetailModelImp;
import cn.evnovex.youshengxiaoshuodaquan.activity.view.IBookDetailView;
import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;

import com.elmemex.base.util.LogUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.QTListEntity;

import javax.inject.Inject;

public class BookDetailPresenter extends BasePresenter<IBookDetailView, IBookDetailModel> {

    private Context mContext;
    private BookApi bookApi;

    @Inject
    public BookDetailPresenter(Context context, BookApi api) {
        super(new IBookDetailModelImp());
        this.mContext = context;
        this.bookApi = api;
    }

    public void getAlbumDetail(int id) {
        // The id goes straight to the SDK, and the outcome arrives later in done().
        QTSDK.requestChannelOnDemand(id,new QTCallback<Channel>() {
            @Override
            public void done(Channel o, QTException e) {
                // A null exception means success; otherwise the view gets detailFail with a fixed
                // code of -1 and the exception's message.
                if (e == null) {
                    LogUtils.INSTANCE.e("onNext:");
                    // obtainView() is checked again inside the callback because no view may be
                    // attached when the response arrives.
                    if (obtainView() != null) {
                        obtainView().detailSuccess(o);
                    }
                } else {
                    if (obtainView() != null) {
                        obtainView().detailFail(-1, e.getMessage());
                    }
                }
            }
        });
    }

    public void getAlbumTracks(int channelId, int index, int size,String outCacheKey) {
        //获取专辑声音列表
        QTDataCenter.requestChannelOnDemandProgramList(channelId, null, index, size, outCacheKey,new QTCallback<QTListEntity<ChannelProgram>>() {
            @Override
            public void done(QTListEntity<ChannelProgram> qtListEntity, QTException e) {
                // channelId, index, size and outCacheKey were passed to the SDK unchanged, with
                // null in the second slot; on success the whole list entity goes to refreshSuccess
                // with no null check.
                if (e == null) {
                    LogUtils.INSTANCE.e("onNext:");
                    if (obtainView() != null) {
                        obtainView().refreshSuccess(qtListEntity);
                    }
                } else {
                    LogUtils.INSTANCE.e("onError:getBookInfo:" + e.toString());
                    if (obtainView() != null) {
                        obtainView().refreshFail(-1, e.getMessage());
                    }
                }
            }
        });
    }
}
