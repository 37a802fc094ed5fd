/*
 * PDF utility singleton built on iText 5, Android's PdfRenderer and Apache POI: it extracts text
 * and embedded images, renders pages to bitmaps and stitches them into one long image, finds
 * keyword and image positions and overwrites them on a stamped copy, rebuilds pages as a Word
 * document, merges PDFs and counts pages. Most public methods wrap their outcome in an
 * OfficResultBean holding a success flag, a message, a string (usually an output path or text) and
 * a bitmap list, and turn exceptions into failure beans. iText page numbers run from 1, while
 * PdfRenderer pages run from 0. Image replacement depends on the image IDs that getAllImgaData
 * assigns, so callers must take keys from that method for the same file.
 */
package com.alvenor.mldoctrans.DocTool.Offic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.ArrayMap;
import android.util.Log;

import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.alvenor.mldoctrans.DocTool.Bean.OfficResultBean;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.ImageRenderListener;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.KeyImagePositionListener;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.KeyWordPositionListener;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.MatchImgBean;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.MatchTextBean;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.MultiPageInfoBean;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.OnPageInfoListener;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.POIBug;
import com.alvenor.mldoctrans.DocTool.Offic.PdfCore.PageInfoBean;
import com.alvenor.mldoctrans.Util.ImgUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * 1 pdf切割为长图\分页图
 * 2 pdf文本文字位置查找
 * 3 pdf图片位置查找
 * 4 pdf文本内容替换
 * 5 pdf图片内容替换
 * 6 pdf转word
 */

public class YYOffic_PdfSDK {
    private final static String TAG = YYOffic_PdfSDK.class.getSimpleName();
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it, so
     * the mPicNum field below is shared by every caller.
     */
    private static final YYOffic_PdfSDK ourInstance = new YYOffic_PdfSDK();

    public static YYOffic_PdfSDK getInstance() {
        return ourInstance;
    }

    private YYOffic_PdfSDK() {
    }

    //================================PDF to HTML
    public OfficResultBean pdfToHtml(String pdfPath, String outhtml) {
        // Reuses getAllText, and on failure returns its bean unchanged so the extraction error
        // message reaches the caller.
        OfficResultBean text = getAllText(pdfPath);
        if (!text.isSuccess) {
            return text;
        }
        try {
            //每个非空行一个<p>
            YYOffic_WordSDK.writeHtml(outhtml, text.resultData.split("\n"));
            // On success the result string is the HTML output path, not the text.
            return new OfficResultBean(true, "转换成功", outhtml, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败："+e.getMessage(), null, null);
        }
    }



    //================================PDF to PNG

    /**
     * 获取pdf的所有图片提取为bitmap
     * @param pdfPath
     * @return
     */
    public OfficResultBean getAllImgs(String pdfPath) {
        try {
            //1加载文件
            PdfReader reader = new PdfReader(pdfPath);
            // iText pages are 1-based, hence the inclusive loop from 1 to pageNum.
            int pageNum = reader.getNumberOfPages();
            PdfReaderContentParser parser = new PdfReaderContentParser(reader);
            List<Bitmap> list= new ArrayList<>();
            // One listener serves every page; its callback appends to the same list, so bitmaps
            // come out in page order and, within a page, in the order the parser reports them.
            ImageRenderListener listener = new ImageRenderListener(new ImageRenderListener.OnBitmapListener() {
                @Override
                public void result(Bitmap img) {
                    list.add(img);
                }
            });
            //遍历所有的目标
            for (int i = 1; i <= pageNum; i++) {
                parser.processContent(i, listener);
            }
            reader.close();
            // The images travel in the bitmap-list slot of the result; the string slot is null.
            return new OfficResultBean(true, "提取成功", null, list);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "提取失败："+e.getMessage(), null, null);
        }
    }



    //================================PDF to TEXT

    /**
     * 获取pdf文本内容
     * @param pdfPath
     * @return
     */
    public OfficResultBean getAllText(String pdfPath) {
        try {
            // Each page's text is followed by "\n", so a two-page file gives "page1\npage2\n" with
            // a trailing newline.
            StringBuffer buf= new StringBuffer();
            //1加载文件
            PdfReader reader = new PdfReader(pdfPath);
            int pageNum = reader.getNumberOfPages();

            //遍历所有的目标
            for (int i = 1; i <= pageNum; i++) {
                buf.append(PdfTextExtractor.getTextFromPage(reader, i));
                buf.append("\n");
            }
            reader.close();
            return new OfficResultBean(true, "提取成功", buf.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "提取失败："+e.getMessage(), null, null);
        }
    }

