/*
 * Shows one category's albums by passing the id as a string, the name and the order from the
 * extras to a RankFragment, with the name as the title. Missing extras give id 0, passed as "0",
 * and order 0.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.fragment.RankFragment;

/**
 * The albums of one category (extras category_id, category_name, order: 0 hot, 1 latest) in a
 * paged RankFragment.
 */
public class StoryTellingListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_telling_list);
        int categoryId = getIntent().getIntExtra("category_id", 0);
        String categoryName = getIntent().getStringExtra("category_name");
        int order = getIntent().getIntExtra("order", 0);
        TextView back = findViewById(R.id.title_left_text);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_content_text)).setText(categoryName);
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, RankFragment.newInstance(String.valueOf(categoryId), categoryName, order))
                    .commit();
        }
    }
}
