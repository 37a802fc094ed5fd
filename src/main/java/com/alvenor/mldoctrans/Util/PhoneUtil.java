/*
 * Static getters for app and device details: brand, model and Android release come from Build, and
 * the version name is read from the package manager through MyApp's context, with an empty string
 * if that lookup throws.
 */
package com.alvenor.mldoctrans.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alvenor.mldoctrans.AD.MyApp;

public class PhoneUtil {
    public static String getAPPVersion() {
        try {
            Context c = MyApp.getContext();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // An app-level ID (ANDROID_ID), not the device IMEI.
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
