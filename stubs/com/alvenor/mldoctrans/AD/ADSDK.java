// Stand-in for the app's ad service (no ad service here): shows no ad and finishes at once.
package com.alvenor.mldoctrans.AD;

import android.app.Activity;

public class ADSDK {
    public interface OnADFinishListener {
        void result(boolean isFirst);
    }

    // Host of the agreement pages: a setting (system property mldoctrans.host), this machine by default.
    public static String HOST = System.getProperty("mldoctrans.host", "http://localhost:8080");
    public static String nowCheckVersion = "";
    public static boolean mIsGDT = false;

    private static final ADSDK INSTANCE = new ADSDK();

    public static ADSDK getInstance() { return INSTANCE; }

    public void showAD(Activity activity, boolean flag, OnADFinishListener listener) { listener.result(false); }
}
