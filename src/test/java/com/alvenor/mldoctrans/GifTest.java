/*
 * Robolectric tests of the pictures-to-GIF tool, driven through the UI from the launcher: they
 * write PNG files to external storage, pick them in the chooser's list dialog, edit the grid by
 * preview, delete and drag, then run the conversion and check the GIF in the app's files folder,
 * the history record and the result screen. The editor's path list is a static field, read by
 * reflection and cleared before each test so pictures don't leak between tests. The result-screen
 * test also covers sharing, deleting and rebuilding the screen from its intent.
 */
package com.alvenor.mldoctrans;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static android.content.Intent.*;
import static android.content.DialogInterface.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.view.*;
import android.widget.*;

import com.alvenor.mldoctrans.Bean.HistoryBeanSqlUtil;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;
import com.alvenor.mldoctrans.DocTool.MakeGif.*;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.*;
import javax.imageio.metadata.IIOMetadataNode;

public class GifTest extends AppTestBase {
    List<String> list;

    @Before
    public void clearList() throws Exception {
        Field f = PngToGifActivity.class.getDeclaredField("mStringList");
        f.setAccessible(true);
        // get(null) works because the field is static, so the list outlives each editor instance;
        // it ends with an empty entry for the add tile.
        list = (List<String>) f.get(null);
        list.clear();
    }

