package cn.evnovex.youshengxiaoshuodaquan.fragment.view;

import cn.evnovex.youshengxiaoshuodaquan.base.view.IRootView;

import fm.qingting.qtsdk.entity.Category;

import java.util.List;

/**
 * The category list: refreshData asks for it, refreshSuccess or refreshFail answer.
 */
public interface IClassifyListView extends IRootView {
    void refreshData(String bookTypeId);

    void refreshSuccess(List<Category> entity);

    /**
     * ClassifyListPresenter passes -1 for every QingTing SDK failure.
     */
    void refreshFail(int errorCode, String error);

    void emptyView(boolean isEmpty);
}
