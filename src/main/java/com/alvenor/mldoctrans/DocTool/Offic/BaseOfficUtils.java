/*
 * Bitmap helpers for the converters: one joins several bitmaps into a single image and the other
 * writes a bitmap to a PNG file.
 */
package com.alvenor.mldoctrans.DocTool.Offic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseOfficUtils {

    /**
     * 拼接图片：垂直时上下排列（宽取最宽），水平时左右排列（高取最高），相邻两张之间留 margin，白色背景
     */
    public static Bitmap mergeBitmapList(boolean isVertical, int margin, Bitmap... bitmaps) {
        int width = 0, height = 0;
        for (Bitmap bitmap : bitmaps) {
            if (isVertical) {
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
            } else {
                width += bitmap.getWidth();
                height = Math.max(height, bitmap.getHeight());
            }
        }
        // n bitmaps get n-1 gaps. For example, pages of 800x1000, 600x1000 and 800x1200 joined
        // vertically with margin 10 give 800 x 3220. With no bitmaps the width is 0, and
        // createBitmap throws.
        int gaps = margin * (bitmaps.length - 1);
        Bitmap result = Bitmap.createBitmap(isVertical ? width : width + gaps, isVertical ? height + gaps : height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int offset = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, isVertical ? 0 : offset, isVertical ? offset : 0, null);
            // Narrower or shorter images are drawn from the start edge, so white shows on their
            // far side.
            offset += (isVertical ? bitmap.getHeight() : bitmap.getWidth()) + margin;
        }
        return result;
    }

    /**
     * 保存为PNG，自动创建父目录
     */
    public static void saveBitmpToFile(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect; the finally block closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
