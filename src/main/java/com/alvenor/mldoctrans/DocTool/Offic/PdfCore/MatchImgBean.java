/*
 * Holder for one PDF image created by of(). imgID is left for callers to set, and the other fields
 * have no setters.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;

/**
 * PDF中的一张图片：左下角位置、大小（点）与图片字节
 */
public class MatchImgBean {
    private String imgID;
    private int pageNum;
    private float x;
    private float y;
    private float imgWidth;
    private float imgHeight;
    private byte[] imageByte;

    /** 位置与大小取自图片的CTM；取不到字节时 imageByte 为 null */
    public static MatchImgBean of(ImageRenderInfo info, int pageNum) {
        MatchImgBean bean = new MatchImgBean();
        Matrix ctm = info.getImageCTM();
        bean.pageNum = pageNum;
        // For an unrotated image, I11 and I22 are the drawn width and height in points and I31 and
        // I32 its lower-left corner. With rotation or flipping these entries are no longer the
        // size and may be negative.
        bean.imgWidth = ctm.get(Matrix.I11);
        bean.imgHeight = ctm.get(Matrix.I22);
        bean.x = ctm.get(Matrix.I31);
        bean.y = ctm.get(Matrix.I32);
        try {
            bean.imageByte = info.getImage().getImageAsBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getImgID() { return imgID; }
    public void setImgID(String imgID) { this.imgID = imgID; }
    public int getPageNum() { return pageNum; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getImgWidth() { return imgWidth; }
    public float getImgHeight() { return imgHeight; }
    public byte[] getImageByte() { return imageByte; }
}
