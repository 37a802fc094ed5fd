/*
 * iText render listener that gathers one page's text runs and images into two lists. It converts
 * each one through MatchTextBean.of or MatchImgBean.of with the page number and page size set
 * beforehand. Neither list is reset, so per-page results need a fresh instance for each page.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集一页的文字块与图片（取不到字节的图片跳过）
 */
public class OnPageInfoListener implements RenderListener {
    private final List<MatchTextBean> textBeanList = new ArrayList<>();
    private final List<MatchImgBean> imgBeanList = new ArrayList<>();
    private int pageNum;
    private Rectangle curPageSize;

    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public void setCurPageSize(Rectangle curPageSize) { this.curPageSize = curPageSize; }
    public List<MatchTextBean> getTextBeanList() { return textBeanList; }
    public List<MatchImgBean> getImgBeanList() { return imgBeanList; }

    @Override
    public void renderText(TextRenderInfo info) {
        // Adds one bean per render call, so a bean can hold several characters; unlike the keyword
        // listener, this listener does no per-character split.
        textBeanList.add(MatchTextBean.of(info, pageNum, curPageSize));
    }

    @Override
    public void renderImage(ImageRenderInfo info) {
        MatchImgBean bean = MatchImgBean.of(info, pageNum);
        if (bean.getImageByte() != null) {
            imgBeanList.add(bean);
        }
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void endTextBlock() {
    }
}
