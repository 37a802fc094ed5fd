/*
 * Singleton that converts Word files. It first reads their paragraph text in order, then either
 * lays the paragraphs out as a PDF with iText or writes them as escaped HTML. Both public methods
 * catch every exception and report it in an OfficResultBean rather than throwing. On success,
 * resultData is the destination path. Formatting, tables and images are never read.
 */
package com.alvenor.mldoctrans.DocTool.Offic;

import com.alvenor.mldoctrans.DocTool.Bean.OfficResultBean;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * word(.doc/.docx) 转 pdf / html（只转换段落文字）
 */
public class YYOffic_WordSDK {
    private static final YYOffic_WordSDK ourInstance = new YYOffic_WordSDK();

    public static YYOffic_WordSDK getInstance() {
        return ourInstance;
    }

    private YYOffic_WordSDK() {
    }

    public OfficResultBean docToPDF(String src, String des) {
        try {
            List<String> paragraphs = readParagraphs(src);
            Document document = new Document();
            // The writer must be attached before document.open(); document.close() finishes the
            // PDF and closes the output stream the writer holds.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(des));
            document.open();
            writer.setPageEmpty(false);//空文档也输出一页
            //宋体，可显示中文
            Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 12);
            for (String text : paragraphs) {
                // Every paragraph, empty ones included, becomes its own iText Paragraph in the
                // same 12-point font.
                document.add(new Paragraph(text, font));
            }
            document.close();
            return new OfficResultBean(true, "转换成功", des, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败：" + e.getMessage(), null, null);
        }
    }

    public OfficResultBean docToHtml(String src, String des) {
        try {
            writeHtml(des, readParagraphs(src).toArray(new String[0]));
            return new OfficResultBean(true, "转换成功", des, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败：" + e.getMessage(), null, null);
        }
    }

    /**
     * 按顺序读取段落文字：.doc 用 HWPF，.docx 用 XWPF
     */
    private static List<String> readParagraphs(String src) throws Exception {
        String name = src.toLowerCase();
        // name is lowercased, so the check ignores case, e.g. REPORT.DOCX passes; any other
        // extension throws before the file is opened.
        if (!name.endsWith(".doc") && !name.endsWith(".docx")) {
            throw new IllegalArgumentException("不支持的文件类型");
        }
        List<String> list = new ArrayList<>();
        // try-with-resources closes the input stream whether parsing succeeds or throws.
        try (InputStream in = new FileInputStream(src)) {
            if (name.endsWith(".docx")) {
                for (XWPFParagraph p : new XWPFDocument(in).getParagraphs()) {
                    list.add(p.getText());
                }
            } else {
                for (String p : new WordExtractor(in).getParagraphText()) {
                    // stripFields removes field codes, then carriage returns, line feeds and the
                    // \x07 control character are deleted so each entry is a single line.
                    list.add(WordExtractor.stripFields(p).replaceAll("[\\r\\n\\x07]", ""));
                }
            }
        }
        return list;
    }

    /**
     * 写出UTF-8 html，每个非空段落一个<p>（空段落在html中本就不占位置）
     */
    static void writeHtml(String des, String[] paragraphs) throws IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"></head><body>\n");
        for (String p : paragraphs) {
            if (!p.trim().isEmpty()) {
                // & is escaped first so the entities added by the later replacements are not
                // escaped twice, e.g. a<b & c becomes a&lt;b &amp; c.
                sb.append("<p>").append(p.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace("\"", "&quot;")).append("</p>\n");
            }
        }
        sb.append("</body></html>\n");
        // Writing explicitly in UTF-8 matches the charset declared in the meta tag, whatever the
        // platform default is.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(des), StandardCharsets.UTF_8)) {
            w.write(sb.toString());
        }
    }
}
