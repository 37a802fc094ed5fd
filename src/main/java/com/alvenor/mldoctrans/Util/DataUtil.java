/*
 * Keeps a first-launch flag under the key "first" in the private "data" preferences; it reads true
 * until something stores another value.
 */
package com.alvenor.mldoctrans.Util;

import android.content.Context;

public class DataUtil {
    private static final String SP = "data";

    //是否第一次进入
    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean("first", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean("first", value).apply();
    }
}
