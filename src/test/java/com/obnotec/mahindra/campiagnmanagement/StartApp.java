package com.obnotec.mahindra.campiagnmanagement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: `mvn -B -q test -Dtest=StartApp` launches the app as its launcher would, follows
 *  the splash to the screen it routes to, prints that screen and writes it to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity splash = AppHost.launch();
        System.out.println("Showing " + splash.getClass().getSimpleName() + ":\n" + AppHost.visibleTexts(splash.getWindow().getDecorView()));
        Activity screen = AppHost.next(splash);
        View root = screen.getWindow().getDecorView();
        System.out.println("Showing " + screen.getClass().getSimpleName() + ":\n" + AppHost.visibleTexts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