    //================================PDF IMG Repalce
    /**
     * 遍历获取所有图片位置信息
     */
    public List<MatchImgBean> getAllImgaData(String pdfPath) {
        List<MatchImgBean> items = new ArrayList<MatchImgBean>();
        try {
            //1加载文件
            PdfReader reader = new PdfReader(pdfPath);

            int pageNum = reader.getNumberOfPages();
            //遍历所有的目标
            for (int i = 1; i <= pageNum; i++) {

                // Images from all pages are gathered first, because the IDs below number them
                // across the whole document.
                items.addAll(getPageImg(reader, i));
            }
            reader.close();
            for (int i = 0; i < items.size(); i++) {
                MatchImgBean bean=items.get(i);
                // The ID is the page number plus a document-wide 1-based index, not a per-page
                // one: two images on page 1 and one on page 2 become "1_1", "1_2" and "2_3".
                // repalceImg matches imageMap keys against exactly these strings.
                bean.setImgID(bean.getPageNum() + "_" + (i + 1));
            }
        } catch (Exception e) {
            // Any failure returns whatever was collected before it, possibly an empty list; the
            // Throwable branch below swallows errors without logging.
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return items;
    }

    /**
     * 图片替换
     * @param pdfPath 目标文件
     * @param output  输出文件
     * @param imageMap 图片替换
     */
    public OfficResultBean repalceImg(String pdfPath, String output, Map<String,Bitmap> imageMap) {
        try {
            // Positions and IDs come from a separate pass over the same file, so every key in
            // imageMap must follow the pageNum_index scheme built there.
            List<MatchImgBean> targetList = getAllImgaData(pdfPath);
            PdfReader reader = new PdfReader(pdfPath);
            Log.d(TAG, "targetListsize01():" + targetList.size());
            PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(output));
            for (MatchImgBean bean : targetList) {
                //获取目标的 基础信息
                String imgId = bean.getImgID();
                // Images whose ID is absent from the map are left as they are.
                if (!imageMap.containsKey(imgId))
                    continue;
                // Over-content is drawn above the existing page content, so the original image
                // stays in the file but is hidden by the white box and the new image.
                PdfContentByte over = stamp.getOverContent(bean.getPageNum());
                float topx = bean.getX();
                float topy = bean.getY();
                float imgWidth = bean.getImgWidth();
                float imgHeight = bean.getImgHeight();

                Bitmap bitmapReplace=imageMap.get(imgId);
                // A key mapped to a null bitmap is only logged and skipped.
                if (bitmapReplace != null) {
                    Log.d(TAG, "bitmapReplace不为空:" + (imgId));
                    //创建图片位置
                    over.saveState();
                    over.setColorFill(BaseColor.WHITE);
                    over.rectangle(topx, topy,imgWidth,imgHeight);
                    over.fill();
                    over.restoreState();
                    // The matrix (imgWidth, 0, 0, imgHeight, topx, topy) scales iText's unit image
                    // square to the old image's box, so the replacement is stretched to that exact
                    // width and height whatever its own aspect ratio.
                    over.addImage(Image.getInstance(bitmapToByte(bitmapReplace)),  imgWidth,0,0,imgHeight, topx, topy);
                }else {
                    Log.d(TAG, "bitmapReplace空==========");
                }

            }
            // Closing the stamper writes the output file, so it must come before the reader is
            // closed and the success result is returned.
            stamp.close();
            reader.close();
            return new OfficResultBean(true, "替换成功", output, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "替换失败："+e.getMessage(), null, null);
        }
    }

    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and Android ignores the quality value for it; the 100 has no effect on
        // the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 根据图片监听器生成对应页的图片类集合
     * @param pdfReader
     * @param pageNum
     * @return
     * @throws Exception
     */
    public List<MatchImgBean> getPageImg(PdfReader pdfReader, Integer pageNum) throws Exception {
        PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(pdfReader);
        Rectangle pageSize = pdfReader.getPageSize(pageNum);
        // The listener is given the page number and page size before parsing, and getAllItems is
        // read only after processContent has walked the page.
        KeyImagePositionListener keyImagePositionListener = new KeyImagePositionListener();

        keyImagePositionListener.setPageNumber(pageNum);
        keyImagePositionListener.setCurPageSize(pageSize);
        //调用parser方法
        pdfReaderContentParser.processContent(pageNum, keyImagePositionListener);
        return keyImagePositionListener.getAllItems();
    }

    //================================PDF TEXT Repalce

