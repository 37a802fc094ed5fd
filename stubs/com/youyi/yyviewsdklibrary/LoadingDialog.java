// Stand-in for the com.youyi view kit's loading dialog: one ProgressDialog at a time.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static ProgressDialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(msg);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(cancelable);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();
        sDialog = null;
    }
}
