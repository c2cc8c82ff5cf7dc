/*
 * Lists AudioPlayer's listening history in one of two modes, chosen by the flag argument. The flag
 * is read in getLayoutId, before injection and initViews, so the adapter can pick its row format.
 * loadData refills the shared records list from a fresh history read. Bus registration spans only
 * the view's lifetime, so reload events arrive only while the view exists.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment;
import cn.evnovex.youshengxiaoshuodaquan.base.adapter.BaseRefreshAdapter;
import cn.evnovex.youshengxiaoshuodaquan.bean.ChapterBean;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.service.AudioPlayer;
import cn.evnovex.youshengxiaoshuodaquan.util.SystemUtils;
import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The listening history AudioPlayer records, newest first: flag "1" one row per album (the program
 * it was left at), flag "2" one row per program (how far it was listened). A row opens its album.
 * Read again when the play page closes ("updata_listener_progress").
 */
public class BookListFragment extends BaseFragment<BookListPresenter> {
    private static final String ARG_FLAG = "flag";
    /**
     * Backing list handed to the adapter by reference. loadData refills it in place, and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private final List<ChapterBean> records = new ArrayList<>();
    private RecyclerView rv_subject;
    private BaseRefreshAdapter<ChapterBean> adapter;
    private String flag;

    public static BookListFragment newInstance(String flag) {
        BookListFragment fragment = new BookListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Read here because getLayoutId is the first hook BaseFragment calls, before initViews
        // needs the flag. A missing argument leaves flag null, which behaves like program mode.
        flag = getArguments() == null ? null : getArguments().getString(ARG_FLAG);
        return R.layout.fragment_book_list;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected BookListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initViews() {
        // Captured once, so the row format cannot change during the life of this view.
        boolean books = "1".equals(flag);
        rv_subject = mContentView.findViewById(R.id.rv_subject);
        rv_subject.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRefreshAdapter<ChapterBean>(mContext, records, R.layout.item_booklist_new) {
            @Override
            public void convert(CommRecyclerViewHolder holder, ChapterBean item) {
                holder.setText(R.id.book_info_tv, books ? item.getBookname() : item.getZname());
                // Album mode blanks the second line; program mode puts the album name there.
                holder.setText(R.id.book_hot_tv, books ? "" : item.getBookname());
                // Album mode shows the program where listening stopped. Program mode shows
                // progress against duration, both formatted as mm:ss.
                holder.setText(R.id.book_description_tv, books ? "听到：" + item.getZname()
                        : SystemUtils.formatTime("mm:ss", item.getProgress()) + " / " + SystemUtils.formatTime("mm:ss", item.getDuration()));
                Glide.with(mContext).load(item.getPic()).into((ImageView) holder.getView(R.id.item_cover_iv));
                // Any row opens the album's detail page with its id and name. The booktype extra
                // is a label string chosen by mode.
                holder.getView(R.id.content_cl).setOnClickListener(v -> startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("bookid", item.getBookid())
                        .putExtra("booktitle", item.getBookname())
                        .putExtra("booktype", getString(books ? R.string.novel_setting_history_books : R.string.novel_setting_history_programs))));
            }
        };
        rv_subject.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // life, not the fragment's.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        records.clear();
        Set<Integer> books = new HashSet<>();
        for (ChapterBean record : AudioPlayer.get().getListenerHistory()) {
            // In album mode a record is kept only if its book id is new, so the first record for
            // each album, in history order, survives. Program mode keeps every record.
            if (!"1".equals(flag) || books.add(record.getBookid())) {
                records.add(record);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty-state view is toggled on every load, so it hides again once history appears.
        mContentView.findViewById(R.id.no_data_ll).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListenerProgress(String event) {
        if ("updata_listener_progress".equals(event)) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
