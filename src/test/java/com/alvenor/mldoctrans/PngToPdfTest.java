/*
 * Tests the picture-to-PDF tool. Two blank PNGs of different sizes go into external storage, and
 * the tool is opened from the home grid. Both pictures are ticked in its chooser dialog and the
 * conversion is started. The PDF handed to the reader is then opened with iText to check page
 * count and sizes. A second test checks that starting with no picture only warns.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.alvenor.mldoctrans.Activity.PdfReadingActivity;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.DocTool.Pdf.PngToPdfFileActivity;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

public class PngToPdfTest extends AppTestBase {

    /**
     * A transparent w by h bitmap is written as PNG, so only its size matters to the test.
     */
    static void png(String name, int w, int h) throws Exception {
        external(name).getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(external(name))) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void onePagePerPictureOfItsSize() throws Exception {
        png("a.png", 120, 80);
        png("b.png", 60, 90);
        tap(startApp(), FileToolEnum.PNG_PDF.getName());
        PngToPdfFileActivity act = next();
        RecyclerView rv = act.findViewById(R.id.id_recycler);
        // The first recycler item's add button opens the picture chooser, and `idle()` lets the
        // dialog appear before it is read.
        rv.getChildAt(0).findViewById(R.id.id_add).performClick();
        idle();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Items 0 and 1 are ticked and the positive button confirms. The page assertions rely on
        // a.png then b.png being that order.
        shadowOf(chooser).clickOnItem(0);
        shadowOf(chooser).clickOnItem(1);
        pressButton(DialogInterface.BUTTON_POSITIVE);
        act.findViewById(R.id.bt_start).performClick();
        // The activity finishes once the PDF is written, then starts the reader with the file
        // path.
        waitFor(act::isFinishing);
        Intent reader = shadowOf(act).getNextStartedActivity();
        assertEquals(PdfReadingActivity.class.getName(), reader.getComponent().getClassName());
        PdfReader pdf = new PdfReader(reader.getStringExtra("filePath"));
        assertEquals(2, pdf.getNumberOfPages());
        // Page size equals the picture's pixel size with zero tolerance: 120x80 for page 1 and
        // 60x90 for page 2.
        assertEquals(120, pdf.getPageSize(1).getWidth(), 0);
        assertEquals(80, pdf.getPageSize(1).getHeight(), 0);
        assertEquals(60, pdf.getPageSize(2).getWidth(), 0);
        assertEquals(90, pdf.getPageSize(2).getHeight(), 0);
        // The whole PDF counts as one history record, not one per picture.
        assertEquals(1, PdfImageTest.records(FileToolEnum.PNG_PDF));
    }

    @Test
    public void noPictureWarns() {
        PngToPdfFileActivity act = Robolectric.buildActivity(PngToPdfFileActivity.class).setup().get();
        act.findViewById(R.id.bt_start).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // Nothing is written: no .pdf file appears in the files directory.
        assertEquals(0, act.getFilesDir().list((d, n) -> n.endsWith(".pdf")).length);
    }
}
