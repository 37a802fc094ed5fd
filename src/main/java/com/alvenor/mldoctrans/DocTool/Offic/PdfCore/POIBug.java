/*
 * XWPFDocument subclass whose createPicture appends a new paragraph holding an inline picture,
 * which points at image data added earlier with addPictureData. It builds the DrawingML graphic as
 * an XML string and parses it into the inline element. It then adds the extent and document
 * properties that the inline element carries beside the graphic.
 */
package com.alvenor.mldoctrans.DocTool.Offic.PdfCore;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xmlbeans.XmlToken;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;

/**
 * XWPFDocument 补充：把 addPictureData 加入的图片以内嵌方式放进一个新段落
 */
public class POIBug extends XWPFDocument {

    /**
     * @param blipId addPictureData 返回的关系ID
     * @param width  宽（PDF 点，按 12700 EMU/点换算）
     */
    public void createPicture(String blipId, int id, int width, int height) {
        // Signs are dropped before the points are converted to EMU, so a negative size still gives
        // a positive extent; a width of 100 becomes 1,270,000. The int product wraps above about
        // 169,000 points.
        width = Math.abs(width) * Units.EMU_PER_POINT;
        height = Math.abs(height) * Units.EMU_PER_POINT;
        CTInline inline = createParagraph().createRun().getCTR().addNewDrawing().addNewInline();
        String xml = "<a:graphic xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
                + "<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
                + "<pic:pic xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
                + "<pic:nvPicPr><pic:cNvPr id=\"" + id + "\" name=\"Picture" + id + "\"/><pic:cNvPicPr/></pic:nvPicPr>"
                + "<pic:blipFill><a:blip r:embed=\"" + blipId + "\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"/>"
                + "<a:stretch><a:fillRect/></a:stretch></pic:blipFill>"
                + "<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"" + width + "\" cy=\"" + height + "\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>"
                + "</pic:pic></a:graphicData></a:graphic>";
        try {
            // Parse errors are rethrown unchecked, so callers see an IllegalStateException instead
            // of a checked exception.
            inline.set(XmlToken.Factory.parse(xml));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Zero distances leave no spacing between the picture and the surrounding text.
        inline.setDistT(0);
        inline.setDistB(0);
        inline.setDistL(0);
        inline.setDistR(0);
        CTPositiveSize2D extent = inline.addNewExtent();
        extent.setCx(width);
        extent.setCy(height);
        // The same id and name go into both cNvPr in the XML and docPr here.
        CTNonVisualDrawingProps docPr = inline.addNewDocPr();
        docPr.setId(id);
        docPr.setName("Picture" + id);
    }
}
