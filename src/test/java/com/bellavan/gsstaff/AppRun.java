package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellavan.gsstaff.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app as Android starts it, against the stub server at -Dgsstaff.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("gsstaff.server")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for 10 s at most. */
    public static void until(BooleanSupplier condition) {
        until(condition, 10000);
    }


    /** Idles the main looper until the condition holds; fails after the given millis. */
    public static void until(BooleanSupplier condition, long millis) {
        if (!settle(condition, millis)) {
            fail("timed out");
        }
    }

    /** Idles the main looper until the condition holds or the millis pass; says which. */
    public static boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Opens the launcher activity of the manifest. */
    public static Activity start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that {@code from} started last, which must be {@code expected}. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** From the start, through the splash screen, to the login screen. */
    public static Activity loginScreen() throws Exception {
        Activity splash = start();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return next(splash, com.bellavan.gsstaff.ui.login.Login.class);
    }

    /** Stores a token and profile as a former login did. */
    public static void saveLogin(String token) {
        com.bellavan.gsstaff.utils.PreferencesUtil.saveValue("token", token);
        com.bellavan.gsstaff.utils.PreferencesUtil.saveValue("LoginResult", "{\"provinceName\":\"广东省\"}");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in from the start and opens the main screen with its first tab loaded. */
    public static MainActivity login(String staffNo, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id._account, staffNo);
        type(login, R.id._password, password);
        login.findViewById(R.id._login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        until(() -> !text(main, R.id._myDriver).isEmpty());
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every shown text under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
