// Stands in for Baidu Mobads' CpuAdView (com.baidu.mobads content feed, not served here): an empty
// view that loads no content, so it has no page history to go back in.
package com.baidu.mobads;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class CpuAdView extends RelativeLayout {
    public CpuAdView(Context context, String appsid, int channel) {
        super(context);
    }

    /** True when the feed went back a page itself. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
