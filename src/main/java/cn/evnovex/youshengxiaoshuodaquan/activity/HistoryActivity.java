/*
 * Shows the listening history in a BookListFragment and passes the flag extra to it unchanged. The
 * title is the books string for "1" and the programs string for any other value, including a
 * missing flag.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.fragment.BookListFragment;

/**
 * The listening history (BookListFragment): extra flag "1" the albums listened to, "2" the
 * programs.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_telling_list);
        String flag = getIntent().getStringExtra("flag");
        TextView back = findViewById(R.id.title_left_text);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_content_text)).setText(
                "1".equals(flag) ? R.string.novel_setting_history_books : R.string.novel_setting_history_programs);
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, BookListFragment.newInstance(flag))
                    .commit();
        }
    }
}
