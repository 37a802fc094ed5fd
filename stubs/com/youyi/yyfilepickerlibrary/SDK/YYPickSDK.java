// Stand-in for the com.youyi file picker: list dialogs over external storage, by file type or by folder.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    public interface OnPickListener {
        void result(boolean isOk, String msg, List<String> listPath);
    }

    private final Activity mActivity;

    private YYPickSDK(Activity activity) { mActivity = activity; }

    public static YYPickSDK getInstance(Activity activity) { return new YYPickSDK(activity); }

    // A tap picks one file, so max (1 in practice) is not used further. Cancel reports nothing.
    public void choseFileList(int max, boolean byPath, OnPickListener listener, String... fileTypes) {
        File root = Environment.getExternalStorageDirectory();
        if (byPath) {
            showDir(root, root, listener, fileTypes);
            return;
        }
        List<File> files = new ArrayList<>();
        collect(root, files, fileTypes);
        if (files.isEmpty()) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "没有找到文件");
            return;
        }
        show("选择文件", files, false, listener, fileTypes, root);
    }

    private void showDir(File dir, File root, OnPickListener listener, String[] types) {
        List<File> dirs = new ArrayList<>(), files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.isDirectory()) dirs.add(f);
                else if (matches(f, types)) files.add(f);
            }
        }
        boolean up = !dir.equals(root);
        if (up) dirs.add(0, dir.getParentFile());
        dirs.addAll(files);
        show(dir.getAbsolutePath(), dirs, up, listener, types, root);
    }

    // up: the first entry is the parent folder, shown as "..".
    private void show(String title, final List<File> list, boolean up, final OnPickListener listener, final String[] types, final File root) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            File f = list.get(i);
            names[i] = up && i == 0 ? ".." : f.getName() + (f.isDirectory() ? "/" : "");
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setNegativeButton("取消", null)
                .setItems(names, (d, which) -> {
                    File f = list.get(which);
                    if (f.isDirectory()) showDir(f, root, listener, types);
                    else listener.result(true, "", Collections.singletonList(f.getAbsolutePath()));
                }).show();
    }

    private static void collect(File dir, List<File> out, String[] types) {
        File[] all = dir.listFiles();
        if (all == null) return;
        Arrays.sort(all);
        for (File f : all) {
            if (f.isDirectory()) collect(f, out, types);
            else if (matches(f, types)) out.add(f);
        }
    }

    private static boolean matches(File f, String[] types) {
        String name = f.getName().toLowerCase();
        for (String t : types) if (name.endsWith("." + t.toLowerCase())) return true;
        return false;
    }
}
