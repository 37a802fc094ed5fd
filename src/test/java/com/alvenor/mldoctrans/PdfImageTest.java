/*
 * Tests the PDF-to-image tools end to end. `pdf()` writes a two-page PDF with iText into external
 * storage. `convert` starts the app, taps a tool and picks the file by type. The conversion
 * finishes outside the test's own step, so each test waits on the history record count before
 * decoding the output files. Page sizes and fill colours are chosen so that image height and
 * centre pixels reveal page order and layout.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvenor.mldoctrans.Activity.HistoryActivity;
import com.alvenor.mldoctrans.Activity.MainActivity;
import com.alvenor.mldoctrans.Activity.PdfReadingActivity;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PdfImageTest extends AppTestBase {

    /** External "two.pdf": page 1 200x300 red, page 2 200x100 blue. */
    static File pdf() throws Exception {
        File f = external("two.pdf");
        f.getParentFile().mkdirs();
        // The first page size is fixed here. The later `setPageSize` only affects the page opened
        // by `newPage`, which gives 200x300 then 200x100.
        Document d = new Document(new Rectangle(200, 300));
        PdfWriter w = PdfWriter.getInstance(d, new FileOutputStream(f));
        d.open();
        // Drawing must follow `open()`, because direct content belongs to the page that is
        // currently open.
        fill(w, BaseColor.RED, 300);
        d.setPageSize(new Rectangle(200, 100));
        d.newPage();
        fill(w, BaseColor.BLUE, 100);
        d.close();
        return f;
    }

    /**
     * The rectangle starts at the origin and is 200 wide and h high, so when h equals the page
     * height the whole page is painted.
     */
    private static void fill(PdfWriter w, BaseColor c, int h) {
        PdfContentByte cb = w.getDirectContent();
        cb.setColorFill(c);
        cb.rectangle(0, 0, 200, h);
        cb.fill();
    }

    /**
     * Checks width 200, the given height and the colour at the centre column halfway down. For a
     * 300-high page that is pixel (100, 150).
     */
    static void page(Bitmap b, int h, int color) {
        assertEquals(200, b.getWidth());
        assertEquals(h, b.getHeight());
        assertEquals(color, b.getPixel(100, h / 2));
    }

    static int records(FileToolEnum t) {
        return HistoryBeanSqlUtil.getInstance().searchAll(t).size();
    }

    /**
     * The picker flow is the "by file type" option, then the file by its display name. The
     * returned activity gives access to the files directory where outputs land.
     */
    static MainActivity convert(FileToolEnum t, String name) {
        MainActivity main = startApp();
        tap(main, t.getName());
        pick("按文件类型选择");
        pick(name);
        return main;
    }

    @Test
    public void longPngStacksPagesAndShowsInHistory() throws Exception {
        pdf();
        MainActivity main = convert(FileToolEnum.PDF_PNG, "two.pdf");
        waitFor(() -> records(FileToolEnum.PDF_PNG) == 1);
        Bitmap b = BitmapFactory.decodeFile(new File(main.getFilesDir(), "two.png").getPath());
        assertEquals(200, b.getWidth());
        // 410 rows are 300 for page one plus 100 for page two plus 10 more. Row 305 is white, so
        // the extra rows lie between the pages. Page two's centre falls at 310 + 50 = 360.
        assertEquals(410, b.getHeight());
        assertEquals(Color.RED, b.getPixel(100, 150));
        assertEquals(Color.WHITE, b.getPixel(100, 305));
        assertEquals(Color.BLUE, b.getPixel(100, 360));

        // A finished conversion opens the history screen.
        HistoryActivity history = next();
        View tab = HistoryTest.page(history, FileToolEnum.PDF_PNG);
        View cell = ((GridView) tab.findViewById(R.id.id_gridview)).getChildAt(0);
        // The thumbnail arrives later, so the click waits until the ImageView has a drawable.
        waitFor(() -> ((ImageView) cell.findViewById(R.id.img)).getDrawable() != null);
        // Tapping the cell opens a dialog whose positive button shares through a chooser. The
        // later negative button leaves the tool with no records and the tab showing its empty
        // view.
        cell.performClick();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(history).getNextStartedActivity().getAction());
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, records(FileToolEnum.PDF_PNG));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void pageImagesOnePerPage() throws Exception {
        pdf();
        MainActivity main = convert(FileToolEnum.PDF_Bitmaps, "two.pdf");
        // This tool makes one record and one file per page, named with a zero-based page index:
        // two_0.png and two_1.png.
        waitFor(() -> records(FileToolEnum.PDF_Bitmaps) == 2);
        page(BitmapFactory.decodeFile(new File(main.getFilesDir(), "two_0.png").getPath()), 300, Color.RED);
        page(BitmapFactory.decodeFile(new File(main.getFilesDir(), "two_1.png").getPath()), 100, Color.BLUE);
        assertTrue(next() instanceof HistoryActivity);
    }

    @Test
    public void readerShowsEveryPage() throws Exception {
        // The reader takes the path from the "filePath" extra, and its list adapter yields one
        // Bitmap per page in page order.
        Intent i = new Intent().putExtra("filePath", pdf().getPath());
        ListView list = Robolectric.buildActivity(PdfReadingActivity.class, i).setup().get().findViewById(R.id.id_list);
        assertEquals(2, list.getAdapter().getCount());
        page((Bitmap) list.getAdapter().getItem(0), 300, Color.RED);
        page((Bitmap) list.getAdapter().getItem(1), 100, Color.BLUE);
    }

    @Test
    public void notAPdfFailsWithoutRecord() throws Exception {
        external("bad.pdf").getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(external("bad.pdf"))) {
            o.write("no pdf".getBytes());
        }
        for (FileToolEnum t : new FileToolEnum[]{FileToolEnum.PDF_PNG, FileToolEnum.PDF_Bitmaps}) {
            // The toast is reset each round so the first tool's failure toast can't satisfy the
            // second wait.
            ShadowToast.reset();
            convert(t, "bad.pdf");
            // `String.valueOf` turns a missing toast into the text "null", so the wait simply
            // keeps polling instead of throwing.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("转换失败"));
            assertEquals(0, records(t));
        }
    }
}
