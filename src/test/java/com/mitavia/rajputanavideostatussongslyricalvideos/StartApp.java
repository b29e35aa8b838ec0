/*
 * Opens the app in a fixed 360 by 640 dp xhdpi screen, lets the start screen finish, and writes
 * what the window shows to a PNG. The launcher activity is looked up from the manifest at run time
 * rather than named in the code, and NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of starting the app (not a test; run with -Dtest=StartApp): starts the launcher
 * activity as the launcher does, waits past the loading cover and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Looked up by name so this keeps working if the manifest's launcher entry points at
        // another activity.
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), launch).setup().get();
        // Five seconds of fake looper time runs the start screen's delayed tasks, so the shot
        // shows the screen after the loading cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View root = activity.getWindow().getDecorView();
        // With xhdpi (density 2) the 360 by 640 dp screen is about 720 by 1280 pixels; the bitmap
        // takes the decor view's measured size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, normally the project root under a build.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
