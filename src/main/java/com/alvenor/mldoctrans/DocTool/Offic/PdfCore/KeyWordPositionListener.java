/*
 * iText render listener that records one bean per character for a page. When a keyword is set, it
 * also records one entry for each keyword occurrence in each text block. Callers set the keyword,
 * page number and page size before parsing, because every bean copies them. Both lists only grow,
 * so successive pages parsed with one instance accumulate.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集一页中每个字符的位置，以及包含关键字的文字块
 */
public class KeyWordPositionListener implements RenderListener {
    private final List<MatchTextBean> allItems = new ArrayList<>();
    private final List<MatchTextBean> matches = new ArrayList<>();
    private String keyword;
    private int pageNumber;
    private Rectangle curPageSize;

    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setCurPageSize(Rectangle curPageSize) { this.curPageSize = curPageSize; }
    /** 逐字符的坐标 */
    public List<MatchTextBean> getAllItems() { return allItems; }
    /** 包含关键字的文字块（可修改的列表） */
    public List<MatchTextBean> getMatches() { return matches; }

    @Override
    public void renderText(TextRenderInfo info) {
        List<TextRenderInfo> chars = info.getCharacterRenderInfos();
        for (TextRenderInfo c : chars) {
            allItems.add(MatchTextBean.of(c, pageNumber, curPageSize));
        }
        String text = info.getText();
        if (keyword == null || keyword.isEmpty() || text == null) {
            return;
        }
        // 每处关键字一项：内容为整块文字，位置取关键字首字符（字符数不对应时取整块起点）
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            // i is an index into text, so it picks a character info only when the number of
            // character infos equals the text length.
            MatchTextBean bean = MatchTextBean.of(chars.size() == text.length() ? chars.get(i) : info, pageNumber, curPageSize);
            bean.setContent(text);
            matches.add(bean);
        }
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void endTextBlock() {
    }

    @Override
    public void renderImage(ImageRenderInfo info) {
    }
}
