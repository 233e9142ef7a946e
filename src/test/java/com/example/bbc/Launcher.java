package com.example.bbc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.example.bbc.modules.Settings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: starts the app's launcher activity in Robolectric as the launcher intent does, with
 * the data source setting pointed at a running data service, and saves a PNG of what it shows.
 * Args: the data service's host:port (default 127.0.0.1:8080), the PNG (default target/launcher.png).
 */
public class Launcher {
    public static void main(String[] args) {
        // The test runs inside Robolectric's environment, where main's args can't reach it, so
        // they are passed as system properties and read back in launch().
        System.setProperty("launcher.dataSource", args.length > 0 ? args[0] : "127.0.0.1:8080");
        System.setProperty("launcher.png", args.length > 1 ? args[1] : "target/launcher.png");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures())
            failure.getException().printStackTrace();
        // Exits 0 only if launch() passed. Each failure's stack trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's environment runs only through its runner, so the host's part is run as one. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(Settings.DATA_SOURCE_KEY, System.getProperty("launcher.dataSource")).commit();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the manifest's launcher entry. If the package has no launcher
            // activity, the intent is null and this throws.
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // Runs whatever was posted to the main looper during setup, so the screen is drawn as
            // it stands afterwards.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // createBitmap throws if the decor view still has zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("launcher.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launcher.getSimpleName() + " is showing; its screen is in " + png.getAbsolutePath());
        }
    }
}
