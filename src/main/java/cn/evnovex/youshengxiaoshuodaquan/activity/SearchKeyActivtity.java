/*
 * Collects a search keyword and opens the results screen with it under the extra "keyword"; the
 * right-hand title text works as the search button.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.util.StringUtils;

/**
 * Takes a keyword and opens SearchResultActivtity with it ("keyword").
 */
public class SearchKeyActivtity extends AppCompatActivity {

    /**
     * Opens this screen with no extras.
     */
    public static void jumpToSearch(Context context) {
        context.startActivity(new Intent(context, SearchKeyActivtity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_key);
        TextView back = findViewById(R.id.title_left_text);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        EditText keyword = findViewById(R.id.search_et);
        TextView search = findViewById(R.id.title_right_text);
        search.setText(R.string.novel_search);
        search.setOnClickListener(v -> {
            // The text is trimmed before the empty check, so whitespace alone opens nothing, and "
            // abc " is sent as "abc".
            String key = keyword.getText().toString().trim();
            if (!StringUtils.isEmpty(key)) {
                startActivity(new Intent(this, SearchResultActivtity.class).putExtra("keyword", key));
            }
        });
    }
}
