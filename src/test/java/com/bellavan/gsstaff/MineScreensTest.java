/*
 * Robolectric tests of the four screens opened from rows of the mine tab, each reached by logging
 * in as staff 1001 through mine. Lists load asynchronously, so every check of their contents first
 * waits on count, which gives -1 instead of throwing while a list or adapter is missing. rows then
 * forces a layout so RecyclerView children exist. PersonalData is also driven through recreate,
 * replies delivered out of order and destruction with requests pending, by swapping the app's
 * Volley queue for one that holds deliveries. TeamData's date filters are set through the picker
 * dialog in pick.
 */
package com.bellavan.gsstaff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.bellavan.gsdriver.api.API;
import com.bellavan.gsstaff.ui.MainActivity;
import com.bellavan.gsstaff.ui.mine.all.AllData;
import com.bellavan.gsstaff.ui.mine.person.PersonalData;
import com.bellavan.gsstaff.ui.mine.profit.Profit;
import com.bellavan.gsstaff.ui.mine.profit.ProfitDetail;
import com.bellavan.gsstaff.ui.mine.team.TeamData;
import com.heima.tabview.library.TabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Personal data, team data, all data and profit, opened from the mine tab. */
public class MineScreensTest extends AppRun {

    /**
     * Clicks the fourth button of the tab bar, which is the TabView's second child, waits for the
     * wanted row, clicks it and returns the activity of the expected class that was started.
     */
    private static <T extends Activity> T mine(int row, Class<T> screen) throws Exception {
        MainActivity main = login("1001", "123456");
        ((ViewGroup) ((TabView) main.findViewById(R.id.tabView)).getChildAt(1)).getChildAt(3).performClick();
        // The tab's views exist only once the tab has been shown, so findViewById can return null
        // until then.
        until(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        return next(main, screen);
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. A fixed 1080 by
     * 5000 pixel box binds all rows of these short lists, and the children come back in layout
     * order.
     */
    private static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static RecyclerView tab(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Reaches page i's list through the pager's adapter; requireView throws
        // IllegalStateException if that fragment's view has not been created yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).requireView().findViewById(R.id._dataList);
    }

    private static int count(RecyclerView rv) {
        // -1 keeps the until conditions false, rather than throwing, while a list or its adapter
        // is not there yet.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        // Reads a TextView inside a row view; the cast throws ClassCastException if the id names
        // another kind of view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void personalDataListsDriversAndGaragesByTabAndDials() throws Exception {
        PersonalData p = mine(R.id._minePerson, PersonalData.class);
        ViewGroup pst = p.findViewById(R.id.pst);
        // The three tab titles are checked in order, each followed by a newline.
        assertEquals("司机会员\n全部修配厂\n连锁服务站\n", texts(pst));
        until(() -> count(tab(p, 0)) == 3);
        List<View> drivers = rows(tab(p, 0));
        assertEquals("陈明\n13700000001\n小型轿车\n2020-12-20 10:00:00\n", texts(drivers.get(0)));
        // The second row is clicked so the dialled number differs from the first row's 13700000001
        // shown above.
        drivers.get(1).performClick();
        // The dial intent is read from the application's shadow, not the activity's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000002", dial.getDataString());

        // Clicking the second tab title must move the pager to page 1.
        pst.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) p.findViewById(R.id.viewPager)).getCurrentItem());
        until(() -> count(tab(p, 1)) == 2);
        View shop = rows(tab(p, 1)).get(0);
        assertEquals("天河汽修中心", text(shop, R.id._shopName));
        // Garage rows label the third field 注册时间 in grey and hide the tag; the station tab below
        // shows 到期时间 with a date and a visible tag instead.
        assertEquals("注册时间", text(shop, R.id.txt3));
        assertEquals(p.getColor(R.color.default_textcolor_grey), ((TextView) shop.findViewById(R.id.txt3)).getCurrentTextColor());
        assertEquals("2020-12-10 10:00:00", text(shop, R.id.txt4));
        assertEquals(View.GONE, shop.findViewById(R.id.tag).getVisibility());
        // The search filters only the current page: the garage list drops from 2 rows to 1, while
        // page 0 keeps its 3 drivers.
        type(p, R.id._select, "轮胎");
        until(() -> count(tab(p, 1)) == 1);
        assertEquals("天河轮胎店", text(rows(tab(p, 1)).get(0), R.id._shopName));
        assertEquals(3, count(tab(p, 0)));

