/*
 * Shows one album and its programs, loaded through an injected presenter whose callbacks fill the
 * screen. onCreate reads the extras, builds the list over programs, injects and attaches the
 * presenter, then requests the album detail and the first page. Pulling up asks for the next page:
 * loadingPage holds the page in flight and is stepped back when a request fails. A program tap
 * copies every loaded program into the audio player and opens the play screen at that position.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.BookDetailPresenter;
import cn.evnovex.youshengxiaoshuodaquan.activity.view.IBookDetailView;
import cn.evnovex.youshengxiaoshuodaquan.base.adapter.BaseRefreshAdapter;
import cn.evnovex.youshengxiaoshuodaquan.bean.ChapterBean;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerAppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.module.AppModule;
import cn.evnovex.youshengxiaoshuodaquan.service.AudioPlayer;
import cn.evnovex.youshengxiaoshuodaquan.util.SystemUtils;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;
import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.elmemex.base.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.QTListEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An album (extras bookid, booktitle, booktype): cover, podcaster, description and its programs,
 * PAGE_SIZE a page (pull up for the next). A program tap plays the album from that program.
 */
public class BookDetailActivity extends AppCompatActivity implements IBookDetailView {
    /**
     * Sent to the presenter as the page size, and also the threshold refreshSuccess uses to decide
     * that a page was the last.
     */
    private static final int PAGE_SIZE = 30;
    @Inject
    BookDetailPresenter mPresenter;
    /**
     * The adapter renders this list. Each page is appended and nothing clears it, so it holds
     * pages 1..n in order, and a position in it is the queue index that play uses.
     */
    private final List<ChannelProgram> programs = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private BaseRefreshAdapter<ChannelProgram> adapter;
    /**
     * Null until detailSuccess; play falls back to an empty description and cover while it is
     * still null.
     */
    private Channel book;
    private int bookid;
    private String booktitle;
    /**
     * The page most recently requested. loadPage sets it and refreshFail decrements it, so the
     * next pull asks for the failed page again.
     */
    private int loadingPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bookid = getIntent().getIntExtra("bookid", 0);
        booktitle = getIntent().getStringExtra("booktitle");
        TextView back = findViewById(R.id.title_left_text);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_content_text)).setText(booktitle);
        ((TextView) findViewById(R.id.title_right_text)).setText(getIntent().getStringExtra("booktype"));
        RecyclerView rv = findViewById(R.id.rv_subject);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRefreshAdapter<ChannelProgram>(this, programs, R.layout.item_program) {
            @Override
            public void convert(CommRecyclerViewHolder holder, ChannelProgram item) {
                holder.setText(R.id.program_title_tv, item.getTitle());
                // The duration is multiplied by 1000 before it goes to the "mm:ss" formatter, the
                // same scaling play applies when it builds each ChapterBean.
                holder.setText(R.id.program_duration_tv, SystemUtils.formatTime("mm:ss", item.getDuration() * 1000L));
                // indexOf gives the item's position in programs, which play uses as the starting
                // index of the queue.
                holder.itemView.setOnClickListener(v -> play(programs.indexOf(item)));
            }
        };
        rv.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The list only grows by appending, so pull-down refresh is off and only load-more is
        // wired.
        refreshLayout.setEnableRefresh(false);
        // For example, after page 2 succeeds, loadingPage is 2 and the next pull requests page 3.
        refreshLayout.setOnLoadmoreListener(layout -> loadPage(loadingPage + 1));
        // Injection has to run before mPresenter is touched below; until then the field is null.
        DaggerBookComponent.builder()
                .appComponent(DaggerAppComponent.builder().appModule(new AppModule(getApplicationContext())).build())
                .build()
                .inject(this);
        // The view is attached before either request, so the callbacks have a view to reach.
        mPresenter.attachView(this);
        mPresenter.getAlbumDetail(bookid);
        loadPage(1);
    }

    /**
     * Records the page before asking for it, so refreshFail can step back. Tracks are requested in
     * "asc" order.
     */
    private void loadPage(int page) {
        loadingPage = page;
        mPresenter.getAlbumTracks(bookid, page, PAGE_SIZE, "asc");
    }

    /** The play page shows the album's description and cover: they are handed over in SPUtil. */
    private void play(int index) {
        // The same cover is also stored in every ChapterBean built below.
        String pic = book == null ? "" : book.getThumbs().getMediumThumb();
        SPUtil.getInstance().putString("play_page_con", book == null ? "" : book.getDescription());
        SPUtil.getInstance().putString("play_page_pic", pic);
        // The queue is built from all loaded programs, not only those after the tap. For example,
        // with 60 loaded and the 45th tapped, index 44 is passed along with all 60 ids.
        ArrayList<Integer> programIds = new ArrayList<>();
        List<ChapterBean> musics = new ArrayList<>();
        for (ChannelProgram p : programs) {
            programIds.add(p.getId());
            musics.add(new ChapterBean(p.getId(), p.getTitle(), p.getDuration() * 1000L, bookid, booktitle, pic));
        }
        // The player's list is set before the play screen starts, so the list is already in place
        // when it opens.
        AudioPlayer.get().setMusicList(musics);
        BookPlayActivity.start(this, bookid, index, programIds, booktitle);
    }

    @Override
    public void detailSuccess(Channel book) {
        this.book = book;
        ((TextView) findViewById(R.id.book_description_tv)).setText(book.getDescription());
        if (book.getPodcasters() != null && !book.getPodcasters().isEmpty()) {
            ((TextView) findViewById(R.id.book_type_tv)).setText("播讲：" + book.getPodcasters().get(0).getNickname());
        }
        Glide.with(this).load(book.getThumbs().getMediumThumb()).into((ImageView) findViewById(R.id.item_cover_iv));
    }

    @Override
    public void detailFail(int code, String mss) {
        ToastUtil.showToast(mss);
    }

    /** A short or empty page is the last one. */
    @Override
    public void refreshSuccess(QTListEntity<ChannelProgram> list) {
        // The load-more indicator is stopped first, whatever the result.
        refreshLayout.finishLoadmore();
        List<ChannelProgram> data = list == null ? null : list.getData();
        // For example, a page of 30 keeps load-more enabled, while 12 items, no data or a null
        // list mark the end.
        refreshLayout.setLoadmoreFinished(data == null || data.size() < PAGE_SIZE);
        if (data != null) {
            programs.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes loadPage's step: if loading page 3 fails, loadingPage goes back to 2, so the next
     * pull requests 3 again.
     */
    @Override
    public void refreshFail(int code, String msg) {
        refreshLayout.finishLoadmore();
        loadingPage--;
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that onCreate attached.
        mPresenter.detachView();
    }
}
