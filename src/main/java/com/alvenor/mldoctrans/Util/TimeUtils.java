package com.alvenor.mldoctrans.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static int mSeq;

    // Time plus a fixed-width counter, so two calls in one millisecond still differ.
    public static synchronized String createID() {
        mSeq = (mSeq + 1) % 10000;
        return System.currentTimeMillis() + String.format(Locale.US, "%04d", mSeq);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
