/*
 * Hosts the app's two top-level pages in one container and switches between them by showing one
 * and hiding the other, so each page keeps its views and state across switches instead of being
 * rebuilt. onCreate adds both pages, hides the settings page, and, when launched with a book id,
 * forwards the id, title and type to the book detail screen, which opens on top of the home page.
 * Both tab views share onClick as their listener.
 */
package cn.evnovex.youshengxiaoshuodaquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.fragment.Index1Fragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.Index5Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The audiobook home: the book tabs (Index1Fragment) and the settings (Index5Fragment), one shown
 * and the other hidden, switched by the bottom bar. Started with a "bookid" it opens that book.
 */
@Route(path = "/novel/main/HomeActivity")
public class NewsMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate and read by onClick; both fragments stay added to the same container,
     * and only their visibility changes.
     */
    private Fragment index1Fragment;
    private Fragment index5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);
        findViewById(R.id.tv_tab_book).setOnClickListener(this);
        findViewById(R.id.tv_tab_setting).setOnClickListener(this);
        index1Fragment = Index1Fragment.newInstance(getString(R.string.index1));
        index5Fragment = Index5Fragment.Companion.newInstance(getString(R.string.novel_tab_setting));
        // Both pages go into the same container; hiding the second one in the same transaction
        // leaves the book page as the only one visible.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_news_content, index1Fragment)
                .add(R.id.fl_news_content, index5Fragment)
                .hide(index5Fragment)
                .commit();
        Intent intent = getIntent();
        // Only the presence of "bookid" is checked. When present, the id, title and type are
        // copied onto a new detail intent, and the home page stays underneath it.
        if (intent.hasExtra("bookid")) {
            Intent detail = new Intent(this, BookDetailActivity.class);
            detail.putExtra("bookid", intent.getIntExtra("bookid", 0));
            detail.putExtra("booktitle", intent.getStringExtra("booktitle"));
            detail.putExtra("booktype", intent.getStringExtra("booktype"));
            startActivity(detail);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the book tab shows the book page; the settings tab, or any other view given this
        // listener, shows the settings page.
        boolean book = v.getId() == R.id.tv_tab_book;
        getSupportFragmentManager().beginTransaction()
                .show(book ? index1Fragment : index5Fragment)
                .hide(book ? index5Fragment : index1Fragment)
                .commit();
    }
}
