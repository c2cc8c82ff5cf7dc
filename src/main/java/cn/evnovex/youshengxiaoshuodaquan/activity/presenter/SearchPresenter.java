/*
 * Runs a keyword search through the QingTing SDK and hands the resulting channel list, or the
 * error, to the attached ISearchView through its refresh callbacks. The base presenter gets an
 * ISearchModelImp; the request itself is made here and answered asynchronously in done().
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.activity.model.ISearchModel;
import cn.evnovex.youshengxiaoshuodaquan.activity.model.ISearchModelImp;
import cn.evnovex.youshengxiaoshuodaquan.activity.view.ISearchView;
import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;

import com.elmemex.base.util.LogUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.SimpleChannel;

import javax.inject.Inject;

public class SearchPresenter extends BasePresenter<ISearchView, ISearchModel> {

    private Context mContext;
    private BookApi bookApi;

    @Inject
    public SearchPresenter(Context context, BookApi api) {
        super(new ISearchModelImp());
        this.mContext = context;
        this.bookApi = api;
    }

    public void serchAlbumForKeyword(String keyword,String outCacheKey) {
        // keyword and outCacheKey are passed on unchanged, while null and 1 are fixed arguments to
        // the search call.
        QTSDK.search(keyword, outCacheKey,null,1,new QTCallback<QTListEntity<SimpleChannel>>() {
            @Override
            public void done(QTListEntity<SimpleChannel> qtListEntity, QTException e) {
                if (e == null) {
                    // A successful call that returns a null list reaches neither refreshSuccess
                    // nor refreshFail, so the view gets no callback at all.
                    if (null != qtListEntity) {
                        LogUtils.INSTANCE.e("onNext:");
                        if (obtainView() != null) {
                            obtainView().refreshSuccess(qtListEntity);
                        }
                    }
                } else {
                    LogUtils.INSTANCE.e("onError:getMp3Url:" + e.toString());
                    // Failures report a fixed code of -1 with the exception message.
                    if (obtainView() != null) {
                        obtainView().refreshFail(-1, e.getMessage());
                    }
                }
            }
        });
    }
}