    /**
     * 文字替换
     * @param pdfPath
     * @param output
     * @param matchText
     * @param replaceText
     */
    public OfficResultBean repalceText(String pdfPath, String output, String matchText, String replaceText) {
        try{
            //1加载文件
            PdfReader reader = new PdfReader(pdfPath);
            // matchAll puts an entry for every page, even when its list is empty, so this size is
            // zero only for a document reporting no pages; that case shows a toast and returns
            // null rather than a failure bean.
            Map<Integer, List<MatchTextBean>> matchItems = matchAll(reader,matchText);
            if (matchItems.size()==0){
                ToastUtil.err("找不到目标文字！");
                return null;
            }
            List<MatchTextBean> targetList= new ArrayList<>();
            for (Map.Entry<Integer,List<MatchTextBean>> entry:matchItems.entrySet()){
                List<MatchTextBean> pageList=entry.getValue();
                if (pageList != null) {
                    targetList.addAll(pageList);
                }
            }
            Log.d(TAG, "matchItemssize():" + matchItems.size());

            // This is the real no-match check, made after flattening every page's list.
            if (targetList.size()==0){
                reader.close();
                return new OfficResultBean(false,"找不到关键字",null,null);
            }
            //输出文件
            PdfStamper stamp = new PdfStamper(reader,new FileOutputStream(output));
            // Pages with an empty list still fetch their over-content, but the inner loop draws
            // nothing on them.
            for (Map.Entry<Integer,List<MatchTextBean>> entry:matchItems.entrySet()){
                PdfContentByte over = stamp.getOverContent(entry.getKey());
                List<MatchTextBean> targetPageList=entry.getValue();
                for (MatchTextBean tTextBean:targetPageList){
                    //获取目标的 基础信息
                    float topx = tTextBean.getX();
                    float topy = tTextBean.getY();
                    float fontWidth = tTextBean.getFontWidth();
                    float fontHeight = tTextBean.getFontHeight();
                    over.saveState();
                    //用白色矩形覆盖原文字
                    over.setColorFill(BaseColor.WHITE);
                    // The cover width is fontWidth times the length of matchText, not replaceText,
                    // and its height is 2.1 times fontHeight: fontWidth 12 with a two-character
                    // key and fontHeight 10 gives a 24 by 21 box.
                    float  rectWidth=fontWidth*matchText.length();
                    float rectHeight=fontHeight*2.1f;

                    over.rectangle(topx,topy, rectWidth,rectHeight);//绘制白色矩形

                    over.fill();
                    over.restoreState();
                    //添加文字
                    over.beginText();
                    // A CJK font resolved through iText's Asian font support, so Chinese
                    // replacement text can be shown; it is created again for every match.
                    BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.EMBEDDED);
                    // The match's fontWidth value doubles as the font size of the new text.
                    over.setFontAndSize(baseFont, fontWidth);
                    //文字颜色
                    BaseColor textColor=tTextBean.getBaseColor();
                    if (textColor!=null){
                        over.setColorFill(textColor);
                    }else {
                        over.setColorFill(BaseColor.BLACK);
                    }
                    //文字基线上移字宽的四分之一
                    over.setTextMatrix(topx,topy+ fontWidth/4+0.5f);
                    over.showText(replaceText);
                    over.endText();
                }
            }
            stamp.close();
            reader.close();
            return new OfficResultBean(true, "替换成功", output, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "替换失败："+e.getMessage(), null, null);
        }
    }

    /**
     * 按页查找关键字的坐标集合
     * @param reader
     * @param item
     * @return
     * @throws Exception
     */
    public static Map<Integer, List<MatchTextBean>> matchAll(PdfReader reader, String item) throws Exception {
        // Keys are 1-based page numbers, and each page gets an entry even when nothing matches.
        Map<Integer, List<MatchTextBean>> map = new HashMap<Integer, List<MatchTextBean>>();
        int numberOfPages = reader.getNumberOfPages();
        for (int i = 1; i <= numberOfPages; ++i) {
            map.put(i, matchPage(reader, i, item));
        }
        return map;
    }

    /**
     * 根据关键字生成对应的字符串
     * @param reader
     * @param pageNum
     * @return
     * @throws Exception
     */
    public static List<MatchTextBean> matchPage(PdfReader reader, Integer pageNum, String item) throws Exception {
        //建PdfReaderContentParser对象
        PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(reader);
        // The listener needs the keyword, page number and page size before parsing;
        // findKeywordItems then turns what it collected into match positions.
        Rectangle pageSize = reader.getPageSize(pageNum);
        KeyWordPositionListener finalLis = new KeyWordPositionListener();
        finalLis.setKeyword(item);
        finalLis.setPageNumber(pageNum);
        finalLis.setCurPageSize(pageSize);
        //调用parser方法
        pdfReaderContentParser.processContent(pageNum, finalLis);
        //获取坐标集合
        return findKeywordItems(finalLis, item);
    }

    /**
     * 查询关键字的坐标集合
     * @param finalLis 监听器的封装集合PositionLis
     * @param key      关键字
     * @return
     */
    public static List<MatchTextBean> findKeywordItems(KeyWordPositionListener finalLis, String key) {
        List<MatchTextBean> allitem = finalLis.getAllItems();  // 获取监听的所有字符的坐标
        StringBuffer pageText = new StringBuffer("");
        for (MatchTextBean pitem : allitem) {
            pageText.append(pitem.getContent());
        }
        // The listener's own matches are used when present; the character-by-character search
        // below runs only when it found none.
        List<MatchTextBean> resultList = finalLis.getMatches();
        Log.d(TAG, "单字符匹配：matches.size():" + resultList.size());
        //如果为空则进入for循环
        if (pageText.toString().indexOf(key) != -1&&resultList.size()<=0) {
            StringBuffer itsb = new StringBuffer("");
            List<MatchTextBean> item = new ArrayList<>();
            for (MatchTextBean pitem : allitem) {
                // Each item whose content occurs inside key extends the candidate; one that does
                // not resets it. For key "合同" and items "合", "合", "同": the second "合" gives "合合",
                // which is not in the key, so the candidate restarts from that item, and "同"
                // completes it, recording the second "合" as the match.
                if (key.indexOf(pitem.getContent()) != -1) {
                    item.add(pitem);                               // add当前坐标
                    itsb.append(pitem.getContent());               // 拼接找到的字符
                    if (key.indexOf(itsb.toString()) == -1) {      // 如果刚add的拼不成关键字，那么就是说刚添加的无用，
                        itsb = new StringBuffer(pitem.getContent());
                        item.clear();                              // 清空，并add最新的关键字
                        item.add(pitem);
                    }
                    if (itsb.toString().equalsIgnoreCase(key)) {    //如果和key一样，那么把item取key的第一个值放入matches
                        // Only the first item of the completed run is stored, so each match is
                        // located at its first character.
                        resultList.add(item.get(0));
                        itsb = new StringBuffer("");                 //置空实时表达item，
                        item.clear();
                    }
                } else {
                    itsb = new StringBuffer("");
                    item.clear();
                }
            }
        }

        return resultList;
    }

    //================================PDF TO WORD

    /**
     * 将pdf转为word
     * @param pdfPath
     * @param wordPath
     * @return
     */
    public OfficResultBean pdfToWord(String pdfPath, String wordPath) {
        try {
            //1加载文件
            PdfReader reader = new PdfReader(pdfPath);
            int pageNum = reader.getNumberOfPages();
            // Keyed 1 to pageNum, so the loop below, which runs to the map's size, visits every
            // page in order.
            Map<Integer, PageInfoBean> pageInfoMap = new ArrayMap<>();
            for (int i = 1; i <= pageNum; i++) {
                pageInfoMap.put(i,getPageInfoList(reader, i));
            }

            // POIBug serves as the Word document here: paragraphs, pictures and the final write
            // all go through it.
            POIBug poi=new POIBug();
            FileOutputStream out = new FileOutputStream(wordPath);
            for (int i = 1; i <= pageInfoMap.size(); i++) {

                PageInfoBean pageInfoBean=pageInfoMap.get(i);
                List<MatchTextBean> textBeanList = pageInfoBean.getTextBeanList();
                List<MatchImgBean> imgBeanList = pageInfoBean.getImgBeanList();

                // Groups text into lines and orders each line left to right; sortList also
                // rewrites each bean's y to its line's y.
                textBeanList = sortList(textBeanList);//文字位置排序
                //2 创建相同的word画布
                //创建一页
                List<MultiPageInfoBean> pageInfoBeanList=new ArrayList<>();
                for (MatchTextBean bean:textBeanList){
                    // Text and images are wrapped in one bean type, flagged true for text, so both
                    // can be sorted together by y.
                    pageInfoBeanList.add(new MultiPageInfoBean(bean.getPageNum(),true, bean.getX(),bean.getY(),bean,null));
                }

                for (MatchImgBean bean:imgBeanList){
                    pageInfoBeanList.add(new MultiPageInfoBean(bean.getPageNum(),false, bean.getX(),bean.getY(), null,bean));
                }


                // PDF y grows upward, so descending y puts the top of the page first; the
                // comparator truncates to int, and the stable sort keeps the text-then-image and
                // left-to-right order among equal values.
                sortListYMulti(pageInfoBeanList);   //此处是真正的按照y轴坐标排序
                XWPFParagraph paragraph0 = poi.createParagraph();
                // The paragraph that receives content is inserted at a cursor on paragraph0's XML,
                // and the run writing text belongs to paragraph, not paragraph0.
                XWPFParagraph paragraph = poi.insertNewParagraph(paragraph0.getCTP().newCursor());
                XWPFRun run = paragraph.createRun();
                paragraph0.setAlignment(ParagraphAlignment.CENTER);
                // Zero is the marker for no previous item, so the first item always lands in the
                // current run.
                float lastY=0;
                for (int j = 0; j < pageInfoBeanList.size(); j++) {
                    MultiPageInfoBean bean=pageInfoBeanList.get(j);
                    if (lastY==0){
                        if (bean.isText()){
                            //文字
                            MatchTextBean textBean = bean.getTextBean();
                            float size = textBean.getFontWidth();
                            // getRealSize lowers the size by 3 with a floor of 3, so 12 becomes 9.
                            size=getRealSize(size);

                            String textColor = textBean.getTextColor();
                            // XWPFRun.setColor takes hex digits without the hash, so "#FF0000"
                            // becomes "FF0000".
                            String colorReal = textColor.replaceAll("#", "");
                            paragraph.setAlignment(ParagraphAlignment.BOTH);
                            // XWPFRun.setText appends another text element, so items on one line
                            // collect in the same run, and the font size and colour set last apply
                            // to the whole run.
                            run.setText(textBean.getContent());
                            run.setFontFamily("宋体");
                            run.setFontSize((int) size);
                            run.setBold(false);
                            paragraph0.setWordWrap(true);
                            run.setColor(colorReal);  //字体颜色
                        }else {
                            //图片，类型6为png
                            MatchImgBean imgBean=bean.getImgBean();
                            String blipId = poi.addPictureData(imgBean.getImageByte(), XWPFDocument.PICTURE_TYPE_PNG);
                            int nextPicNameNumber = poi.getNextPicNameNumber(XWPFDocument.PICTURE_TYPE_PNG);
                            // PDF image dimensions are truncated to int before being passed to
                            // createPicture.
                            int width = (int) imgBean.getImgWidth();
                            int height = (int) imgBean.getImgHeight();
                            poi.createPicture(blipId, nextPicNameNumber, width, height);
                        }
                    }else {
                        // Items within 3 units of the previous item's y join the current
                        // paragraph: after lastY 700, y 698.5 stays on the line and y 690 starts a
                        // new one.
                        if (Math.abs(bean.getY()-lastY)<=3f){
                            if (bean.isText()){
                                //文字
                                MatchTextBean textBean = bean.getTextBean();
                                float size = textBean.getFontWidth();
                                size=getRealSize(size);

                                String textColor = textBean.getTextColor();
                                String colorReal = textColor.replaceAll("#", "");
                                paragraph.setAlignment(ParagraphAlignment.BOTH);
                                run.setText(textBean.getContent());
                                run.setFontFamily("宋体");
                                run.setFontSize((int) size);
                                run.setBold(false);
                                paragraph0.setWordWrap(true);
                                run.setColor(colorReal);  //字体颜色
                            }else {
                                //图片，类型6为png
                                MatchImgBean imgBean=bean.getImgBean();
                                String blipId = poi.addPictureData(imgBean.getImageByte(), XWPFDocument.PICTURE_TYPE_PNG);
                                int nextPicNameNumber = poi.getNextPicNameNumber(XWPFDocument.PICTURE_TYPE_PNG);
                                int width = (int) imgBean.getImgWidth();
                                int height = (int) imgBean.getImgHeight();
                                poi.createPicture(blipId, nextPicNameNumber, width, height);
                            }
                        }else {
                            // A new line opens a fresh pair of paragraphs and a new run, so later
                            // setText calls no longer touch the previous line.
                            paragraph0 = poi.createParagraph();
                            paragraph = poi.insertNewParagraph(paragraph0.getCTP().newCursor());
                            run = paragraph.createRun();
                            if (bean.isText()){
                                //文字
                                MatchTextBean textBean = bean.getTextBean();
                                float size = textBean.getFontWidth();
                                size=getRealSize(size);

                                String textColor = textBean.getTextColor();
                                String colorReal = textColor.replaceAll("#", "");
                                paragraph.setAlignment(ParagraphAlignment.BOTH);
                                run.setText(textBean.getContent());
                                run.setFontFamily("宋体");
                                run.setFontSize((int) size);
                                run.setBold(false);
                                paragraph0.setWordWrap(true);
                                run.setColor(colorReal);  //字体颜色
                            }else {
                                //图片，类型6为png
                                MatchImgBean imgBean=bean.getImgBean();
                                String blipId = poi.addPictureData(imgBean.getImageByte(), XWPFDocument.PICTURE_TYPE_PNG);
                                int nextPicNameNumber = poi.getNextPicNameNumber(XWPFDocument.PICTURE_TYPE_PNG);
                                int width = (int) imgBean.getImgWidth();
                                int height = (int) imgBean.getImgHeight();
                                poi.createPicture(blipId, nextPicNameNumber, width, height);
                            }
                        }

                    }
                    // lastY follows every item, so the tolerance compares neighbours: 700, 698 and
                    // 696 all join one paragraph even though the first and last are 4 apart.
                    lastY=bean.getY();
                }
                //创建一页
                paragraph0 = poi.createParagraph();
                run = paragraph0.createRun();
                run.addBreak(BreakType.PAGE);
            }
            // The whole document is written only after every page is built; a failure before this
            // returns a failure bean without writing it.
            poi.write(out);
            out.close();
            reader.close();
            Log.d(TAG, "pdf转换解析结束" );
            return new OfficResultBean(true, "转换成功", wordPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败："+e.getMessage(), null, null);
        }
    }

    /**
     * 给文字列表的y,x 进行排序
     * @param text
     * @return
     */
    private List<MatchTextBean> sortList(List<MatchTextBean> text) {
        // A TreeMap keeps line keys in ascending y, which the final sort reverses.
        Map<Float, List<MatchTextBean>> lineTexts = new TreeMap<>();
        sortListY(text);
        //先按照y排序
        MatchTextBean lastBean = null;
        for (int i = 0; i < text.size(); i++) {
            MatchTextBean bean=text.get(i);
            if (lastBean == null) {
                List<MatchTextBean> beanList = new ArrayList<>();
                beanList.add(bean);
                lineTexts.put(bean.getY(), beanList);
                lastBean = bean;
            } else {
                //当最新对象的y值与上一对象的y值进行比较,并且差距在误差范围内,那么认定为同一行内的文字块
                if (Math.abs(lastBean.getY() - bean.getY()) <= 3) {
                    List<MatchTextBean> beanList = lineTexts.get(lastBean.getY());
                    bean.setY(lastBean.getY());
                    beanList.add(bean);
                    lineTexts.put(lastBean.getY(), beanList);
                    lastBean = bean;
                } else {
                    List<MatchTextBean> beanList = new ArrayList<>();
                    beanList.add(bean);
                    lineTexts.put(bean.getY(), beanList);
                    lastBean = bean;
                }
            }
        }
        //在进行x坐标的排序
        List<MatchTextBean> newSortList = new ArrayList<>();

        for (Map.Entry<Float, List<MatchTextBean>> entry : lineTexts.entrySet()) {
            List<MatchTextBean> beans = entry.getValue();
            sortListX(beans);
            newSortList.addAll(beans);
        }
        // The stable descending re-sort puts the 700.4 line first while keeping its x order,
        // giving x10, x50, x5.
        sortListY(newSortList);
        return newSortList;
    }

    /**
     * 根据目标y,排序
     *
     * @param list
     */
    private static void sortListYMulti(List<MultiPageInfoBean> list) {
        // Descending order by y truncated to int, top of the page first; 100.2 and 100.9 compare
        // equal.
        Collections.sort(list, new Comparator<MultiPageInfoBean>() {
            @Override
            public int compare(MultiPageInfoBean arg0, MultiPageInfoBean arg1) {
                int y0 = (int) arg0.getY();
                int y1 = (int) arg1.getY();
                if (y0 < y1) {
                    return 1;
                }else if (y0 == y1){
                    return 0;
                }else {
                    return -1;
                }
            }
        });
    }

    /**
     * 根据目标y,排序
     *
     * @param list
     */
    private static void sortListY(List<MatchTextBean> list) {
        // Same descending, truncated y order as sortListYMulti, applied to text beans only.
        Collections.sort(list, new Comparator<MatchTextBean>() {
            @Override
            public int compare(MatchTextBean arg0, MatchTextBean arg1) {
                int y0 = (int) arg0.getY();
                int y1 = (int) arg1.getY();
                if (y0 < y1) {
                    return 1;
                }else if (y0 == y1){
                    return 0;
                }else {
                    return -1;
                }
            }
        });

    }

    /**
     * 根据目标x排序
     *
     * @param list
     */
    private static void sortListX(List<MatchTextBean> list) {
        // Ascending order by x truncated to int; the locals named y0 and y1 hold x values.
        Collections.sort(list, new Comparator<MatchTextBean>() {
            @Override
            public int compare(MatchTextBean arg0, MatchTextBean arg1) {
                int y0 = (int) arg0.getX();
                int y1 = (int) arg1.getX();
                if (y0 > y1) {
                    return 1;
                }else if (y0 == y1){
                    return 0;
                }else {
                    return -1;
                }
            }
        });
    }

    public InputStream bitmapToInputStream(Bitmap bm){
        // Returns null when compression throws; otherwise a stream over an in-memory PNG.
        InputStream is = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            is= new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 字体大小减3，最小为3
     * @param textSize  pdf的字体大小
     * @return
     */
    private float getRealSize(float textSize) {

        // A 5 gives 2, which is raised to 3; any input of 6 or less ends at 3.
        float realSize = textSize - 3;
        if (realSize<=3){
            realSize=3;
        }
        return realSize;
    }

    /**
     * 根据pdf解析监听器获取当前单页的数据
     *
     * @param reader    pdf阅读器
     * @param pageNum   页码
     * @return
     * @throws Exception
     */
    public PageInfoBean getPageInfoList(PdfReader reader, Integer pageNum) throws Exception {
        //建PdfReaderContentParser对象
        PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(reader);
        Rectangle pageSize = reader.getPageSize(pageNum);
        // The listener is given page number and size before parsing; the bean is built from its
        // image list first, then its text list.
        OnPageInfoListener mLis = new OnPageInfoListener();
        mLis.setPageNum(pageNum);
        mLis.setCurPageSize(pageSize);
        //调用parser方法
        pdfReaderContentParser.processContent(pageNum, mLis);
        //获取坐标集合
        return new PageInfoBean(pageNum,mLis.getImgBeanList(),mLis.getTextBeanList());
    }

    /**
     * Per-page image counter for pdfToWord00, reset to 1 at each page and advanced by the render
     * listener.
     */
    private int mPicNum;

    /**
     * 解析pdf每页的文字与图片位置，并保存每页的图片
     * @param originalPdf   原料pdf路径
     * @param outWordImg     返回结果中的路径
     * @return
     */
    public OfficResultBean pdfToWord00(String originalPdf, String outWordImg) {
        // Walks every page with an inline listener that logs text positions and saves each
        // embedded image as a PNG via ImgUtil; on success the result holds outWordImg as given.
        try {

            Log.d(TAG, "开始转换pageNumber");
            PdfReader reader = new PdfReader(originalPdf);
            int pageNum = reader.getNumberOfPages();
            for (int i = 1; i <= pageNum; i++) {
                float pageWidth = reader.getPageSize(i).getWidth();
                float pageHeight = reader.getPageSize(i).getHeight();
                PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(reader);
                Rectangle pageSize = reader.getPageSize(i);
                //每页图片序号从1开始
                mPicNum = 1;
                final int page=i;
                pdfReaderContentParser.processContent(i, new RenderListener() {
                    @Override
                    public void beginTextBlock() {
                    }

                    @Override
                    public void renderText(TextRenderInfo textRenderInfo) {
                        //获取目标位置
                        String text = textRenderInfo.getText();// 截取坐标
                        // Brackets, quotes, colons, dots, the enumeration comma and spaces are
                        // stripped from each text chunk before it is logged.
                        text = text.replace("<", "");
                        text = text.replace("《", "");
                        text = text.replace("(", "");
                        text = text.replace("（", "");
                        text = text.replace("\"", "");
                        text = text.replace("'", "");
                        text = text.replace(">", "");
                        text = text.replace("》", "");
                        text = text.replace(")", "");
                        text = text.replace("）", "");
                        text = text.replace("、", "");
                        text = text.replace(".", "");
                        text = text.replace("：", "");
                        text = text.replace(":", "");
                        text = text.replace(" ", "");//去除空格
                        // The descent line's bounding box gives the chunk's left x and its lowest
                        // y in PDF units.
                        Rectangle2D.Float rectFloat = textRenderInfo.getDescentLine().getBoundingRectange();
                        float pdfX = (float) rectFloat.getX();
                        float pdfY = (float) rectFloat.getY();

                        // These scale the position to ten-thousandths of the page, with y flipped
                        // to count from the top: x 150 on a 600-wide page gives 2500.
                        float wordX = Math.round(pdfX / pageWidth * 10000);
                        float wordY = Math.round((1 - (pdfY / pageHeight)) * 10000);

                        //文字
                        MatchTextBean wordBean = new MatchTextBean();

                        wordBean.setContent(text);
                        wordBean.setPageNum(page);
                        wordBean.setPageWidth(pageSize.getWidth());
                        wordBean.setPageHeight(pageSize.getHeight());

                        wordBean.setX((float) rectFloat.getX());
                        wordBean.setY((float) rectFloat.getY());
                        Log.d(TAG, "第"+page+"页文字=" + (wordBean.getContent()) + "："+wordBean.getX() + ":" + wordBean.getY());

                    }

                    @Override
                    public void renderImage(ImageRenderInfo imageRenderInfo) {
                        try {
                            // BitmapFactory returns null for image data Android cannot decode.
                            byte[] imgByte = imageRenderInfo.getImage().getImageAsBytes();
                            Bitmap gm =BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                            Image img=Image.getInstance(imageRenderInfo.getImage().getImageAsBytes());

                            float wordX = imageRenderInfo.getStartPoint().get(0);
                            float wordY = imageRenderInfo.getStartPoint().get(1);
                            Log.d(TAG,"第"+page+"页图片="+mPicNum+"：" + wordX + ":" + wordY);
                            // The name combines page and per-page counter, so the third image on
                            // page 2 is "第2页图片=3.png".
                            String name ="第"+page+"页图片="+mPicNum+".png";
                            ImgUtil.saveBitmpToFile(gm,"AC",name);
                            mPicNum++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }



                    @Override
                    public void endTextBlock() {

                    }
                });
            }
            reader.close();

            Log.d(TAG, "pdf转换解析结束" );
            return new OfficResultBean(true, "转换成功", outWordImg, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败："+e.getMessage(), null, null);
        }
    }


    public Bitmap Bytes2Bimap(byte[] b) {
        // An empty array gives null; a null array throws, since its length is read.
        if (b.length != 0) {

            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 长图模式
     * @param originalPdf
     * @param outPngImg
     */
    public OfficResultBean pdfToLongPng(String originalPdf, final String outPngImg) {
        try {

            // Every page is rendered first; if rendering failed the bitmap list is null, the next
            // call throws, and the catch returns a failure bean.
            OfficResultBean png = pdfToBitmaps(originalPdf);
            List<Bitmap> pdfBimpList = png.getBitmapList();
            boolean isVertical=true;//是否为垂直拼接
            int margin=10;//拼接边距
            // Pages are joined top to bottom with a 10-unit gap between them.
            Bitmap margeBitmap=BaseOfficUtils.mergeBitmapList(isVertical,margin,pdfBimpList.toArray(new Bitmap[pdfBimpList.size()]));
            File outFile=new File(outPngImg);
            BaseOfficUtils.saveBitmpToFile(margeBitmap,outFile);
            return new OfficResultBean(true, "转换成功", outPngImg, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败："+e.getMessage(), null, null);
        }
    }

    /**
     * pdf每页渲染为bitmap
     * @param originalPdf
     */
    public OfficResultBean pdfToBitmaps(String originalPdf) {
        List<Bitmap> bitmaps= new ArrayList<>();
        try {
            File mFile = new File(originalPdf);
            // The file is opened read-only; PdfRenderer reads from the descriptor.
            ParcelFileDescriptor mParcelFileDescriptor = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer mPdfRenderer = new PdfRenderer(mParcelFileDescriptor);
            final int pageCount = mPdfRenderer.getPageCount();
            // PdfRenderer pages are 0-based, unlike iText's.
            for (int i = 0; i < pageCount; i++) {
                //从PDF文档中打开一个页面
                PdfRenderer.Page mCurrentPage = mPdfRenderer.openPage(i);
                //新建一个Bitmap来绘图，同时设置配置信息，包括清晰度和色彩
                Bitmap newBitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
                //将PDF渲染至bitmap
                mCurrentPage.render(newBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmaps.add(newBitmap);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage call.
                mCurrentPage.close();
            }
            mPdfRenderer.close();
            // The string slot is empty and the page bitmaps travel in the list slot.
            return new OfficResultBean(true, "转换成功", "", bitmaps);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败："+e.getMessage(), null, null);
        }

    }





    //================================OTHER TOOL

    /**
     * 合并pdf目标集合
     *
     * @param outputPath 合并后输出文件
     * @param paths      需要合并的文件路径集合
     * @return
     */
    public String merge(String outputPath, String... paths) {
        try {
            Document document = new Document();
            FileOutputStream out = new FileOutputStream(outputPath);
            // PdfCopy appends every page of each source in argument order; the document must be
            // open before the first addDocument.
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            for (String path : paths) {
                PdfReader reader = new PdfReader(path);
                copy.addDocument(reader);
                // Releasing the reader from the copy before closing it keeps each source from
                // staying referenced while later files are added.
                copy.freeReader(reader);
                reader.close();
            }
            document.close();
            return outputPath;
        } catch (Exception e) {
            // Any failure, in any file, yields null instead of the output path.
            return null;
        }
    }

    public int getPdfSize(String pdfPath){
        try {
            // Returns the page count; any failure, such as a missing or unreadable file, gives 0.
            PdfReader reader = new PdfReader(pdfPath);
            int pageNum = reader.getNumberOfPages();
            reader.close();
            return pageNum;
        } catch (Exception e) {
            return 0;
        }

    }


}
