/*
 * run follows the splash, after advancing the looper one second, to the screen it starts. It stops
 * there unless start.account is set and that screen is Login. Otherwise it logs in, opens the next
 * started screen and clicks each tab button in turn. show prints each screen's texts and draws its
 * decor view into a PNG named after the step.
 */
package com.bellavan.gsstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.heima.tabview.library.TabView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does (manifest, GSStaff, launcher activity) against the stub server and
 * prints what each screen shows; PNGs go to target/screens. With -Dstart.account and
 * -Dstart.password it logs in and shows the four tabs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp extends AppRun {

    @Test
    public void run() throws Exception {
        Activity splash = start();
        show("splash", splash);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        show("start", screen);
        String account = System.getProperty("start.account");
        // When no account is given, or the started screen is not Login, only the splash and start
        // screens are shown.
        if (account == null || !screen.getClass().getSimpleName().equals("Login")) {
            return;
        }
        type(screen, R.id._account, account);
        type(screen, R.id._password, System.getProperty("start.password", ""));
        screen.findViewById(R.id._login).performClick();
        Activity login = screen;
        // Waits until Login either starts a screen or finishes; if it finished without starting
        // one, getNextStartedActivity gives null.
        until(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        screen = open(shadowOf(login).getNextStartedActivity());
        ViewGroup tabs = (ViewGroup) ((TabView) screen.findViewById(R.id.tabView)).getChildAt(1);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // settle gets a condition that never holds, so each tab has its whole 1500 limit to
            // load before it is drawn.
            settle(() -> false, 1500);
            show("tab" + (i + 1), screen);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + "\n" + texts(root));
        // A window that has not been laid out has zero size, and createBitmap throws for a zero
        // dimension, so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use, and an existing PNG of the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
