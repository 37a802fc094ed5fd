/*
 * Render listener that records every image the parser reports as a MatchImgBean tagged with the
 * current page number. setPageNumber has to be called before each page is parsed. The list only
 * grows, so reusing one instance across pages collects the images of all of them in order.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集一页中所有图片的位置、大小与字节
 */
public class KeyImagePositionListener implements RenderListener {
    private final List<MatchImgBean> allItems = new ArrayList<>();
    private int pageNumber;
    private Rectangle curPageSize;

    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setCurPageSize(Rectangle curPageSize) { this.curPageSize = curPageSize; }
    public List<MatchImgBean> getAllItems() { return allItems; }

    @Override
    public void renderImage(ImageRenderInfo info) {
        allItems.add(MatchImgBean.of(info, pageNumber));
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
}
