/*
 * Runs the app's start as one Robolectric test on the host. It starts a StandInServer and writes
 * its addresses into three settings through the component's preferences helper. It then resolves
 * the launcher activity through the package manager and drives it through its lifecycle. The
 * screen that is left is reported through AppHarness.texts and drawn into a PNG. The finally block
 * stops the server on every path, including a failed draw or file write.
 */
package com.garrira.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;

/**
 * The start command (see the README): the host's part of a start. The stand-in server runs and the
 * app's settings point at it; Robolectric has created the application from the manifest; the
 * launcher activity that the manifest names is started as the platform would. It prints the texts
 * of the screen that shows and saves a picture of it as target/start.png. The SDK's licence check
 * is not passed here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    @Test
    public void start() throws Exception {
        // The server is started before the try, so finally only ever stops a server that exists;
        // if start throws, there is nothing to stop.
        StandInServer server = StandInServer.start();
        try {
            SmartinhalerApplication app = SmartinhalerApplication.get(RuntimeEnvironment.getApplication());
            // Robolectric created the application before the test method ran, so the settings are
            // written after it exists but before any activity is built. The launcher's first
            // requests therefore read these addresses. base_url and hmp_url take the same server
            // setting.
            app.getComponent().preferencesHelper().updateSettings("base_url", server.baseUrlSetting());
            app.getComponent().preferencesHelper().updateSettings("hmp_url", server.baseUrlSetting());
            app.getComponent().preferencesHelper().updateSettings("auth0_domain", server.signInDomain());

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // found.get(0) takes the first match; if the manifest names no launcher activity the
            // list is empty and this throws IndexOutOfBoundsException.
            launcher.setClassName(app, found.get(0).activityInfo.name);
            // The launcher shows; its next step needs the SDK, which refused its licence at the
            // start: the app stops there, and the run shows the screen that it left.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
            try {
                // setup() runs create, start, post-create, resume and visible in turn. A
                // RuntimeException from any step is printed instead of failing the test, and the
                // controller still holds the activity instance it built.
                controller.setup();
            } catch (RuntimeException stopped) {
                System.out.println("The app stopped: " + stopped);
            }
            Activity shown = controller.get();
            System.out.println("Screen: " + shown.getClass().getName());
            for (String text : AppHarness.texts(shown)) {
                System.out.println("  " + text);
            }
            View root = shown.getWindow().getDecorView();
            // On the host the decor view has no display size of its own, so it is measured and
            // laid out at exactly 1080x1920 pixels. It is then drawn into a bitmap of the same
            // size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory; if the target folder does not exist,
            // FileOutputStream throws.
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
