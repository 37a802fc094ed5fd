/*
 * Calls YYOffic_PdfSDK directly on a generated PDF with known content, with no UI in between.
 * `pdf(name)` builds the fixture: two text lines and one red 40x30 image on page one, and one line
 * on page two. The fixture and every output sit in the app's files directory. The tests then check
 * text extraction, image listing and replacement, text replacement, and Word and HTML export.
 * Merging, page counting and the failure result for a non-PDF file are checked too, each through
 * the OfficResultBean success flag, data and message.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alvenor.mldoctrans.DocTool.Bean.OfficResultBean;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.MatchImgBean;
import com.alvenor.mldoctrans.DocTool.Offic.YYOffic_PdfSDK;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class PdfSdkTest extends AppTestBase {
    /**
     * One shared SDK instance serves every test.
     */
    static final YYOffic_PdfSDK SDK = YYOffic_PdfSDK.getInstance();

    static String path(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath();
    }

    static Bitmap bmp(int color) {
        // A solid bitmap; its 40x30 size is what later assertions expect back from the PDF.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Page 1: keyword line, Chinese line, a 40x30 red PNG at (100,500); page 2: "Page two". */
    static String pdf(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Default document page size; only the image's absolute position matters for the pixel
        // checks.
        Document d = new Document();
        PdfWriter.getInstance(d, new FileOutputStream(path(name)));
        d.open();
        d.add(new Paragraph("Hello KEYWORD world"));
        // The Chinese line needs a CJK font, here iText's STSong-Light with a UCS-2 horizontal
        // encoding.
        d.add(new Paragraph("中文测试", new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false))));
        Image img = Image.getInstance(png.toByteArray());
        // PDF coordinates count from the bottom-left corner, so the image occupies x 100 to 140
        // and y 500 to 530 in points.
        img.setAbsolutePosition(100, 500);
        d.add(img);
        d.newPage();
        d.add(new Paragraph("Page two"));
        d.close();
        return path(name);
    }

    @Test
    public void getAllTextGivesEveryPage() throws Exception {
        OfficResultBean r = SDK.getAllText(pdf("a.pdf"));
        assertTrue(r.isSuccess);
        // Each extracted line ends with "\n", and pages follow one another without any extra
        // separator.
        assertEquals("Hello KEYWORD world\n中文测试\nPage two\n", r.resultData);
    }

    @Test
    public void getAllImgsGivesOneBitmapPerImage() throws Exception {
        // One embedded image gives one bitmap at its pixel size, 40x30.
        List<Bitmap> list = SDK.getAllImgs(pdf("a.pdf")).getBitmapList();
        assertEquals(1, list.size());
        assertEquals(40, list.get(0).getWidth());
        assertEquals(30, list.get(0).getHeight());
    }

    @Test
    public void replaceImgPaintsNewImageInItsBox() throws Exception {
        String src = pdf("a.pdf"), out = path("b.pdf");
        List<MatchImgBean> imgs = SDK.getAllImgaData(src);
        assertEquals(1, imgs.size());
        MatchImgBean m = imgs.get(0);
        // The expected id and box are joined into one string so a single assertion covers all five
        // fields, matching the position and size set in `pdf()`.
        assertEquals("1_1 100 500 40 30", m.getImgID() + " " + (int) m.getX() + " " + (int) m.getY()
                + " " + (int) m.getImgWidth() + " " + (int) m.getImgHeight());
        // Replacements are keyed by the image id taken from `getAllImgaData`.
        assertTrue(SDK.repalceImg(src, out, Collections.singletonMap("1_1", bmp(Color.BLUE))).isSuccess);
        Bitmap page = SDK.pdfToBitmaps(out).getBitmapList().get(0);
        // The box centre is x 120 (100 + 20) and y 515 (500 + 15) in PDF points. Bitmap rows count
        // from the top, so the row is height minus 515, which assumes one pixel per point.
        assertEquals(Color.BLUE, page.getPixel(120, page.getHeight() - 515));
    }

    @Test
    public void replaceTextDrawsReplacementOrReportsMissingKeyword() throws Exception {
        String src = pdf("a.pdf");
        // On success resultData holds the output path, which is fed back into `getAllText`.
        OfficResultBean r = SDK.repalceText(src, path("b.pdf"), "KEYWORD", "替换");
        assertTrue(r.isSuccess);
        assertTrue(SDK.getAllText(r.resultData).resultData.contains("替换"));
        // A keyword that doesn't occur fails with a message, and the test checks no output file is
        // left behind.
        r = SDK.repalceText(src, path("c.pdf"), "ABSENT", "x");
        assertFalse(r.isSuccess);
        assertEquals("找不到关键字", r.getResultMsg());
        assertFalse(new File(path("c.pdf")).exists());
    }

    @Test
    public void pdfToWordKeepsTextAndPicture() throws Exception {
        OfficResultBean r = SDK.pdfToWord(pdf("a.pdf"), path("a.docx"));
        assertTrue(r.isSuccess);
        XWPFDocument doc = new XWPFDocument(new FileInputStream(r.resultData));
        String text = new XWPFWordExtractor(doc).getText();
        // Spaces are removed before comparing, so word spacing in the extracted text doesn't
        // matter. The text also serves as the failure message.
        assertTrue(text, text.replace(" ", "").contains("HelloKEYWORDworld"));
        assertTrue(text.contains("中文测试") && text.contains("Page"));
        assertFalse(doc.getAllPictures().isEmpty());
        // The 40x30 pt picture keeps its size: 12700 EMU a point.
        assertTrue(doc.getDocument().xmlText().contains("<wp:extent cx=\"508000\" cy=\"381000\"/>"));
    }

    @Test
    public void pdfToWord00SavesPageImages() throws Exception {
        // The second argument is "x". The check reads the first page's saved image from the "AC"
        // folder under the files directory and expects the 40 px width.
        assertTrue(SDK.pdfToWord00(pdf("a.pdf"), "x").isSuccess);
        Bitmap b = BitmapFactory.decodeFile(path("AC/第1页图片=1.png"));
        assertEquals(40, b.getWidth());
    }

    @Test
    public void mergeJoinsPagesAndNonPdfHasNone() throws Exception {
        String out = path("m.pdf");
        // `merge` returns the output path. Two two-page inputs give 4 pages, and a plain-text file
        // counts as 0 pages instead of failing.
        assertEquals(out, SDK.merge(out, pdf("a.pdf"), pdf("b.pdf")));
        assertEquals(4, SDK.getPdfSize(out));
        Files.write(new File(path("t.txt")).toPath(), "text".getBytes());
        assertEquals(0, SDK.getPdfSize(path("t.txt")));
    }

    @Test
    public void pdfToHtmlWritesTextParagraphs() throws Exception {
        OfficResultBean r = SDK.pdfToHtml(pdf("a.pdf"), path("a.html"));
        assertTrue(r.isSuccess);
        String html = new String(Files.readAllBytes(new File(r.resultData).toPath()), "UTF-8");
        // Every text line becomes its own `<p>` element in the UTF-8 output.
        assertTrue(html, html.contains("<p>Hello KEYWORD world</p>") && html.contains("<p>Page two</p>"));
    }

    @Test
    public void unreadableFileGivesFailure() throws Exception {
        String bad = path("bad.pdf");
        Files.write(new File(bad).toPath(), "not a pdf".getBytes());
        // Three operations run on the same garbage file. Each must fail with a message longer than
        // five characters, and that message is also used as the assertion message.
        for (OfficResultBean r : new OfficResultBean[]{SDK.getAllText(bad),
                SDK.pdfToHtml(bad, path("x.html")), SDK.pdfToWord(bad, path("x.docx"))}) {
            assertFalse(r.isSuccess);
            assertTrue(r.getResultMsg(), r.getResultMsg().length() > 5);
        }
    }
}
