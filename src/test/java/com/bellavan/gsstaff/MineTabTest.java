/*
 * Robolectric tests of MainActivity's mine tab under native graphics: the profile and QR code,
 * logout, password change, update download and the contract screen. Each test logs in through
 * mine. Several tests edit server.data while they run, changing a staff password, the served
 * version or a contract's buttonStatus, to move the app into the state they check.
 */
package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.ui.MainActivity;
import com.bellavan.gsstaff.ui.WebActivity;
import com.bellavan.gsstaff.ui.login.Login;
import com.bellavan.gsstaff.ui.mine.MyWordActivity;
import com.bellavan.gsstaff.utils.PreferencesUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.heima.tabview.library.TabView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Mine tab, update, contracts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends AppRun {

    /**
     * Logs in, clicks the fourth tab button and waits until the staff number text is filled in, so
     * the profile fields can be read.
     */
    private static MainActivity mine(String staffNo, String password) throws Exception {
        MainActivity main = login(staffNo, password);
        ViewGroup bar = (ViewGroup) ((TabView) main.findViewById(R.id.tabView)).getChildAt(1);
        bar.getChildAt(3).performClick();
        until(() -> main.findViewById(R.id._mineStaffNo) != null && !text(main, R.id._mineStaffNo).isEmpty());
        return main;
    }

    /**
     * Clicks and waits for the toast. An earlier toast with the same text already satisfies the
     * wait, because only the latest toast's text is compared.
     */
    private static void toast(Activity a, int id, String expected) {
        a.findViewById(id).performClick();
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mineTabShowsProfileAndQrCodeAndLogsOut() throws Exception {
        MainActivity main = mine("1001", "123456");
        assertEquals("张伟", text(main, R.id._mineStaffName));
        assertEquals("工号：1001", text(main, R.id._mineStaffNo));
        assertEquals("广东省广州市天河区", text(main, R.id._mineStaffProvice));
        assertEquals("广州市经理", text(main, R.id._mineStaffPos));
        // The QR bitmap is read pixel by pixel, binarised and decoded with ZXing, and must encode
        // the staff number 1001.
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id._mineqrCode)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals("1001", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
        // Logout clears the token and finishes MainActivity, so a fresh start goes from the splash
        // to Login.
        main.findViewById(R.id._logout).performClick();
        assertEquals("", PreferencesUtil.getString("token"));
        assertTrue(main.isFinishing());
        Activity splash = start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next(splash, Login.class);
    }

    @Test
    public void newPasswordReplacesOld() throws Exception {
        // Staff 1002 is the second entry of the server's staff array, which is read below.
        MainActivity main = mine("1002", "123456");
        main.findViewById(R.id._newPassWord).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("abc789");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject staff = server.data.getAsJsonArray("staff").get(1).getAsJsonObject();
        // Waits until the stored password value for this staff no longer starts with E10ADC, which
        // shows the server took the change.
        until(() -> !staff.get("password").getAsString().startsWith("E10ADC"));
        main.findViewById(R.id._logout).performClick();
        Activity login = loginScreen();
        type(login, R.id._account, "1002");
        type(login, R.id._password, "123456");
        // The old password now fails and starts nothing; only the new one opens MainActivity.
        toast(login, R.id._login, "工号或密码错误");
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        type(login, R.id._password, "abc789");
        login.findViewById(R.id._login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void updateChecksVersionThenDownloadsAndInstalls() throws Exception {
        MainActivity main = mine("1001", "123456");
        assertEquals("更新        当前版本 1.8.4 Build20201225", text(main, R.id.update));
        // With the served version unchanged, the click only toasts that this is the latest
        // version.
        toast(main, R.id.update, "当前已是最新版本");
        // Raising the served version to 20210101 makes the next click download: a ProgressDialog
        // shows, is closed by the time the finished toast appears, and an install intent is
        // started.
        server.data.getAsJsonObject("version").addProperty("version", "20210101");
        main.findViewById(R.id.update).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> "apk下载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.exists());
        // The intent's path must point at a downloaded file of 65536 bytes.
        assertEquals(65536, apk.length());
    }

    @Test
    public void contractNeedsCityManagerAndFollowsButtonStatus() throws Exception {
        MainActivity main = mine("2001", "654321");
        // Staff 2001 is refused with a no-permission toast and nothing starts; 1001 is then
        // allowed into MyWordActivity.
        toast(main, R.id._myword, "没有权限进行查看");
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        main.findViewById(R.id._logout).performClick();
        main = mine("1001", "123456");
        main.findViewById(R.id._myword).performClick();
        MyWordActivity word = next(main, MyWordActivity.class);
        // At first the button offers 申请城市经理 and no file is listed. Clicking it turns the status to
        // 审核中 and adds one row.
        until(() -> text(word, R.id._buttonname).equals("申请城市经理"));
        assertEquals("我的文件", text(word, R.id.titletext));
        RecyclerView rv = word.findViewById(R.id.id_reccyclerview);
        assertEquals(0, rv.getAdapter().getItemCount());
        word.findViewById(R.id.id_mywordxieyi).performClick();
        until(() -> text(word, R.id._buttonname).equals("审核中"));
        assertEquals(1, rv.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; the layout then creates the holder at position
        // 0, so its status and timestamp can be read.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("审核中", ((android.widget.TextView) row.itemView.findViewById(R.id.id_zt)).getText().toString());
        assertTrue(((android.widget.TextView) row.itemView.findViewById(R.id.id_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // While the status is 审核中, another click only toasts.
        toast(word, R.id.id_mywordxieyi, "审核中请稍后");
        // After buttonStatus is set to 1, reopening the screen makes the button start WebActivity.
        // Its url carries the current token in at and a _t parameter.
        server.data.getAsJsonArray("staff").get(0).getAsJsonObject().getAsJsonObject("contract")
                .addProperty("buttonStatus", "1");
        main.findViewById(R.id._myword).performClick();
        MyWordActivity again = next(main, MyWordActivity.class);
        until(() -> !text(again, R.id._buttonname).isEmpty());
        again.findViewById(R.id.id_mywordxieyi).performClick();
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(
                "https://appui.example/city-manage-cooperation-agreement?at="
                        + PreferencesUtil.getString("token") + "&_t="));
    }
}
