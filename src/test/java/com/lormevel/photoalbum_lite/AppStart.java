package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (not a test: it asserts nothing): starts the stand-in server, then the
 * app from the launcher activity in its manifest, follows each activity the app starts by itself,
 * and saves a screenshot of each screen to target/screens/, printing the screen's class name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.startServer();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= 10; n++) {
            Activity activity = Host.start(next);
            final Intent[] started = new Intent[1];
            try {
                Host.idleUntil("next screen", () -> (started[0] = Host.nextStarted()) != null);
            } catch (AssertionError noneStarted) {
                // The screen waits for the user.
            }
            View root = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            String name = activity.getClass().getSimpleName();
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + name + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + n + ": " + activity.getClass().getName());
            next = started[0];
        }
    }
}
