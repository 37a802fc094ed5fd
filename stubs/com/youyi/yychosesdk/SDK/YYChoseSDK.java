// Stand-in for the com.youyi photo chooser: a multi-choice dialog of the image files under external storage.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photoList, boolean isCamera);
        void onCancel();
    }

    private static final String[] TYPES = {".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp"};
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) { mActivity = activity; }

    public static YYChoseSDK getInstance(Activity activity) { return new YYChoseSDK(activity); }

    // No camera here: showCamera is unused and isCamera is always false. Checks beyond max are ignored.
    public void chosePic(boolean showCamera, final int max, final OnSelectListener listener) {
        final List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        if (files.isEmpty()) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "没有找到图片");
            return;
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(mActivity).setTitle("选择图片")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (int i = 0; i < checked.length && photos.size() < max; i++)
                        if (checked[i]) photos.add(new Photo(files.get(i).getAbsolutePath()));
                    listener.onResult(photos, false);
                })
                .setNegativeButton("取消", (d, w) -> listener.onCancel()).show();
    }

    private static void collect(File dir, List<File> out) {
        File[] all = dir.listFiles();
        if (all == null) return;
        Arrays.sort(all);
        for (File f : all) {
            if (f.isDirectory()) collect(f, out);
            else for (String t : TYPES) if (f.getName().toLowerCase().endsWith(t)) { out.add(f); break; }
        }
    }
}
