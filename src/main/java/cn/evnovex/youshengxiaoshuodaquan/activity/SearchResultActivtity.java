/*
 * Runs one album search for the keyword extra and lists the matches. onCreate builds the list over
 * results, injects and attaches the presenter, then sends one request with no paging.
 * refreshSuccess replaces the results and shows the no-data view when nothing matched; refreshFail
 * shows an error and that view. A tap on a match opens its album, passing the search label as the
 * type.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.SearchPresenter;
import cn.evnovex.youshengxiaoshuodaquan.activity.view.ISearchView;
import cn.evnovex.youshengxiaoshuodaquan.adapter.TCBooksSearchAdapter;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerAppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerBookComponent;
import cn.evnovex.youshengxiaoshuodaquan.module.AppModule;
import cn.evnovex.youshengxiaoshuodaquan.util.ToastUtil;

import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.SimpleChannel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The albums matching the extra "keyword"; a tap opens the album (BookDetailActivity).
 */
public class SearchResultActivtity extends AppCompatActivity implements ISearchView {
    /**
     * Set by the injection in onCreate, which must run before attachView and the search call.
     */
    @Inject
    SearchPresenter mPresenter;
    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged, so the
     * adapter sees each change.
     */
    private final List<SimpleChannel> results = new ArrayList<>();
    private RecyclerView rv_subject;
    private TCBooksSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        TextView back = findViewById(R.id.title_left_text);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_content_text)).setText(keyword);
        rv_subject = findViewById(R.id.rv_subject);
        rv_subject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TCBooksSearchAdapter(this, results, R.layout.item_search_book);
        // The search label goes in as booktype, so the detail screen shows it as its right-hand
        // title.
        adapter.setClickInterface(item -> startActivity(new Intent(this, BookDetailActivity.class)
                .putExtra("bookid", item.getId())
                .putExtra("booktitle", item.getTitle())
                .putExtra("booktype", getString(R.string.novel_search))));
        rv_subject.setAdapter(adapter);
        DaggerBookComponent.builder()
                .appComponent(DaggerAppComponent.builder().appModule(new AppModule(getApplicationContext())).build())
                .build()
                .inject(this);
        mPresenter.attachView(this);
        // One request with no paging; the answer arrives through refreshSuccess or refreshFail.
        mPresenter.serchAlbumForKeyword(keyword, "channel_ondemand");
    }

    @Override
    public void refreshSuccess(QTListEntity<SimpleChannel> list) {
        // Clearing first means each response replaces the list rather than appending to it. Null
        // data leaves the list empty, so the no-data view shows.
        results.clear();
        if (list.getData() != null) {
            results.addAll(list.getData());
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.no_data_ll).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshFail(int code, String msg) {
        ToastUtil.showToast(msg);
        // The no-data view is shown, and the results list is left unchanged.
        findViewById(R.id.no_data_ll).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that onCreate attached.
        mPresenter.detachView();
    }
}
