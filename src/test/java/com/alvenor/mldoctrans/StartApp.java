package com.alvenor.mldoctrans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.mldoctrans.Activity.MainActivity;

import org.junit.Test;

import java.io.FileOutputStream;

/** The start (README): launches the app as a debug build, prints the home grid and saves a screenshot. Not a test. */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        GridView grid = activity.findViewById(R.id.id_gridview);
        // Glide delivers the icons after a few rounds.
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.id_img)).getDrawable() != null);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("tool: " + ((TextView) grid.getChildAt(i).findViewById(R.id.id_name)).getText());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
