/*
 * Shows a list dialog built from PopItemBean entries: each entry's getShowString becomes a row
 * label, and the callbacks receive the bean itself.
 */
package cn.evnovex.youshengxiaoshuodaquan.util;

import android.app.AlertDialog;
import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.bean.PopItemBean;

import java.util.List;

/**
 * Pop lists: a titled list of entries; a tap hands its entry to itemClick, backing out calls
 * backClick.
 */
public class DialogUtils {
    private static final DialogUtils instance = new DialogUtils();

    public interface PopClickInterface {
        void itemClick(PopItemBean popItemBean);

        void backClick();
    }

    public static DialogUtils get() {
        return instance;
    }

    public void showPop(Context context, String title, List<PopItemBean> items, PopClickInterface click) {
        // Labels keep the order of items, so the tapped position which indexes straight back into
        // items.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).getShowString();
        }
        // Cancel comes from back or a tap outside; choosing a row dismisses without cancelling, so
        // backClick does not follow itemClick.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> click.itemClick(items.get(which)))
                .setOnCancelListener(dialog -> click.backClick())
                .show();
    }
}
