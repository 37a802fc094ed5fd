/*
 * Builds two AlertDialogs: a generic confirmation that reports the user's choice through
 * OnResultClickListener, and an image viewer for a history entry with share and delete buttons.
 * Delete removes the record from the history database and then posts ChangHistoryBean(true) on the
 * default EventBus, so subscribers can reload their lists. showSureDialog is static, while
 * showImgDialog is reached through the one shared instance.
 */
package com.alvenor.mldoctrans.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alvenor.mldoctrans.Bean.ChangHistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;

public class LayoutDialogUtil {
    private static final LayoutDialogUtil INSTANCE = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Called with true from the sure button and false from the cancel button; closing the dialog
     * by back key or outside touch calls neither.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    // Confirm dialog: the sure button reports true, cancel reports false.
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOutside,
                                      String cancelText, String sureText, final OnResultClickListener listener, boolean unused) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed; both buttons then just close the dialog.
                        if (listener != null) {
                            listener.result(true);
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.result(false);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    // Shows a history image with share and delete (delete removes the record, then the tab reloads).
    public void showImgDialog(final Context context, final String historyID, final String path) {
        ImageView img = new ImageView(context);
        img.setAdjustViewBounds(true);
        // decodeFile returns null for a missing or undecodable file, which leaves the dialog
        // showing an empty image.
        img.setImageBitmap(BitmapFactory.decodeFile(path));
        new AlertDialog.Builder(context)
                .setView(img)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ShareUtils.getInstance().shareFile(context, path);
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        HistoryBeanSqlUtil.getInstance().delByID(historyID);
                        // Posted only after the delete, so a subscriber that reloads on this event
                        // no longer finds the record.
                        EventBus.getDefault().post(new ChangHistoryBean(true));
                    }
                })
                .show();
    }
}
