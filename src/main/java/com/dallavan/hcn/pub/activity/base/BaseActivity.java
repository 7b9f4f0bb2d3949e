/*
 * Base for the app's activities. It keeps the activity as baseContext, looks up the shared action
 * bar when a subclass asks, and owns one lazily built loading dialog that subclasses show and
 * close around slow work.
 */
package com.dallavan.hcn.pub.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;

public class BaseActivity extends FragmentActivity {
    protected Context baseContext;
    protected BsoftActionBar actionBar;
    /**
     * Built on the first show and reused after that; closeLoadingDialog does nothing before then.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
    }

    /** 查找界面控件，子类实现 */
    public void findView() {
    }

    protected void findActionBar() {
        // The layout must already hold R.id.actionbar; otherwise actionBar stays null.
        actionBar = (BsoftActionBar) findViewById(R.id.actionbar);
    }

    protected void back() {
        finish();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
