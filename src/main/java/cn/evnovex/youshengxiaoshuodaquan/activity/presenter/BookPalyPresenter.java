/*
 * Built through its @Inject constructor from a Context and a BookApi. It gives BasePresenter a
 * fresh IBookPlayModelImp and keeps the context and api in fields, declaring no methods of its
 * own.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.activity.model.IBookPlayModel;
import cn.evnovex.youshengxiaoshuodaquan.activity.model.IBookPlayModelImp;
import cn.evnovex.youshengxiaoshuodaquan.activity.view.IBookPlayView;
import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * The play page's presenter (BookPalyPresenter_Factory builds it); the page asks it nothing.
 */
public class BookPalyPresenter extends BasePresenter<IBookPlayView, IBookPlayModel> {

    private Context mContext;
    private BookApi bookApi;

    @Inject
    public BookPalyPresenter(Context context, BookApi api) {
        // Each presenter gets its own model instance, created here rather than injected.
        super(new IBookPlayModelImp());
        this.mContext = context;
        this.bookApi = api;
    }
}
