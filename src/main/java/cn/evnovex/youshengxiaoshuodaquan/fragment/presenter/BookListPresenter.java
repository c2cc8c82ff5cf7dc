package cn.evnovex.youshengxiaoshuodaquan.fragment.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.view.IBookListView;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;

import javax.inject.Inject;

/**
 * Albums of a category in a ranking order ("bytrend" or "byupdate") from the QingTing SDK.
 */
public class BookListPresenter extends BasePresenter<IBookListView, IBaseModel> {

    private Context mContext;
    private BookApi bookApi;

    @Inject
    public BookListPresenter(Context context, BookApi api) {
        this.mContext = context;
        this.bookApi = api;
    }

    /**
     * One page for the attached view: refreshSuccess with the page, refreshFail(-1, message) on an
     * error, and refreshFail(-2, ...) when a page after the first comes back empty (no more data).
     */
    public void getAlbumInRank(int categoryId, String order, Integer page, Integer pageSize) {
        QTDataCenter.requestChannelOnDemandList(categoryId, order, page, pageSize, (result, e) -> {
            // The view may have detached while the request ran; the answer is then dropped.
            if (obtainView() == null) return;
            if (e != null) {
                obtainView().refreshFail(-1, e.getMessage());
            } else if (page > 1 && (result == null || result.getData() == null || result.getData().isEmpty())) {
                // Reached only when page > 1 and the page has no items; an empty first page goes
                // to refreshSuccess. page is unboxed above, so a null page throws.
                obtainView().refreshFail(-2, "no more data");
            } else {
                obtainView().refreshSuccess(result);
            }
        });
    }

    /**
     * The first page, reported to callback with its category id, so several categories can be
     * asked for at once.
     */
    public void getAlbumInRank(int categoryId, String order, AlbumsDoneInterface callback) {
        // Always page 1. The result goes to callback, not the attached view, and nothing checks
        // for a detached view.
        QTSDK.requestChannelOnDemandList(categoryId, order, 1, (result, e) -> {
            if (e == null) {
                // The category id is passed back so answers to parallel requests can be told
                // apart.
                callback.succeedAlbums(categoryId, result);
            } else {
                callback.failAlbums(categoryId, -1, e.getMessage());
            }
        });
    }

    public interface AlbumsDoneInterface {
        void succeedAlbums(int category_id, QTListEntity<Channel> result);

        void failAlbums(int category_id, int code, String err);
    }
}