        pst.getChildAt(2).performClick();
        until(() -> count(tab(p, 2)) == 1);
        View vip = rows(tab(p, 2)).get(0);
        assertEquals("天河保障服务站", text(vip, R.id._shopName));
        assertEquals("到期时间", text(vip, R.id.txt3));
        assertEquals("2021-12-31", text(vip, R.id.txt4));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tag).getVisibility());
        // A click anywhere on the station row dials that station's phone.
        vip.performClick();
        assertEquals("tel:13600000003",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void personalDataSurvivesRecreateStaleRepliesAndLeavingBeforeReplies() throws Exception {
        // The intent from real navigation is reused to build a second PersonalData under an
        // ActivityController, which allows recreate and the pause, stop and destroy steps at the
        // end.
        Intent intent = mine(R.id._minePerson, PersonalData.class).getIntent();
        ActivityController<PersonalData> c = Robolectric.buildActivity(PersonalData.class, intent).setup();
        until(() -> count(tab(c.get(), 0)) == 3);
        // After recreate the controller holds a new activity, so p is fetched only now, and the
        // search must still work on it.
        c.recreate();
        PersonalData p = c.get();
        type(p, R.id._select, "赵");
        until(() -> count(tab(p, 0)) == 1);

        // The ExecutorDelivery hands each reply to held instead of running it, so the test decides
        // the order in which replies reach the screen.
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(held::add));
        // The app's shared queue is swapped out and restored in finally, so later code uses the
        // app's queue again even if a step throws.
        RequestQueue app = API.Companion.getMQueue();
        queue.start();
        API.Companion.setMQueue(queue);
        try {
            // A search for 陈 is followed by an empty one. With one network thread the replies are
            // held in send order. The empty query's reply runs first and the older one second, and
            // the list must still show the empty query's 3 rows.
            type(p, R.id._select, "陈");
            type(p, R.id._select, "");
            until(() -> held.size() == 2);
            held.get(1).run();
            held.get(0).run();
        } finally {
            API.Companion.setMQueue(app);
            queue.stop();
        }
        assertEquals(3, count(tab(p, 0)));

        // Searches are left pending on two pages before the activity is destroyed. settle gets a
        // condition that never holds, so its whole 1000 limit passes and late replies can arrive
        // after destroy. The test fails only if something throws.
        type(p, R.id._select, "陈");
        ((ViewPager) p.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        type(p, R.id._select, "天");
        c.pause().stop().destroy();
        settle(() -> false, 1000);
    }

    private static String counts(Activity t) {
        // Joins driverReg, driverUpdateCount, garageRegisteCount and garageUpdateCount with
        // commas, giving for example 3,3,3,3 before any date is picked.
        return text(t, R.id._driverReg) + "," + text(t, R.id._driverUpdateCount) + ","
                + text(t, R.id._garageRegisteCount) + "," + text(t, R.id._garageUpdateCount);
    }

    /**
     * Sets year, month and day on the first three NumberPickers of the latest dialog, confirms,
     * and waits until the counters equal counts. The field must then read as a zero-padded date:
     * 2021, 1, 5 gives 2021-01-05.
     */
    private static void pick(Activity t, int field, int y, int m, int d, String counts) {
        t.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> p = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), p);
        p.get(0).setValue(y);
        p.get(1).setValue(m);
        p.get(2).setValue(d);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> counts.equals(counts(t)));
        assertEquals(String.format("%d-%02d-%02d", y, m, d), text(t, field));
    }

    /**
     * Depth-first walk that collects NumberPickers in layout order, so index 0 is the first picker
     * added to the dialog; it never descends into a NumberPicker's own children.
     */
    private static void find(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void teamDataCountsMembersExpandsFiltersAndTakesDates() throws Exception {
        TeamData t = mine(R.id._mineTeam, TeamData.class);
        RecyclerView rv = t.findViewById(R.id.recyclerly);
        until(() -> count(rv) == 2);
        assertEquals("3,3,3,3", counts(t));
        View li = rows(rv).get(0);
        assertEquals("李娜", text(li, R.id._name));
        assertEquals("2", text(li, R.id._driverNum));
        // A positive difference is shown with a plus sign, and the first member's shop difference
        // view is hidden.
        assertEquals("+1", text(li, R.id._driverNumdiff));
        assertEquals(View.GONE, li.findViewById(R.id._shopNumdiff).getVisibility());
        assertEquals("13800001002\n13900001002", text(li, R.id.id_phone));
        assertEquals(View.GONE, li.findViewById(R.id.detail_ly).getVisibility());
        // A first click on the title expands the details and turns the name orange; a second click
        // collapses them.
        li.findViewById(R.id.titlelayout).performClick();
        assertEquals(View.VISIBLE, li.findViewById(R.id.detail_ly).getVisibility());
        assertEquals(t.getColor(R.color.order_detail_orange), ((TextView) li.findViewById(R.id._name)).getCurrentTextColor());
        li.findViewById(R.id.titlelayout).performClick();
        assertEquals(View.GONE, li.findViewById(R.id.detail_ly).getVisibility());
        // Binding row 0 and then row 1 into one holder checks that a view hidden for the first row
        // becomes visible again when the holder is reused.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder reused = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals("+1", text(reused.itemView, R.id._shopNumdiff));
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id._shopNumdiff).getVisibility());

        type(t, R.id._select, "王");
        until(() -> count(rv) == 1);
        assertEquals("王强", text(rows(rv).get(0), R.id._name));
        // The end date is picked before the start date. Ending at 2021-01-05 gives 2,1,3,1, then
        // starting at 2021-01-01 gives 1,1,1,0, and the filtered member's driver count becomes 1.
        pick(t, R.id._endTime, 2021, 1, 5, "2,1,3,1");
        pick(t, R.id._startTime, 2021, 1, 1, "1,1,1,0");
        assertEquals("1", text(rows(rv).get(0), R.id._driverNum));
    }

    @Test
    public void allDataShowsSumsTopProvincesAndRows() throws Exception {
        AllData a = mine(R.id._AllData, AllData.class);
        ListView details = a.findViewById(R.id.details);
        until(() -> details.getAdapter() != null);
        // The expected date is today's, formatted here as yyyy-MM-dd, so the check holds on
        // whatever day it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(a, R.id._date));
        assertEquals("9 5 3", text(a, R.id._driver1) + " " + text(a, R.id._shop1) + " " + text(a, R.id._vipshop1));
        // Differences keep their sign, +0 included. The zero shop difference is green and the
        // negative station difference red.
        assertEquals("+1 +0 -1", text(a, R.id._driver2) + " " + text(a, R.id._shop2) + " " + text(a, R.id._vipshop2));
        assertEquals(a.getColor(R.color.text_green), ((TextView) a.findViewById(R.id._shop2)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.text_red), ((TextView) a.findViewById(R.id._vipshop2)).getCurrentTextColor());
        assertEquals("湖南+2 四川+1 广东+0", text(a, R.id.top1Name) + text(a, R.id.top1Num) + " "
                + text(a, R.id.top2Name) + text(a, R.id.top2Num) + " " + text(a, R.id.top3Name) + text(a, R.id.top3Num));
        assertEquals(4, details.getAdapter().getCount());
        // The first detail row yields seven texts, including a rank and two differences, while the
        // fourth yields only five.
        assertEquals("1\n湖南\n1\n+1\n1\n+1\n0\n", texts(details.getAdapter().getView(0, null, details)));
        assertEquals("4\n浙江\n1\n0\n1\n", texts(details.getAdapter().getView(3, null, details)));
    }

    private static int bg(View v) {
        // Drawables cannot be compared directly, so a background is identified by the resource id
        // Robolectric recorded when loading it.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void profitListsMonthsWithTypedEntriesAndOpensDetail() throws Exception {
        Profit p = mine(R.id._Profit, Profit.class);
        ListView list = p.findViewById(R.id.dataList);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View jan = list.getAdapter().getView(0, null, list);
        assertEquals("2021-01", text(jan, R.id._month));
        // The month title joins the totals of each income type, written with ¥ and two decimals.
        assertEquals("救援收入:¥45.50 商城收入:¥12.50 联合服务站收入:¥20.00", text(jan, R.id._title));
        ViewGroup entries = jan.findViewById(R.id.details);
        assertEquals(4, entries.getChildCount());
        View guarantee = entries.getChildAt(0);
        assertEquals("连锁服务站\n连锁服务站订单分润\n2021-01-15\n¥400.00\n", texts(guarantee));
        // The badge background follows the entry type: the 连锁服务站 entry uses numdown, the two
        // rescue entries use rescue, and the third entry uses numup.
        assertEquals(R.drawable.numdown, bg(guarantee.findViewById(R.id._type)));
        assertEquals(R.drawable.rescue, bg(entries.getChildAt(1).findViewById(R.id._type)));
        assertEquals(R.drawable.numup, bg(entries.getChildAt(2).findViewById(R.id._type)));
        assertEquals(R.drawable.rescue, bg(entries.getChildAt(3).findViewById(R.id._type)));

        // The second entry opens ProfitDetail, whose fields are read as one string; ¥300.00 at 10%
        // gives the shared ¥30.00.
        entries.getChildAt(1).performClick();
        ProfitDetail d = next(p, ProfitDetail.class);
        assertEquals("救援 R21011201 推荐人 ¥300.00 10% 2021-01-12 14:20:00 ¥30.00", text(d, R.id._type) + " "
                + text(d, R.id._orderId) + " " + text(d, R.id.profitSharingRole) + " " + text(d, R.id.profitPaidPrice)
                + " " + text(d, R.id.profitSharingRatio) + " " + text(d, R.id.profitShareDetailTime) + " "
                + text(d, R.id.profitSharingPrice));
        assertEquals(R.drawable.rescue, bg(d.findViewById(R.id._type)));
    }
}
