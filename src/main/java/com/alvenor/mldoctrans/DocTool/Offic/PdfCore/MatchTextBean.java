/*
 * One run of PDF text with its page, page size, position, size estimates and fill color, created
 * by of() from an iText TextRenderInfo. Setters for content, page and position let callers adjust
 * a bean afterwards; the keyword listener, for example, replaces content with the whole block.
 * textColor changes only through setBaseColor.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

/**
 * 一段PDF文字及其位置（左下角为原点，单位为点）
 */
public class MatchTextBean {
    private String content;
    private int pageNum;
    private float pageWidth;
    private float pageHeight;
    private float x;
    private float y;
    private float fontWidth;//字号
    private float fontHeight;//半个字高（上升线到下降线距离的一半）
    private BaseColor baseColor;
    private String textColor = "#000000";

    /**
     * 由解析结果生成：位置为下降线起点，字号由上升线与下降线的距离和字体的上升/下降比例估算
     */
    public static MatchTextBean of(TextRenderInfo info, int pageNum, Rectangle pageSize) {
        MatchTextBean bean = new MatchTextBean();
        Vector start = info.getDescentLine().getStartPoint();
        // The distance between the start points of the ascent and descent lines is the run's full
        // glyph height in user space.
        float height = info.getAscentLine().getStartPoint().subtract(start).length();
        // With font size 1 the descriptors give ascent and descent as fractions of the font size,
        // so their difference is the share of the size that this height spans.
        float ratio = info.getFont().getFontDescriptor(BaseFont.ASCENT, 1) - info.getFont().getFontDescriptor(BaseFont.DESCENT, 1);
        bean.content = info.getText();
        bean.pageNum = pageNum;
        // A null page size leaves both page dimensions at 0.
        if (pageSize != null) {
            bean.pageWidth = pageSize.getWidth();
            bean.pageHeight = pageSize.getHeight();
        }
        bean.x = start.get(Vector.I1);
        bean.y = start.get(Vector.I2);
        // A non-positive ratio falls back to the raw height. For example, ascent 0.9 and descent
        // -0.3 give a ratio of 1.2, so a height of 14.4 yields fontWidth 12 and fontHeight 7.2.
        bean.fontWidth = ratio > 0 ? height / ratio : height;
        bean.fontHeight = height / 2;
        bean.setBaseColor(info.getFillColor());
        return bean;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public void setPageWidth(float pageWidth) { this.pageWidth = pageWidth; }
    public void setPageHeight(float pageHeight) { this.pageHeight = pageHeight; }
    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public float getFontWidth() { return fontWidth; }
    public float getFontHeight() { return fontHeight; }
    public BaseColor getBaseColor() { return baseColor; }
    public String getTextColor() { return textColor; }

    /** 同时更新 textColor（"#RRGGBB"，无颜色时为黑色） */
    public void setBaseColor(BaseColor c) {
        baseColor = c;
        // Each channel is 0 to 255 and becomes two uppercase hex digits, e.g. red 255, green 128,
        // blue 0 gives "#FF8000"; alpha is dropped.
        textColor = c == null ? "#000000" : String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }
}
