package com.elterex.ztdl.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elterex.ztdl.android.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric, its host, with the backend stand-in. Not a unit test
 * (no Surefire pattern matches its name); run it with  mvn -B -q test -Dtest=StartApp
 * It launches LoginActivity, prints the texts on the screen and, where Robolectric's native
 * graphics load (x86_64), writes target/start.png.
 */
public class StartApp {

    @Test
    public void start() {
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = "amd64".equals(arch) || "x86_64".equals(arch);
        Result result = JUnitCore.runClasses(nativeGraphics ? WithPicture.class : TextOnly.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }

    static Activity launch() throws Exception {
        AppHost.prepare();
        Activity a = AppHost.launch(LoginActivity.class);
        System.out.println("started " + a.getClass().getSimpleName() + " against " + AppHost.backend());
        System.out.print(AppHost.screenText(a));
        return a;
    }

    /** With native graphics: the screen is also drawn into a PNG. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPicture {
        @Test
        public void start() throws Exception {
            View decor = launch().getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(b));
            File out = new File("target/start.png");
            try (OutputStream os = new FileOutputStream(out)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screen written to " + out.getAbsolutePath());
        }
    }

    /** Without native graphics (Arm with the pinned runtime): texts only. */
    @RunWith(RobolectricTestRunner.class)
    public static class TextOnly {
        @Test
        public void start() throws Exception {
            launch();
            System.out.println("no PNG written: Robolectric's native graphics don't load on "
                    + System.getProperty("os.arch"));
        }
    }
}
