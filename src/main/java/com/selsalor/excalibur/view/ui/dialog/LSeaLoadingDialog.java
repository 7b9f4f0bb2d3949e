/*
 * A loading dialog whose only content is a spinning ProgressBar.
 */
package com.selsalor.excalibur.view.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/** 加载中 */
public class LSeaLoadingDialog extends Dialog {
    public LSeaLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor an outside touch closes it, so the code that shows it must call
        // dismiss.
        setCancelable(false);
        setContentView(new ProgressBar(getContext()));
    }
}
