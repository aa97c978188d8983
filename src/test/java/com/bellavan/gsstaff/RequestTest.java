/*
 * Robolectric tests of how requests show on screen and fail: the loading dialog around login, a
 * stored token the server does not know, and a stopped server. submitLogin fills valid credentials
 * and clicks without waiting, so callers see the state while the request is still pending.
 */
package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bellavan.gsstaff.ui.MainActivity;
import com.bellavan.gsstaff.ui.login.Login;
import com.bellavan.gsstaff.views.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Request handling. */
public class RequestTest extends AppRun {

    private static Activity submitLogin() throws Exception {
        Activity login = loginScreen();
        type(login, R.id._account, "1001");
        type(login, R.id._password, "123456");
        login.findViewById(R.id._login).performClick();
        return login;
    }

    @Test
    public void loadingDialogShowsUntilTheAnswer() throws Exception {
        submitLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertEquals("请稍后...", ((TextView) dialog.findViewById(R.id.loading_message)).getText().toString());
        until(() -> !dialog.isShowing());
    }

    @Test
    public void unknownTokenOpensLoginAndClosesTheScreen() throws Exception {
        // The splash still opens MainActivity for an unknown token; only the server's reply makes
        // MainActivity finish and start Login.
        saveLogin("unknown");
        Activity splash = start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = next(splash, MainActivity.class);
        until(main::isFinishing);
        next(main, Login.class);
    }

    @Test
    public void serverDownToastsNetworkError() throws Exception {
        // The server is restarted in finally so later tests find it running. The failure must
        // close the dialog and start no screen.
        server.stop();
        try {
            Activity login = submitLogin();
            until(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
        } finally {
            startServer();
        }
    }
}
