// Stands in for the host's PDF renderer page (android.graphics.pdf.PdfRenderer.Page) under Robolectric, drawing with PDFBox.
package com.alvenor.mldoctrans.Shadow;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    ShadowPdfRenderer owner;
    int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.owner = Shadow.extract(renderer);
        this.index = index;
    }

    private PDRectangle box() {
        return owner.document.getPage(index).getCropBox();
    }

    @Implementation
    protected int getWidth() {
        return Math.round(box().getWidth());
    }

    @Implementation
    protected int getHeight() {
        return Math.round(box().getHeight());
    }

    /** Draws the whole page scaled to dest's size; unpainted areas stay transparent, as on a device. */
    @Implementation
    protected void render(Bitmap dest, Rect destClip, Matrix transform, int renderMode) throws IOException {
        int w = dest.getWidth(), h = dest.getHeight();
        // Ignores destClip, transform and renderMode, whereas Android's Page.render applies a
        // non-null clip and matrix.
        BufferedImage page = owner.renderer.renderImage(index, (float) w / getWidth(), ImageType.ARGB);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(page, 0, 0, w, h, null);
        g.dispose();
        dest.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
    }

    /**
     * Empty, unlike Android, where a page must be closed before the renderer opens another.
     */
    @Implementation
    protected void close() {
    }
}
