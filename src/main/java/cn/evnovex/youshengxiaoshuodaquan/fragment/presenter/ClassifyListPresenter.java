/*
 * Presenter that asks the QingTing SDK for the on-demand channel categories. It passes either the
 * list or the error message to whichever IClassifyListView is attached when the SDK answers.
 * Dagger fills in the Context and BookApi through the @Inject constructor.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.view.IClassifyListView;

import fm.qingting.qtsdk.QTSDK;

import javax.inject.Inject;

/**
 * The on-demand categories from the QingTing SDK.
 */
public class ClassifyListPresenter extends BasePresenter<IClassifyListView, IBaseModel> {

    private Context mContext;
    private BookApi bookApi;

    @Inject
    public ClassifyListPresenter(Context context, BookApi api) {
        this.mContext = context;
        this.bookApi = api;
    }

    /** refreshSuccess with the categories, or refreshFail(-1, message), to the attached view. */
    public void getBookTypeList() {
        QTSDK.requestChannelOnDemandCategories((list, e) -> {
            // The answer arrives asynchronously and the view may have detached by then, so the
            // result is dropped instead of being passed to null.
            if (obtainView() == null) return;
            if (e == null) {
                obtainView().refreshSuccess(list);
            } else {
                // Every SDK failure is reported with code -1, so only the exception's message
                // tells failures apart.
                obtainView().refreshFail(-1, e.getMessage());
            }
        });
    }
}
