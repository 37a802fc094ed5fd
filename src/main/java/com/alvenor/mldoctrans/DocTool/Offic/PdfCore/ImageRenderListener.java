/*
 * iText render listener that reacts only to images. It decodes each image's bytes with
 * BitmapFactory and passes the Bitmap to the OnBitmapListener given at construction. The text
 * callbacks are empty.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

/**
 * 把解析到的每张图片解码为Bitmap交给回调，解不出的跳过
 */
public class ImageRenderListener implements RenderListener {
    private final OnBitmapListener listener;

    public ImageRenderListener(OnBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void renderImage(ImageRenderInfo info) {
        try {
            byte[] bytes = info.getImage().getImageAsBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                listener.result(bitmap);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so one bad image does not stop parsing of the rest of
            // the content.
            e.printStackTrace();
        }
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void renderText(TextRenderInfo info) {
    }

    @Override
    public void endTextBlock() {
    }

    public interface OnBitmapListener {
        void result(Bitmap img);
    }
}
