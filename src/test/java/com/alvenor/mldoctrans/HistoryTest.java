/*
 * Checks the history screen by writing records straight into the history database, opening
 * HistoryActivity and working the per-tool tabs. `record` seeds a row, and `page` switches the
 * ViewPager to a tool's tab and returns that tab's view. The tests then click, share, delete and
 * clear rows, and read the database and the empty views back. Every check on a tab goes through
 * `page`, so it sees the tab the pager is showing at that moment.
 */
package com.alvenor.mldoctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.alvenor.mldoctrans.Activity.HistoryActivity;
import com.alvenor.mldoctrans.Activity.PdfReadingActivity;
import com.alvenor.mldoctrans.Bean.HistoryBean;
import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HistoryTest extends AppTestBase {

    /**
     * The destination name is resolved against the app's files directory, and that absolute path
     * fills both the second and fourth constructor arguments. The first argument is null and the
     * timestamp is fixed, so only tool, source and destination vary between records.
     */
    static void record(FileToolEnum type, String src, String des) {
        des = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), des).getAbsolutePath();
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, des, src, des, type.toString(), "2026-01-01 00:00:00"));
    }

    /**
     * The tab index is the enum's ordinal, so this only works while the pager's tabs follow
     * FileToolEnum's declaration order. The fragment kept is the first one that has a view, is
     * resumed and has its user-visible hint set. If none matches, `get()` throws rather than
     * returning a stale page.
     */
    static View page(HistoryActivity history, FileToolEnum type) {
        ViewPager pager = history.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(type.ordinal());
        idle();
        return history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.isResumed() && f.getUserVisibleHint()).findFirst().get().getView();
    }

    @Test
    public void fileRowsOpenShareAndDeleteOnlyTheirRecord() {
        record(FileToolEnum.Word_PDF, "/a.docx", "a.pdf");
        record(FileToolEnum.Word_Html, "/a.docx", "a.html");
        // rotated: the restored tabs still know their tool
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().recreate().get();
        // After recreation the PNG_Gif tab title must still be present in the window.
        assertTrue(find(history.getWindow().getDecorView(), FileToolEnum.PNG_Gif.getName()) != null);
        // Only the Word_PDF record lives in this tab, so row 0 is the a.pdf entry.
        GridView rows = page(history, FileToolEnum.Word_PDF).findViewById(R.id.id_gridview);
        rows.getChildAt(0).performClick();
        Intent reader = shadowOf(history).getNextStartedActivity();
        assertEquals(PdfReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("filePath").endsWith("/a.pdf"));
        // Sharing is wrapped in a chooser rather than sent to one app.
        rows.getChildAt(0).findViewById(R.id.id_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(history).getNextStartedActivity().getAction());

        // The delete button asks first, and the positive button confirms. The two counts below
        // show that only this tool's record goes and the Word_Html one stays.
        rows.getChildAt(0).findViewById(R.id.id_del).performClick();
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll(FileToolEnum.Word_PDF).size());
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll(FileToolEnum.Word_Html).size());
        // The tab is looked up again so the check reads the current page's empty view after the
        // adapter has shrunk to zero.
        assertEquals(View.VISIBLE, page(history, FileToolEnum.Word_PDF).findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void clearAllEmptiesEveryTab() {
        // One record per tool, each with a destination named after the constant's string form plus
        // ".png", so every tab starts non-empty.
        for (FileToolEnum type : FileToolEnum.values()) record(type, "/s", type + ".png");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Before clearing, a filled tab hides its empty view.
        assertEquals(View.GONE, page(history, FileToolEnum.PDF_PNG).findViewById(R.id.id_empty).getVisibility());
        // The title-bar button with this label asks to clear all history, and the positive button
        // confirms it for every tool at once.
        tap(history, "菜单");
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        // Each tab is opened in turn, and each must show its empty view and have an adapter with
        // no rows.
        for (FileToolEnum type : FileToolEnum.values()) {
            View tab = page(history, type);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.id_empty).getVisibility());
            assertEquals(0, ((GridView) tab.findViewById(R.id.id_gridview)).getCount());
        }
    }
}
