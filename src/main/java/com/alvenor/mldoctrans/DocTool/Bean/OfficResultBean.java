/*
 * Outcome of a document operation: a success flag, a user message, a data string and an optional
 * bitmap list. The Word converters set resultData to the output path on success and to null on
 * failure, and never pass bitmaps.
 */
package com.alvenor.mldoctrans.DocTool.Bean;

import android.graphics.Bitmap;

import java.util.List;

// Result of a document conversion.
public class OfficResultBean {
    public boolean isSuccess;
    private String resultMsg;
    // Text for getAllText, the output path elsewhere.
    public String resultData;
    private List<Bitmap> bitmapList;

    public OfficResultBean(boolean isSuccess, String resultMsg, String resultData, List<Bitmap> bitmapList) {
        this.isSuccess = isSuccess;
        this.resultMsg = resultMsg;
        this.resultData = resultData;
        this.bitmapList = bitmapList;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }
}
