// Stand-in for the com.youyi permission kit: asks for storage read/write through a headless fragment.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // The reason text is not shown.
    public static void sdThree(Activity activity, String reason, OnPerListener listener) { request(activity, listener); }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) { request(activity, listener); }

    private static void request(Activity activity, OnPerListener listener) {
        boolean ok = true;
        for (String p : PERMS) ok &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        if (ok) {
            listener.result(true, "已授权");
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mListener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "yy_per").commitAllowingStateLoss();
    }

    public static class PerFragment extends Fragment {
        OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) requestPermissions(PERMS, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean ok = grantResults.length > 0;
            for (int r : grantResults) ok &= r == PackageManager.PERMISSION_GRANTED;
            if (mListener != null) mListener.result(ok, ok ? "已授权" : "权限被拒绝");
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
