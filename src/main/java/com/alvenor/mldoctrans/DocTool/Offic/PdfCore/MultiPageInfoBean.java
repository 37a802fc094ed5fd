/*
 * Immutable wrapper for one text or image item on a page. isText tells whether textBean or imgBean
 * is the one meant, and x and y come from the caller rather than from the wrapped bean. Of the
 * coordinates, only y has a getter.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

/**
 * 一页中的一项内容（文字或图片），用于按位置排序
 */
public class MultiPageInfoBean {
    private final int pageNum;
    private final boolean isText;
    private final float x;
    private final float y;
    private final MatchTextBean textBean;
    private final MatchImgBean imgBean;

    public MultiPageInfoBean(int pageNum, boolean isText, float x, float y, MatchTextBean textBean, MatchImgBean imgBean) {
        this.pageNum = pageNum;
        this.isText = isText;
        this.x = x;
        this.y = y;
        this.textBean = textBean;
        this.imgBean = imgBean;
    }

    public boolean isText() { return isText; }
    public float getY() { return y; }
    public MatchTextBean getTextBean() { return textBean; }
    public MatchImgBean getImgBean() { return imgBean; }
}
