/*
 * Base for screens: onCreate colours the status bar, builds the content view and only then runs
 * initView and initData, so subclasses find their views already inflated. When isActionBar is true
 * the layout is placed inside a title-bar root whose back button finishes the screen and whose
 * text setTitleText fills. One loading dialog is built on first use and reused by showLoading and
 * dismissLoading.
 */
package com.elmemex.base.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elmemex.base.BaseApplication;
import com.elmemex.base.R;
import com.ixravo.greendao.db.gen.DaoSession;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Sets the content view from getLayoutId (under a title bar when isActionBar() is true), then
 * calls initView and initData.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected Context mContext;
    /**
     * Read when the activity object is constructed, so BaseApplication.onCreate must already have
     * run.
     */
    protected DaoSession daoSession = BaseApplication.application.getDaoSession();
    private TextView titleText;
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    protected boolean isActionBar() {
        return false;
    }

    /** A colour resource id. */
    protected int getStatusBarColor() {
        return R.color.theme_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        if (isActionBar()) {
            LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.title_bar_base, null);
            titleText = root.findViewById(R.id.base_title_text);
            root.findViewById(R.id.base_title_back).setOnClickListener(v -> finish());
            // Attaches the subclass layout to the title bar's LinearLayout, so it sits below the
            // bar.
            getLayoutInflater().inflate(getLayoutId(), root, true);
            setContentView(root);
        } else {
            setContentView(getLayoutId());
        }
        initView();
        initData();
    }

    public void setTitleText(String title) {
        // Without the title bar titleText stays null and the call is ignored.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void showLoading() {
        // Created on the first call and not cancellable by the back key; later calls show the same
        // dialog again.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
