/*
 * Dagger component that fills the injectable members of the listed fragments and activities. It
 * declares no modules of its own and takes Context and BookApi from the AppComponent it depends
 * on. Each inject method hands back the same instance it received, after injection.
 */
package cn.evnovex.youshengxiaoshuodaquan.component;

import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchResultActivtity;
import cn.evnovex.youshengxiaoshuodaquan.fragment.BookListFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.Index2Fragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexRankListFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexTuiJianFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.RankFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BookComponent {
    BookListFragment inject(BookListFragment fragment);
    IndexRankListFragment inject(IndexRankListFragment fragment);
    IndexTuiJianFragment inject(IndexTuiJianFragment fragment);
    Index2Fragment inject(Index2Fragment fragment);
    BookDetailActivity inject(BookDetailActivity activity);
    RankFragment inject(RankFragment fragment);
    SearchResultActivtity inject(SearchResultActivtity activtity);

}
