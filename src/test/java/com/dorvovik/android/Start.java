/*
 * Starts MainActivity through AppHarness and calls AppHarness.step thirty times. It then prints
 * the harness server's URL, the screen's class name and each text the harness reports. Last, it
 * draws the window's decor view into a bitmap and saves it as a PNG under target.
 */
package com.dorvovik.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvovik.android.module.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The program's start under Robolectric, its host here: starts the app, prints the screen it rests on and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        final MainActivity main = AppHarness.startApp(MainActivity.class);
        // Thirty steps run before anything is read, so what is printed and drawn is the screen
        // after those steps, not the screen as first created.
        for (int i = 0; i < 30; i++) {
            AppHarness.step();
        }
        System.out.println("Server: " + AppHarness.server.url());
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (String text : AppHarness.texts(main)) {
            System.out.println("  " + text);
        }
        View root = main.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view has a zero width or height, so the view
        // must already be laid out. Because the class uses NATIVE graphics mode, the draw below
        // fills in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
