/*
 * Robolectric tests of site orders by month, the site battery list, and moving or returning the
 * batteries ticked in it, run as the site owner or the group account. Each test signs in and
 * builds its screen through open, which keeps the session for later direct API calls. Loads are
 * asynchronous, so the tests wait with AppHost.idleUntil before reading screen text. Private
 * helpers inject touch drags, set the month picker's wheels, tap a site in the tree dialog by
 * name, and turn a GroupInfo header into one string that can be compared.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.AllocationListResponseBean;
import com.elterex.ztdl.android.bean.GroupInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Site orders by month, site batteries, moving and returning ticked batteries. */
@RunWith(RobolectricTestRunner.class)
public class SiteOrdersAndBatteriesTest {

    /**
     * The session from open's latest signIn; tickedBatteriesMoveToThePickedSite uses it afterwards
     * to query transfers directly.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    private <T extends Activity> T open(String phone, Class<T> screen, String siteid, boolean group) throws Exception {
        session = AppHost.signIn(phone);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("siteid", siteid);
        // The isGroup extra is added only for the group view; group orders then read as spending.
        T a = Robolectric.buildActivity(screen, group ? in.putExtra("isGroup", true) : in).setup().get();
        AppHost.settle();
        return a;
    }

    /** A finger drawn down (dy > 0) or up over the view. */
    private static void drag(View v, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts near the top and an upward one lower down, so both stay inside
        // the view: 10 + 600 and 300 − 300.
        float y = dy > 0 ? 10 : 300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Advances the main looper clock by one second before settling, so work the gesture
        // delayed gets to run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
    }