    /**
     * A blank w by h image, saved in external storage under the name the chooser lists.
     */
    static void png(String name, int w, int h) throws Exception {
        try (FileOutputStream o = new FileOutputStream(external(name))) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static View cell(Activity a, int i, int id) {
        return ((ViewGroup) a.findViewById(R.id.id_swip_recycleview)).getChildAt(i).findViewById(id);
    }

    /**
     * On an empty list cell 0 is the add tile; each name is then picked in the chooser's list
     * dialog before confirming.
     */
    static PngToGifActivity editor(String... pics) {
        tap(startApp(), FileToolEnum.PNG_Gif.getName());
        PngToGifActivity a = next();
        cell(a, 0, R.id.id_add).performClick();
        for (String p : pics) pick(p);
        pressButton(BUTTON_POSITIVE);
        return a;
    }

    static File[] gifs() {
        return RuntimeEnvironment.getApplication().getFilesDir().listFiles((d, n) -> n.endsWith(".gif"));
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void drag(Activity a, int from, int to) {
        View r = a.findViewById(R.id.id_swip_recycleview), c = cell(a, from, R.id.id_main_layout), s = c.findViewById(R.id.img_sort);
        float x = c.getLeft() + 5, y = c.getTop() + ((View) s.getParent()).getTop() + 5;
        touch(r, ACTION_DOWN, x, y);
        touch(r, ACTION_MOVE, x, y + 30);
        View t = cell(a, to, R.id.id_main_layout);
        // a tenth past the target's place, so it gives way
        for (int i = 1; i <= 4; i++) touch(r, ACTION_MOVE, x + (t.getLeft() - c.getLeft()) * i / 3.6f, y + (t.getTop() - c.getTop()) * i / 3.6f);
        touch(r, ACTION_UP, x, y);
    }

    @Test
    public void picturesMakeGif() throws Exception {
        png("a.png", 300, 200);
        png("b.png", 120, 240);
        png("c.png", 64, 64);
        PngToGifActivity a = editor("a.png", "b.png", "c.png");
        cell(a, 1, R.id.id_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        cell(a, 2, R.id.img_del).performClick();
        drag(a, 0, 1); // c onto b
        // Size 3 is the two remaining pictures plus the empty add entry at the end.
        assertTrue(list.size() == 3 && list.get(0).endsWith("b.png") && list.get(1).endsWith("c.png"));

        ((SeekBar) a.findViewById(R.id.id_width_seekbar)).setProgress(200);
        ((SeekBar) a.findViewById(R.id.id_seekbar)).setProgress(5);
        a.findViewById(R.id.bt_start).performClick();
        waitFor(a::isFinishing);
        ImageReader gif = ImageIO.getImageReadersByFormatName("gif").next();
        gif.setInput(ImageIO.createImageInputStream(gifs()[0]));
        assertEquals(2, gif.getNumImages(true));
        // The width seek bar set 200; b, 120 by 240, scaled to that width gives 240 × 200 / 120 =
        // 400.
        assertEquals(200, gif.getWidth(0));
        assertEquals(400, gif.getHeight(0));
        IIOMetadataNode m = (IIOMetadataNode) gif.getImageMetadata(1).getAsTree("javax_imageio_gif_image_1.0");
        // GIF delays count hundredths of a second, so progress 5 shows up as 50, half a second per
        // frame.
        assertEquals("50", ((IIOMetadataNode) m.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll(FileToolEnum.PNG_Gif).size());
        assertTrue(next() instanceof MakeGifResultActivity);
    }

    @Test
    @Config(qualifiers = "h640dp") // both rows in view, so the drag does not scroll
    public void dragMovesDownARowAndNeverPastTheAddTile() throws Exception {
        for (String n : new String[]{"a", "b", "c", "d"}) png(n + ".png", 10, 10);
        PngToGifActivity a = editor("a.png", "b.png", "c.png", "d.png");
        drag(a, 0, 3);
        // The pattern strips each path's folders and the .png suffix, so the list prints as bare
        // names with the empty add entry last.
        assertEquals("[c, b, a, d, ]", list.toString().replaceAll("[^,\\[\\] ]*/|\\.png", ""));
        // Dropping the last picture on the add tile must leave the empty entry at the end.
        drag(a, 3, 4);
        assertEquals("", list.get(4));
    }

    @Test
    public void noOrBadPicturesMakeNoGif() throws Exception {
        java.nio.file.Files.write(external("bad.png").toPath(), new byte[]{1});
        PngToGifActivity a = editor();
        a.findViewById(R.id.bt_start).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gifs().length);
        a = editor("bad.png");
        a.findViewById(R.id.bt_start).performClick();
        // The work runs in the background, so the test waits for the toast saying no usable
        // picture.
        waitFor(() -> "没有可用的图片".equals(ShadowToast.getTextOfLatestToast()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog && !d.isShowing() && !a.isFinishing());
    }

    /**
     * Taps the title bar's menu text, then calls the popup's listener for the item with the given
     * title directly.
     */
    static void menu(Activity a, String item) {
        tap(a, "菜单");
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++)
            if (item.equals(p.getMenu().getItem(i).getTitle())) shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i));
        idle();
    }

    @Test
    public void resultSharesAndDeletes() throws Exception {
        Activity m = startApp();
        File f = new File(m.getFilesDir(), "r.gif");
        f.createNewFile();
        MakeGifResultActivity.jump(m, f.getPath());
        // the process is killed in the background; the screen comes back from its intent
        Field path = MakeGifResultActivity.class.getDeclaredField("mImgPath");
        path.setAccessible(true);
        path.set(null, null);
        MakeGifResultActivity a = next();
        assertEquals("路径：\n" + f.getPath(), ((TextView) a.findViewById(R.id.id_result)).getText().toString());
        menu(a, "分享文件");
        // The started intent is the chooser; the SEND intent sits inside it under EXTRA_INTENT.
        Intent c = shadowOf(a).getNextStartedActivity(), s = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_CHOOSER, c.getAction());
        assertEquals(ACTION_SEND, s.getAction());
        assertTrue(s.getParcelableExtra(EXTRA_STREAM).toString().startsWith("content:"));
        menu(a, "删除文件");
        pressButton(BUTTON_NEGATIVE);
        assertTrue(f.exists() && !a.isFinishing());
        menu(a, "删除文件");
        pressButton(BUTTON_POSITIVE);
        assertTrue(!f.exists() && a.isFinishing());
    }
}
