/*
 * Tests the Word conversion tools from the home grid through to the database and the next screen.
 * `convert` taps a tool and picks a file by type, and `recs` reads the history rows for one tool.
 * Each test waits until the expected record exists before reading the output from the files
 * directory. The PDF path goes to the reader, the HTML path goes through history to a VIEW intent,
 * and a non-Word file must leave no record at all.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alvenor.mldoctrans.Activity.HistoryActivity;
import com.alvenor.mldoctrans.Activity.MainActivity;
import com.alvenor.mldoctrans.Activity.PdfReadingActivity;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

public class WordConvertTest extends AppTestBase {

    /**
     * Rows for a single tool, used both as the wait condition and to read record paths.
     */
    static List<HistoryBean> recs(FileToolEnum t) {
        return HistoryBeanSqlUtil.getInstance().searchAll(t);
    }

    /**
     * The fixture is copied from the test classpath. `Files.copy` fails if the target already
     * exists, so this runs once per test.
     */
    static File doc() throws Exception {
        File f = external("sample.doc");
        f.getParentFile().mkdirs();
        Files.copy(WordConvertTest.class.getResourceAsStream("/sample.doc"), f.toPath());
        return f;
    }

    static MainActivity convert(FileToolEnum tool, String file) {
        MainActivity main = startApp();
        tap(main, tool.getName());
        pick("按文件类型选择");
        pick(file);
        return main;
    }

    @Test
    public void wordToPdfOpensReader() throws Exception {
        // Only the parent directory is wanted; the "x" name just locates the external folder.
        external("x").getParentFile().mkdirs();
        // A two-paragraph .docx mixing Chinese and Latin text; both paragraphs must reach page 1
        // of the PDF.
        try (XWPFDocument d = new XWPFDocument(); FileOutputStream o = new FileOutputStream(external("a.docx"))) {
            d.createParagraph().createRun().setText("第一段 Hello");
            d.createParagraph().createRun().setText("Second 第二段");
            d.write(o);
        }
        MainActivity main = convert(FileToolEnum.Word_PDF, "a.docx");
        waitFor(() -> recs(FileToolEnum.Word_PDF).size() == 1);
        // The output keeps the source's base name with the new extension: a.docx becomes a.pdf.
        File pdf = new File(main.getFilesDir(), "a.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(text, text.contains("第一段 Hello") && text.contains("Second 第二段"));
        // The record stores the absolute output path, the same path passed to the reader.
        assertEquals(pdf.getAbsolutePath(), recs(FileToolEnum.Word_PDF).get(0).getDesPath());
        Activity reader = next();
        assertTrue(reader instanceof PdfReadingActivity);
        assertEquals(pdf.getAbsolutePath(), reader.getIntent().getStringExtra("filePath"));
    }

    @Test
    public void wordToHtmlOpensHistoryAndViewer() throws Exception {
        File src = doc();
        MainActivity main = convert(FileToolEnum.Word_Html, "sample.doc");
        waitFor(() -> recs(FileToolEnum.Word_Html).size() == 1);
        File html = new File(main.getFilesDir(), "sample.html");
        String s = new String(Files.readAllBytes(html.toPath()), "UTF-8");
        // Each Word paragraph becomes its own `<p>` element in the UTF-8 HTML.
        assertTrue(s, s.contains("<p>第一段 Hello doc</p>") && s.contains("<p>第二段 转换测试</p>"));
        HistoryBean b = recs(FileToolEnum.Word_Html).get(0);
        // Source and destination are compared as one concatenated string, so a single assertion
        // checks both paths.
        assertEquals(src.getAbsolutePath() + html.getAbsolutePath(), b.getSrcPath() + b.getDesPath());
        HistoryActivity history = next();
        ((GridView) HistoryTest.page(history, FileToolEnum.Word_Html).findViewById(R.id.id_gridview))
                .getChildAt(0).performClick();
        // Opening an HTML row sends ACTION_VIEW with a content URI typed text/html, not a file
        // path.
        Intent view = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("text/html", view.getType());
    }

    @Test
    public void notAWordFileFailsWithoutRecord() throws Exception {
        external("x").getParentFile().mkdirs();
        // A .docx holding plain text makes the conversion fail with a toast. No history record is
        // written for any tool.
        Files.write(external("bad.docx").toPath(), "plain text".getBytes());
        convert(FileToolEnum.Word_PDF, "bad.docx");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("转换失败"));
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }
}
