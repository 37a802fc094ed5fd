/*
 * Drives MainActivity through `startApp` and checks the home grid and the title-bar and drawer
 * buttons. The grid must hold one cell per tool, and a debuggable flag decides whether the app
 * stays open. Further checks cover feedback mail, store update, the agreement pages, exit and the
 * long-press screens. Started activities are read from Robolectric's shadow, either with
 * `shadowOf(...).getNextStartedActivity()` or the base class's `next()`. Where a test turns on
 * `checkActivities(true)`, intents that no registered activity resolves no longer start anything,
 * which exercises the fallback paths.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.alvenor.mldoctrans.AD.ADSDK;
import com.alvenor.mldoctrans.Activity.HistoryActivity;
import com.alvenor.mldoctrans.Activity.MainActivity;
import com.alvenor.mldoctrans.Activity.WebViewActivity;
import com.alvenor.mldoctrans.Activity.mldocToolActivity001;
import com.alvenor.mldoctrans.Activity.zhimingMenuActivity001;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsOneCellPerToolAndClearsFirstRun() {
        MainActivity main = startApp();
        GridView grid = main.findViewById(R.id.id_gridview);
        // Cell i must carry the name of the i-th enum constant, so grid order is declaration
        // order. With the enum's current size that is also the child count.
        assertEquals(FileToolEnum.values().length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(FileToolEnum.values()[i].getName(),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.id_name)).getText().toString());
        }
        // The version label is the prefix shown in the string followed by the version name.
        assertEquals("当前版本：1.0.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        // After the first start the first-run flag read by DataUtil is false.
        assertTrue(!DataUtil.getFisrtData(main));
    }

    @Test
    public void releaseBuildExitsAtStart() {
        // Clearing FLAG_DEBUGGABLE on the application info before launch makes the activity finish
        // during startup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(startApp().isFinishing());
    }

    @Test
    public void titleBarOpensDrawerAndHistory() {
        MainActivity main = startApp();
        tap(main, "返回");
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // The drawer slides only while the window is drawn.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // At most 60 rounds of 20 ms of main-looper time, which is 1.2 s, drawing the decor view
        // onto a 1x1 canvas each round. The loop stops as soon as the start drawer reports open.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The title-bar button with this label starts HistoryActivity.
        tap(main, "菜单");
        assertTrue(next() instanceof HistoryActivity);
    }

    @Test
    public void feedbackSendsMailOrWarns() {
        MainActivity main = startApp();
        main.findViewById(R.id.id_bt_quetion).performClick();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        // The feedback mail is a SENDTO intent with a mailto URI. Its subject ends with the
        // version name and its body contains the device model.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0.0"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(android.os.Build.MODEL));

        // From here on only intents that resolve to a registered activity can start, so no mail
        // app exists and the code must show the no_mail_app toast instead.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensStoreOrNothing() {
        MainActivity main = startApp();
        main.findViewById(R.id.id_bt_update).performClick();
        // The update button opens the store page for the app's own package id.
        assertEquals("market://details?id=com.alvenor.mldoctrans",
                shadowOf(main).getNextStartedActivity().getData().toString());
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_update).performClick();
        // With activity checking on, the market intent has no handler, so nothing is recorded as
        // started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void agreementsOpenWebPages() {
        MainActivity main = startApp();
        main.findViewById(R.id.id_server).performClick();
        Intent server = shadowOf(main).getNextStartedActivity();
        assertEquals("《服务协议》", server.getStringExtra("title"));
        // Page URLs are built on ADSDK.HOST, so a different host setting changes every agreement
        // link.
        assertEquals(ADSDK.HOST + "/server.html", server.getStringExtra("url"));
        // A non-empty check version of "VV2" switches the privacy link to privatev.html. The
        // finally block puts the static back to "" so later tests see the default.
        ADSDK.nowCheckVersion = "VV2";
        try {
            main.findViewById(R.id.id_private).performClick();
            assertEquals(ADSDK.HOST + "/privatev.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        } finally {
            ADSDK.nowCheckVersion = "";
        }
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "《隐私政策》").putExtra("url", ADSDK.HOST + "/private.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(find(web.getWindow().getDecorView(), "《隐私政策》") != null);
        // The title extra appears somewhere in the window and the url extra is the last URL the
        // WebView loaded.
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.id_web_view)).getLastLoadedUrl());
    }

    @Test
    public void exitFinishesEveryActivity() {
        MainActivity main = startApp();
        tap(main, "菜单");
        // A second activity is open when exit is confirmed, and both it and main must be
        // finishing.
        Activity history = next();
        main.findViewById(R.id.id_bt_exit).performClick();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing() && history.isFinishing());
    }

    @Test
    public void debugLongPressOpensBothScreens() {
        MainActivity main = startApp();
        // A long press on the version label starts two screens, read back in start order: the menu
        // screen first, then the tool screen.
        main.findViewById(R.id.id_version).performLongClick();
        Activity menu = next();
        Activity tool = next();
        assertEquals(mldocToolActivity001.class, tool.getClass());
        assertEquals(zhimingMenuActivity001.class, menu.getClass());
        // The menu screen's back button finishes it.
        tap(menu, "返回");
        assertTrue(menu.isFinishing());
    }
}
