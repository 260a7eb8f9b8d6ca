/*
 * Runs the app inside Robolectric as a single JUnit test and reports its final screen. Class-level
 * setup starts the local server and publishes its URL in a system property before the test method
 * runs, and teardown stops the server afterwards. The test follows the chain of started activities
 * and prints the visible text of the last activity and of its showing dialogs through the
 * recursive print helper. It then draws all of them into one bitmap and saves it as a PNG.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;


import localserver.LocalServer;

/**
 * The README's start command: does the host's part of starting the app under Robolectric. It
 * starts the local server and points the app at it, lets Robolectric create the application from
 * the manifest, starts the launcher activity and each activity that one starts, prints what the
 * screen and its dialogs show and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(0, new File("stubs/localserver/data"), new File("target/localserver"));
        // The property is set here, before any activity is built, so app code that reads it sees
        // this server's address.
        System.setProperty("videoconvert.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        // Each pass builds and sets up the activity that the intent names, then asks its shadow
        // for the next started activity. The loop ends when no activity was started or the intent
        // names no component.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("start " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Each of the ten rounds advances the main looper by one second of virtual time and
            // sleeps 200 ms. That gives background threads about two real seconds to post their
            // results before the next started activity is read.
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(200);
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getName() + ":");
        print(screen);
        // With 360x640 dp at xhdpi (factor 2), a full-screen decor view gives a 720x1280 px
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also holds dialogs that were later dismissed, so those are
            // skipped.
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            print(window);
            canvas.save();
            // Centres the dialog: a 600x400 px dialog on 720x1280 is shifted by 60 and 440 px.
            // Save and restore keep that shift from carrying over to the next dialog.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
