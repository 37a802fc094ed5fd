/*
 * Writes bitmaps as files under the app's internal files folder via
 * BaseOfficUtils.saveBitmpToFile; the two methods differ in how a failure reaches the caller.
 */
package com.alvenor.mldoctrans.Util;

import android.graphics.Bitmap;

import com.alvenor.mldoctrans.AD.MyApp;
import com.alvenor.mldoctrans.DocTool.Offic.BaseOfficUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ImgUtil {

    /**
     * 保存到应用文件目录下的 name.png，返回绝对路径
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try {
            BaseOfficUtils.saveBitmpToFile(bitmap, file);
        } catch (IOException e) {
            // The failure is only printed, and the path below is returned anyway, even when no
            // file was written.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存到应用文件目录的 folder 子目录，name 已带后缀；失败时抛出，调用方据此跳过该图片
     */
    public static void saveBitmpToFile(Bitmap bitmap, String folder, String name) {
        try {
            BaseOfficUtils.saveBitmpToFile(bitmap, new File(new File(MyApp.getContext().getFilesDir(), folder), name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
