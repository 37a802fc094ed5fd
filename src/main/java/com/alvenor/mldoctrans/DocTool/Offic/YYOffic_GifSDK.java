/*
 * Singleton that builds an animated GIF from image files with the gifencoder library. It decodes
 * and scales every file first. Each frame is then drawn onto one shared white canvas, its pixels
 * are copied row by row into an RGB array, and that array is added to the encoder with the same
 * delay. The listener is called synchronously on the calling thread, with the saved path or an
 * error message.
 */
package com.alvenor.mldoctrans.DocTool.Offic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.alvenor.mldoctrans.AD.OnBasicListener;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.Image;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 图片合成GIF
 */
public class YYOffic_GifSDK {
    private static final YYOffic_GifSDK ourInstance = new YYOffic_GifSDK();

    public static YYOffic_GifSDK getInstance() {
        return ourInstance;
    }

    private YYOffic_GifSDK() {
    }

    /**
     * 每张图按比例缩放到 width 宽，画布高取最高的一张（白底、顶部对齐），无限循环
     */
    public void makeGif(File saveFile, int width, List<String> paths, int delayMs, OnBasicListener listener) {
        String error = null;
        try {
            List<Bitmap> frames = new ArrayList<>();
            int height = 0;
            for (String path : paths) {
                // 解不出的跳过（如末尾的添加按钮 ""）
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    continue;
                }
                // Keeps the aspect ratio with a minimum of 1, e.g. a 1000x500 image at width 400
                // becomes 400x200.
                int h = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
                frames.add(Bitmap.createScaledBitmap(bitmap, width, h, true));
                height = Math.max(height, h);
            }
            if (frames.isEmpty()) {
                error = "没有可用的图片";
            } else {
                OutputStream out = new FileOutputStream(saveFile);
                // Every frame has this one size, the scaled width by the tallest scaled height.
                GifEncoder encoder = new GifEncoder(out, width, height, 0);
                ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                for (Bitmap bitmap : frames) {
                    // Clearing to white before each draw stops a previous, taller frame from
                    // showing through below a shorter one.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    int[][] rgb = new int[height][width];
                    for (int y = 0; y < height; y++) {
                        frame.getPixels(rgb[y], 0, width, 0, y, width, 1);
                    }
                    encoder.addImage(Image.fromRgb(rgb), options);
                }
                encoder.finishEncoding();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = "制作失败：" + e.getMessage();
        }
        // Runs after both success and failure, so the listener is always called exactly once.
        listener.result(error == null, error == null ? saveFile.getAbsolutePath() : error);
    }
}
