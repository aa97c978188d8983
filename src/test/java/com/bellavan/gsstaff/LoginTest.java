/*
 * Robolectric tests of the splash and login flow. Without a stored token the splash records the
 * build label and leads to the login screen. With a token it opens MainActivity once the main
 * looper is advanced. Login toasts at once for empty fields, waits for the server on a wrong
 * password, and on success stores a token and profile.
 */
package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bellavan.gsstaff.ui.MainActivity;
import com.bellavan.gsstaff.ui.SplashActivity;
import com.bellavan.gsstaff.utils.PreferencesUtil;
import com.bratador.mylibrary.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Start and login. */
public class LoginTest extends AppRun {

    @Test
    public void startStoresVersionAndOpensLoginWithoutToken() throws Exception {
        Activity login = loginScreen();
        // The splash must have cached the label under BUILD_VERSION_NAME before the login screen
        // appears; the login screen shows the same label.
        assertEquals("当前版本 1.8.4 Build20201225", ACache.get(login).getAsString("BUILD_VERSION_NAME"));
        assertEquals("当前版本 1.8.4 Build20201225", text(login, R.id.id_buildv));
    }

    @Test
    public void startOpensMainWithStoredToken() throws Exception {
        saveLogin("abc");
        Activity splash = start();
        // Nothing is started yet, because the switch to MainActivity waits on the main looper,
        // which idleMainLooper advances by one second below.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginChecksInputAndPassword() throws Exception {
        Activity login = loginScreen();
        // The account field is checked before the password field, and both toasts are read right
        // after the click, with no waiting.
        login.findViewById(R.id._login).performClick();
        assertEquals("请输入您的工号", ShadowToast.getTextOfLatestToast());
        type(login, R.id._account, "1001");
        login.findViewById(R.id._login).performClick();
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id._password, "wrong");
        login.findViewById(R.id._login).performClick();
        // The wrong-password toast comes only after the server replies, so the test waits for it
        // instead of asserting at once.
        until(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertEquals("", PreferencesUtil.getString("token"));
    }

    @Test
    public void rightPasswordStoresTokenAndProfile() throws Exception {
        MainActivity main = login("1001", "123456");
        // Only the length of 36 is checked, because the token's content comes from the server.
        assertEquals(36, PreferencesUtil.getString("token").length());
        assertEquals("广东省", PreferencesUtil.getUserInfo().getProvinceName());
        assertEquals("广东省", text(main, R.id._main_province));
    }
}
