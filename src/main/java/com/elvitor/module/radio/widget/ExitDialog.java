/*
 * Shows a bottom-styled exit prompt with the exit page's ad in its container. Cancel only
 * dismisses the dialog. Confirm dismisses it, posts the exit event to subscribers and finishes the
 * activity that opened it. The ad controller is built in onCreate and destroyed in onStop.
 */
package com.elvitor.module.radio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.elmemex.ad.manager.AdController;
import com.elmemex.base.bean.ExitEvent;
import com.elmemex.base.bean.ad.ADConstants;
import com.elvitor.module.radio.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before leaving the app, with the exit page's native ad; confirm posts ExitEvent(true) and
 * finishes the activity.
 */
public class ExitDialog extends Dialog {
    /**
     * The activity is kept so that confirm can finish it; it also gives the ad controller its
     * context.
     */
    private Activity context;
    private AdController builder;

    public ExitDialog(Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.radio_dialog_exit);
        // Built after setContentView, because the ad container is looked up in that layout.
        builder = new AdController.Builder(context)
                .setNativeAdLayout(findViewById(R.id.ad_container_exit_fl))
                .setPage(ADConstants.EXIT_PAGE)
                .create();
        builder.show();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new ExitEvent(true));
                context.finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Destroying the controller in onStop releases the ad each time the dialog leaves the
        // screen.
        builder.destroy();
    }
}
