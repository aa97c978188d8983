/*
 * Drives the logged-in app under Robolectric against the stub server. It checks the home tab's
 * blurred banner and figures, the notices and contacts lists with their search highlighting, tab
 * switching while replies are pending, and ImageFilter's blur on a single bright pixel. Each UI
 * test logs in through AppRun.login, switches tabs by clicking the tab bar's buttons, and waits
 * with until for the replies. Rows are read through cell, which forces a layout so view holders
 * exist. Expected values come from server.data, which the contacts test edits and restores in a
 * finally block.
 */
package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.ui.MainActivity;
import com.bellavan.gsstaff.ui.WebActivity;
import com.bellavan.gsstaff.ui.contact.ContactFragment;
import com.bellavan.gsstaff.ui.main.MainFragment;
import com.bellavan.gsstaff.ui.mine.MineFragment;
import com.bellavan.gsstaff.ui.notice.NoticeFragment;
import com.bellavan.gsstaff.utils.ImageFilter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Home tab, notices tab, contacts tab, the tab bar and the blur rule. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest extends AppRun {

    /**
     * Checks that the home banner is a blurred copy of main_bg at the same size, and that the
     * figures and their colors match the stub data for user 1001.
     */
    @Test
    public void homeShowsBlurredBannerAndFigures() throws Exception {
        MainActivity main = login("1001", "123456");
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id._main_top_bg)).getDrawable()).getBitmap();
        Bitmap src = BitmapFactory.decodeResource(main.getResources(), R.mipmap.main_bg);
        assertEquals(src.getWidth(), shown.getWidth());
        assertEquals(src.getHeight(), shown.getHeight());
        // Scans one row, three eighths of the way down, for the pixel with the largest rise in red
        // from its left neighbour; that step is the sharpest edge in the source.
        int y = src.getHeight() * 3 / 8, edge = 1;
        for (int x = 1; x < src.getWidth(); x++) {
            if (Color.red(src.getPixel(x, y)) - Color.red(src.getPixel(x - 1, y))
                    > Color.red(src.getPixel(edge, y)) - Color.red(src.getPixel(edge - 1, y))) {
                edge = x;
            }
        }
        // lo and hi are the red values on either side of that edge. A blur must put the shown
        // pixel strictly between them, more than 5 away from each.
        int lo = Color.red(src.getPixel(edge - 1, y)), hi = Color.red(src.getPixel(edge, y));
        int r = Color.red(shown.getPixel(edge, y));
        // The edge must rise by more than 40, or the check would not tell a blurred image from the
        // source.
        assertTrue(hi - lo > 40 && r > lo + 5 && r < hi - 5);
        // Channel 0 is red, 1 green and 2 blue. A box blur only averages neighbours, so each
        // channel's mean over the image must stay within 3 of the source.
        for (int c = 0; c < 3; c++) {
            assertEquals(mean(src, c), mean(shown, c), 3);
        }
        assertEquals("广东省", text(main, R.id._main_province));
        String[] mine = {text(main, R.id._myShop), text(main, R.id._myVipShop), text(main, R.id._myDriver),
                text(main, R.id._myShopDiff), text(main, R.id._myVipShopDiff), text(main, R.id._myDriverDiff)};
        // Counts of shops, VIP shops and drivers, then their changes, each signed; a zero change
        // shows as +0.
        assertEquals("2 1 3 +1 +0 -1", String.join(" ", mine));
        // The changes +1 and +0 must be green and -1 red, so zero counts with the positive
        // changes.
        int green = main.getColor(R.color.text_green);
        assertEquals(green, ((TextView) main.findViewById(R.id._myShopDiff)).getCurrentTextColor());
        assertEquals(green, ((TextView) main.findViewById(R.id._myVipShopDiff)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_red),
                ((TextView) main.findViewById(R.id._myDriverDiff)).getCurrentTextColor());
        // Totals start on the all view. Clicking the province label switches to the province's
        // totals, and clicking the all label switches back.
        assertEquals("5 3 9", totals(main));
        main.findViewById(R.id._main_province).performClick();
        assertEquals("4 2 6", totals(main));
        main.findViewById(R.id._main_all).performClick();
        assertEquals("5 3 9", totals(main));
        // Leaving for the mine tab and coming back checks that the home fragment can be shown
        // again.
        tab(main, 3, MineFragment.class);
        tab(main, 0, MainFragment.class);
    }

    /**
     * Checks that the notices list shows every stub news title, filters and highlights by typed
     * text, opens WebActivity on a tap, and shows everything again once the text is cleared.
     */
    @Test
    public void noticesFilterAndOpenNews() throws Exception {
        MainActivity main = login("1001", "123456");
        tab(main, 1, NoticeFragment.class);
        RecyclerView rv = main.findViewById(R.id._noticeList);
        JsonArray news = server.data.getAsJsonArray("news");
        // A new adapter arrives with each reply, so the count is read from whichever adapter is
        // current.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == news.size());
        for (int i = 0; i < news.size(); i++) {
            assertEquals(news.get(i).getAsJsonObject().get("title").getAsString(),
                    cell(rv, i, R.id.newsTitle).toString());
        }
        // Two titles contain the typed text; assertRed checks that each has one red span over the
        // match.
        type(main, R.id._notice_select, "服务");
        assertEquals(2, rv.getAdapter().getItemCount());
        assertRed(cell(rv, 0, R.id.newsTitle), "春节期间道路救援服务安排", "服务");
        assertRed(cell(rv, 1, R.id.newsTitle), "连锁服务站招募政策更新", "服务");
        type(main, R.id._notice_select, "政策");
        assertEquals(1, rv.getAdapter().getItemCount());
        // Lays the list out again so that position 0 has a view holder after the filter.
        cell(rv, 0, R.id.newsTitle);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("https://www.example.com/news/2", in.getStringExtra("url"));
        assertEquals("示例公司新闻", in.getStringExtra("title"));
        // Clearing the text brings back every item.
        type(main, R.id._notice_select, "");
        assertEquals(news.size(), rv.getAdapter().getItemCount());
        // Opens the captured intent as Android would, checks that WebActivity uses both extras,
        // and checks that the back label finishes it.
        WebActivity web = open(in);
        assertEquals("示例公司新闻", text(web, R.id._title));
        assertEquals("https://www.example.com/news/2", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id._back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Checks the contacts list against the stub's staff, then adds a record on the server,
     * refreshes, filters and taps a row to dial.
     */
    @Test
    public void contactsFilterRefreshAndDial() throws Exception {
        MainActivity main = login("1001", "123456");
        tab(main, 2, ContactFragment.class);
        RecyclerView rv = main.findViewById(R.id._contactList);
        // This is the stub's live list, so an entry added to it is served in the next reply.
        JsonArray staff = server.data.getAsJsonArray("staff");
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == staff.size());
        for (int i = 0; i < staff.size(); i++) {
            JsonObject s = staff.get(i).getAsJsonObject();
            assertEquals(s.get("employeeName").getAsString(), cell(rv, i, R.id._contactItem_name).toString());
            assertEquals(s.get("employeePhone").getAsString(), cell(rv, i, R.id._contact_phone).toString());
        }
        // Copies the third record so the new one has every field the list needs, then changes its
        // number, name and phone.
        JsonObject added = staff.get(2).getAsJsonObject().deepCopy();
        added.addProperty("staffNo", "1009");
        added.addProperty("employeeName", "王芳");
        added.addProperty("employeePhone", "13800001009");
        staff.add(added);
        try {
            // A refresh installs a new adapter, so waiting for a different instance shows the new
            // reply has been handled.
            RecyclerView.Adapter<?> old = rv.getAdapter();
            ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
            until(() -> rv.getAdapter() != old);
            assertEquals(staff.size(), rv.getAdapter().getItemCount());
            // Two names contain the typed character; the second row is the record added at the end
            // of the list.
            type(main, R.id._contact_select, "王");
            assertEquals(2, rv.getAdapter().getItemCount());
            assertRed(cell(rv, 0, R.id._contactItem_name), "王强", "王");
            assertRed(cell(rv, 1, R.id._contactItem_name), "王芳", "王");
            // Tapping the added contact must start a DIAL intent for its phone, taken from the
            // application's queue of started activities.
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("android.intent.action.DIAL", dial.getAction());
            assertEquals("tel:13800001009", dial.getDataString());
        } finally {
            // Removing the added record keeps the stub's staff list as the other tests expect it.
            staff.remove(added);
        }
    }

    /**
     * Types a search on the contacts tab and switches through the other tabs before any reply
     * arrives. The notices tab must still load all three items afterwards.
     */
    @Test
    public void searchBeforeRepliesAndLeavingTabsBeforeRepliesKeepTheAppRunning() throws Exception {
        MainActivity main = login("1001", "123456");
        show(main, 2);
        type(main, R.id._contact_select, "王");
        show(main, 3);
        show(main, 0);
        show(main, 1);
        RecyclerView rv = main.findViewById(R.id._noticeList);
        // The stub's news holds three items, so this count shows the notices reply was handled
        // after the quick switches.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
    }

    /** Switches tab at once, so the replies of the tabs left come after their views are gone. */
    private static void show(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabView)).getChildAt(1)).getChildAt(i).performClick();
        // executePendingTransactions applies the switch synchronously, without idling the main
        // looper, which would also deliver pending replies.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * One white pixel on black, blurred with radius 2. Each pass spreads it over 5 pixels, leaving
     * a 5 by 5 square of one color around (5, 5) and black everywhere else.
     */
    @Test
    public void blurSpreadsWithinRadiusAndKeepsAverage() {
        Bitmap b = Bitmap.createBitmap(11, 11, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        b.setPixel(5, 5, Color.WHITE);
        Bitmap out = ImageFilter.blurBitmap(RuntimeEnvironment.getApplication(), b, 2f);
        int sum = 0;
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 11; y++) {
                int p = out.getPixel(x, y);
                boolean near = Math.abs(x - 5) <= 2 && Math.abs(y - 5) <= 2;
                assertEquals(near ? out.getPixel(5, 5) : Color.BLACK, p);
                sum += Color.red(p);
            }
        }
        assertNotEquals(Color.BLACK, out.getPixel(5, 5));
        // Traced: 255 / 5 = 51 after the pass across and 51 / 5 = 10 after the pass down, so the
        // red total is 25 * 10 = 250, within 25 of the original 255 despite integer rounding.
        assertEquals(255, sum, 25);
    }

    /**
     * Clicks tab i, then waits until the fragment in the tab view's first child is of the expected
     * class.
     */
    private static void tab(MainActivity main, int i, Class<?> fragment) {
        ViewGroup tabView = main.findViewById(R.id.tabView);
        show(main, i);
        until(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(tabView.getChildAt(0).getId())));
    }

    /**
     * Measures and lays the list out at 1080 by 4000 so the wanted row gets a view holder; without
     * a layout, findViewHolderForAdapterPosition returns null.
     */
    private static CharSequence cell(RecyclerView rv, int pos, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText();
    }

    /**
     * Expects the exact text with exactly one opaque red span, covering the first occurrence of
     * the match.
     */
    private static void assertRed(CharSequence shown, String whole, String match) {
        assertEquals(whole, shown.toString());
        Spanned s = (Spanned) shown;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xffff0000, spans[0].getForegroundColor());
        assertEquals(whole.indexOf(match), s.getSpanStart(spans[0]));
        assertEquals(whole.indexOf(match) + match.length(), s.getSpanEnd(spans[0]));
    }

    private static String totals(MainActivity main) {
        return text(main, R.id._shopNum) + " " + text(main, R.id._vipshopNum) + " " + text(main, R.id._driverNum);
    }

    /**
     * Shifts by 16 for red, 8 for green and 0 for blue, and averages that byte over every pixel.
     */
    private static double mean(Bitmap b, int channel) {
        long sum = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                sum += (b.getPixel(x, y) >> (16 - 8 * channel)) & 0xff;
            }
        }
        return (double) sum / (b.getWidth() * b.getHeight());
    }
}
