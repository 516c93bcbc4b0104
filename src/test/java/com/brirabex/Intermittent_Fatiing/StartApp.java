/*
 * Launches the main activity on a fixed 360 by 640 dp xhdpi screen with native graphics, then
 * prints the title and the class name of the page in the detail container. It then draws the
 * window's decor view into a bitmap and writes that bitmap as a PNG under target.
 */
package com.brirabex.Intermittent_Fatiing;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as a phone's launcher does, prints the title
 * and the page shown, and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = MainActivityTest.launch();
        System.out.println("title: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
        System.out.println("page: " + main.getSupportFragmentManager().findFragmentById(R.id.detailFragment).getClass().getSimpleName());

        View screen = main.getWindow().getDecorView();
        // At xhdpi's density factor of 2 the configured screen is 720 by 1280 pixels. Native
        // graphics mode is what makes draw produce real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        // Only checks that some bytes were written; the image content itself is never compared.
        assertTrue(png.length() > 0);
    }
}
