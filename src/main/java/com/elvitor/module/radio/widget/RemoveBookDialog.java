/*
 * Shows a bottom-styled confirmation dialog for removing a book. onCreate inflates the layout and
 * wires two text buttons: cancel only dismisses, and confirm first calls the registered
 * ConfirmListener, if there is one, then dismisses. The listener is read at click time, so
 * setConfirmListener can be called before or after show.
 */
package com.elvitor.module.radio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvitor.module.radio.R;

public class RemoveBookDialog extends Dialog {
    private ConfirmListener confirmListener;
    private TextView cancel;
    private TextView comfirm;
    private Activity context;

    public RemoveBookDialog(Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.radio_layout_dialog_remove_book);

        cancel = findViewById(R.id.tv_cancel);
        comfirm = findViewById(R.id.tv_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm acts the same as cancel.
                if(confirmListener != null){
                    confirmListener.onClickConfirm();
                }
                dismiss();
            }
        });

    }

    /**
     * Returns this so creation and showing can be chained, e.g. new
     * RemoveBookDialog(a).setConfirmListener(l).show().
     */
    public RemoveBookDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface ConfirmListener{
        void onClickConfirm();
    }
}