    private static void pickMonth(int year, int month) throws Exception {
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in layout order; the first is set to the year and the second to the
        // month.
        collectWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        }
        // The recursion stops at a NumberPicker, so the picker's own child views are not searched
        // for more pickers.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            collectWheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Picks a site in the tree dialog by tapping its row. */
    private static void pickSite(String name) throws Exception {
        // Only rows that are currently laid out are searched, and the third child of each row
        // holds the site name.
        RecyclerView tree = ShadowDialog.getLatestDialog().findViewById(R.id.sites_recyclerview);
        for (int i = 0; i < tree.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tree.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) row.getChildAt(2)).getText())) {
                AppHost.click(row);
                return;
            }
        }
        // Fails the test when no visible row has that name.
        throw new AssertionError("no site " + name);
    }

    private static String header(SiteOrdersActivity a, int position) {
        GroupInfo g = a.getGroupInfo(position);
        // Null for positions outside any month, such as the footer; otherwise the title and both
        // subtitles joined by spaces.
        return g == null ? null : g.getTitle() + " " + g.getmSubTitle1() + " " + g.getmSubTitle2();
    }

    @Test
    public void siteOrdersByMonthWithHeadersPickerAndPull() throws Exception {
        SiteOrdersActivity orders = open("13800000003", SiteOrdersActivity.class, "1", false);
        // Waits for the older order, so both months are loaded before the newest-first order is
        // checked.
        AppHost.idleUntil(() -> AppHost.screenText(orders).contains("B250301002"));
        assertTrue(AppHost.screenText(orders).startsWith("网点订单\n选择月份\nB250501001\n2025-05-01 10:20:00\n¥80.00\nB250301002\n"));
        // Each header reads month, income, amount and order count, for example ¥80.0 and 1 order
        // for the newest month.
        assertEquals("2025-05 收入 ¥80.0 订单数 1", header(orders, 0));
        assertEquals("2025-03 收入 ¥60.0 订单数 1", header(orders, 1));

        AppHost.click(orders.findViewById(R.id.tv_select_month));
        pickMonth(2025, 4); // a month without orders: the mistake
        // The empty month shows the no-records text.
        AppHost.idleUntil(() -> AppHost.screenText(orders).contains("没有数据记录"));
        AppHost.click(orders.findViewById(R.id.tv_select_month));
        pickMonth(2025, 3);
        AppHost.idleUntil(() -> AppHost.screenText(orders).contains("B250301002"));
        assertFalse(AppHost.screenText(orders).contains("B250501001"));
        assertEquals("2025-03 收入 ¥60.0 订单数 1", header(orders, 0));

        SwipeRefreshLayout swipe = orders.findViewById(R.id.swipe_refresh_layout);
        // The drag only puts the layout into its refreshing state, so the listener is fetched by
        // reflection and called to trigger the reload.
        drag(swipe, 600);
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // its spinner animation ends only when drawn
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload drops the month filter, and the newer order returns.
        AppHost.idleUntil(() -> AppHost.screenText(orders).contains("B250501001\n"));
        assertEquals("2025-05 收入 ¥80.0 订单数 1", header(orders, 0));
        assertNull(header(orders, 2)); // the footer row belongs to no month
    }

    @Test
    public void groupOrdersCountAsSpending() throws Exception {
        SiteOrdersActivity orders = open("13800000004", SiteOrdersActivity.class, "10", true);
        // Waits for the first group header to exist rather than for any screen text.
        AppHost.idleUntil(() -> orders.getGroupInfo(0) != null);
        assertTrue(AppHost.screenText(orders).startsWith("集团订单\n"));
        // In the group view, the header's first subtitle reads as spending rather than income.
        assertEquals("2025-04 消费 ¥30.0 订单数 1", header(orders, 0));
    }

    @Test
    public void siteBatteriesPageBySearchTypedOrScannedAndOpenInAdminMode() throws Exception {
        SiteBatteriesListActivity list = open("13800000004", SiteBatteriesListActivity.class, "10", false);
        RecyclerView rows = list.findViewById(R.id.batteries_recycler);
        // The first page holds ten batteries.
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Each row shows its five text fields in layout order.
        assertTrue(AppHost.screenText(list).contains("0010BD2D80\n42%\n南山车队\n已租赁\n正常\n0010BD2E01\n90%\n南山车队\n空闲\n正常\n"));
        rows.scrollToPosition(9);
        AppHost.settle();
        // Scrolling to the last row and then dragging up loads one more battery.
        drag(list.findViewById(R.id.refreshLayout), -300);
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 11);

        EditText search = list.findViewById(R.id.edit_search_battery);
        search.setText("zz9"); // nothing has that number
        AppHost.click(list.findViewById(R.id.tv_search_bar));
        AppHost.idleUntil(() -> list.findViewById(R.id.tv_query_result).getVisibility() == View.VISIBLE);
        // A search with no match shows the query-result text and keeps the multiple-actions panel
        // hidden.
        assertEquals(View.GONE, list.findViewById(R.id.multiple_actions).getVisibility());
        // A lower-case fragment of a number still matches exactly one battery, and the
        // query-result text hides again.
        search.setText("2e05");
        AppHost.click(list.findViewById(R.id.tv_search_bar));
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.tv_query_result).getVisibility());

        AppHost.click(list.findViewById(R.id.tv_scan));
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // The scanner is started with return=true, and its answer is delivered here directly as a
        // uid extra without running the scanner.
        assertTrue(scan.intent.getBooleanExtra("return", false));
        shadowOf(list).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "0010BD2D80"));
        // The scanned uid alone does not search; the search tap is still needed.
        AppHost.click(list.findViewById(R.id.tv_search_bar));
        AppHost.idleUntil(() -> AppHost.screenText(list).contains("0010BD2D80\n42%"));
        assertEquals(1, rows.getAdapter().getItemCount());

        AppHost.click(rows.getChildAt(0));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BatteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row opens BatteryDetailActivity with its uid and with admin set to true.
        assertEquals("0010BD2D80 true", detail.getStringExtra("uid") + " " + detail.getBooleanExtra("admin", false));
    }

    @Test
    public void tickedBatteriesMoveToThePickedSite() throws Exception {
        SiteBatteriesListActivity list = open("13800000003", SiteBatteriesListActivity.class, "1", false);
        RecyclerView rows = list.findViewById(R.id.batteries_recycler);
        AppHost.idleUntil(() -> rows.getChildCount() == 4);
        // Tapping "+" expands the actions that include allocation.
        AppHost.tapText(list.getWindow().getDecorView(), "+");
        AppHost.click(list.findViewById(R.id.action_allocation)); // nothing ticked yet: the mistake
        pickSite("科技园站");
        // With nothing ticked, the site dialog still opens, and picking a site gives the
        // not-ticked toast.
        assertEquals("还未勾选电池", ShadowToast.getTextOfLatestToast());

        AppHost.click(rows.getChildAt(1).findViewById(R.id.iv_check));
        AppHost.click(rows.getChildAt(2).findViewById(R.id.iv_check));
        // Ticking rows shows the multiple_actions panel.
        assertEquals(View.VISIBLE, list.findViewById(R.id.multiple_actions).getVisibility());
        AppHost.tapText(list.getWindow().getDecorView(), "+");
        AppHost.click(list.findViewById(R.id.action_allocation));
        // "+" in the site dialog is tapped before the target site is picked.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+");
        pickSite("深大站");
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        // The second toast reports the move, and the adapter's set of ticked uids is then empty.
        assertTrue(((com.elterex.ztdl.android.adapter.SiteBatteryListAdapter) rows.getAdapter()).getCheckedUids().isEmpty());

        List<AllocationListResponseBean.TransferBean> transfers = new ArrayList<>();
        // Reads site 3's transfers directly with the saved session, outside the screen.
        ApiRequests.getAllocationList(session, 3, 1, 10, new BaseObserver<AllocationListResponseBean>() {
            @Override
            public void onSuccess(AllocationListResponseBean model) {
                transfers.addAll(model.data.allocationBeanList);
            }

            @Override
            public void onFailure(int errno, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
        AppHost.idleUntil(() -> transfers.size() == 2);
        // Two transfers exist, and the new one comes first, sending the 2 ticked batteries.
        assertEquals("深大站 2", transfers.get(0).site_name + " " + transfers.get(0).send_count);
    }

    @Test
    public void tickedBatteriesAreReturnedWithATypedReason() throws Exception {
        SiteBatteriesListActivity list = open("13800000003", SiteBatteriesListActivity.class, "1", false);
        RecyclerView rows = list.findViewById(R.id.batteries_recycler);
        AppHost.idleUntil(() -> rows.getChildCount() == 4);
        AppHost.click(list.findViewById(R.id.action_fedback)); // nothing ticked yet: the mistake
        assertEquals("还未勾选电池", ShadowToast.getTextOfLatestToast());

        AppHost.click(rows.getChildAt(1).findViewById(R.id.iv_check));
        AppHost.click(rows.getChildAt(2).findViewById(R.id.iv_check));
        AppHost.click(list.findViewById(R.id.action_fedback));
        Dialog form = ShadowDialog.getLatestDialog();
        // Chooses the other-reason option and types a reason before confirming.
        AppHost.click(form.findViewById(R.id.alert_other_reason));
        ((EditText) form.findViewById(R.id.alert_reason)).setText("外壳裂开");
        AppHost.click(form.findViewById(R.id.alert_positive));
        AppHost.idleUntil(() -> AppHost.screenText(list).contains("0010BD2D7D\n60%\n科技园站\n空闲\n退还中\n"));
        assertEquals("退还申请成功", ShadowToast.getTextOfLatestToast());
        // Both ticked batteries now show the returning state in their rows.
        assertTrue(AppHost.screenText(list).contains("0010BD2D7C\n95%\n科技园站\n空闲\n退还中\n"));
        // Exactly two toasts in total, the not-ticked one and a single success, show the return
        // was sent once.
        AppHost.settle(); // one return request: one success toast after the mistake's
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
