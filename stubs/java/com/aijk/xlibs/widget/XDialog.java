package com.aijk.xlibs.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.aijk.xlibs.compat.DialogClickListenerCompat;

/** Stand-in for the aijk xlibs dialogs: a message with cancel and confirm buttons. */
public class XDialog {
    public static AlertDialog showRadioDialog(Context context, String message, final DialogClickListenerCompat listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .show();
    }
}
