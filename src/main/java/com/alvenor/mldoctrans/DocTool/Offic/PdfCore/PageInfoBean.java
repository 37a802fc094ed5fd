/*
 * Immutable pairing of a page number with that page's image and text bean lists, stored exactly as
 * passed in.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import java.util.List;

/**
 * 一页的文字与图片
 */
public class PageInfoBean {
    private final int pageNum;
    private final List<MatchImgBean> imgBeanList;
    private final List<MatchTextBean> textBeanList;

    public PageInfoBean(int pageNum, List<MatchImgBean> imgBeanList, List<MatchTextBean> textBeanList) {
        this.pageNum = pageNum;
        this.imgBeanList = imgBeanList;
        this.textBeanList = textBeanList;
    }

    public List<MatchTextBean> getTextBeanList() { return textBeanList; }
    public List<MatchImgBean> getImgBeanList() { return imgBeanList; }
}
