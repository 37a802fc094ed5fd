package com.alvenor.mldoctrans;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvenor.mldoctrans.Activity.MainActivity;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Drives the app the way a user does: launcher start, taps, dialogs, the next screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void debugBuild() throws Exception {
        // FileProvider caches its roots across tests, while each test has its own data folder.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // So is the history singleton, which each test builds again on its own Application.
        java.lang.reflect.Field history = HistoryBeanSqlUtil.class.getDeclaredField("mInstance");
        history.setAccessible(true);
        history.set(null, null);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Starts the screen that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background work and the UI posts run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent, as a finger would. */
    public static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps the list entry whose text is given in the latest list dialog. */
    public static void pick(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (String.valueOf(dialog.getListView().getAdapter().getItem(i)).equals(text)) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    public static void pressButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public static File external(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }
}
