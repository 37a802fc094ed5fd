// Stand-in for the com.youyi view kit's entry point: toasts, list menus, popups, confirm and image dialogs.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.alvenor.mldoctrans.AD.MyApp;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    public enum YToastEnum { success, warn, err }

    private static final YYSDK INSTANCE = new YYSDK();

    public static YYSDK getInstance() { return INSTANCE; }

    // Shows a plain Toast on the main thread whatever thread calls it; the type is not styled.
    public static void toast(YToastEnum type, final String msg) {
        Runnable show = () -> Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, (d, which) -> listener.onSelect(which, items[which])).show();
    }

    // icons are not shown (a PopupMenu shows text only).
    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) menu.getMenu().add(0, i, i, items[i]);
        menu.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), items[item.getItemId()]);
            return true;
        });
        menu.show();
    }

    public void showSure(Context context, String title, String msg, String cancelText, String sureText, boolean cancelable,
                         boolean cancelOutside, final OnConfirmListener onConfirm, final OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(sureText, (d, w) -> onConfirm.onConfirm())
                .setNegativeButton(cancelText, (d, w) -> onCancel.onCancel()).create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    // Full-screen dialog with the decoded image file; a tap closes it. The source view and flag are unused.
    public void showBigImg(Context context, ImageView from, String path, boolean flag) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(BitmapFactory.decodeFile(path));
        img.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(img);
        dialog.show();
    }

    // The maker's signing certificate cannot be verified here, so this always reports false.
    public boolean isRightSign(SignEnum signEnum) { return false; }
}
