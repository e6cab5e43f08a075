/*
 * End-to-end Robolectric tests of the site owner's and the group's management screens: profit and
 * withdrawal, the monthly statement, withdrawal records, incoming transfers with scan
 * confirmation, and group members. Each test signs in, sometimes seeds the backend through
 * ApiRequests or BackendStub and settles, then opens its screen with the extras its caller puts.
 * It drives the screen with clicks, typed text, synthetic touch drags and a simulated scan. The
 * static helpers profit, members, withdraw, drag and ignore are also used by
 * SiteManagementRulesTest, while open, type, follow, row and assertShows come from MoneyJobsTest.
 */
package com.elterex.ztdl.android.activity;

import static com.elterex.ztdl.android.activity.MoneyJobsTest.assertShows;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.follow;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.open;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.row;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.stub.BackendStub;
import com.elterex.ztdl.android.views.OrientationDividerDecoration;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Site profit, statements, withdrawals, transfers and group members, each from the
 * start as the site owner (13800000003) or the group (13800000004), on the screen its caller opens
 * with the extras that caller puts, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteManagementJobsTest {

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    // ---------------------------------------------------------------- profit

    @Test
    public void withdrawalNeedsAnAmountWithinTheBalanceThenTheBalancesReload() throws Exception {
        AppHost.signIn("13800000003");
        MyProfitActivity p = profit();
        // The profit screen for site 1 loads three amounts and the cap line, and the cap equals
        // the first amount.
        assertShows(p, "¥420.50", "¥200.00", "¥0.00", "本次最多可提现¥420.50");
        AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        // An empty field is rejected with a toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(p, R.id.edit_withdrew_amount, "500");
        AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        // 500 is over the 420.50 cap, and the toast writes the cap without its trailing zero, as
        // 420.5.
        assertEquals("本次最多可提现420.5元", ShadowToast.getTextOfLatestToast());
        type(p, R.id.edit_withdrew_amount, ".");
        AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        // A lone dot is treated like a blank field and gets the same toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        AppHost.click(p.findViewById(R.id.tv_all_cash));
        // The all-cash button fills the field with the whole cap, shown as 420.5.
        assertShows(p, "420.5");
        type(p, R.id.edit_withdrew_amount, "100.5");
        AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        assertEquals("提现请求提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // After the 100.50 withdrawal the balances reload: the cap falls to 420.50 − 100.50 =
        // 320.00, and 100.50 now shows on the screen.
        assertShows(p, "¥320.00", "¥100.50", "本次最多可提现¥320.00");
    }

    @Test
    public void statementByMonthWithMonthPickerPullAndLoadMore() throws Exception {
        AppHost.signIn("13800000003");
        MyProfitActivity p = profit();
        // Ten withdrawals, of 10 to 19 yuan, add ten statement entries for the current month and
        // fill the first page.
        withdraw(p, 10);
        AppHost.click(p.findViewById(R.id.tv_check_bill));
        SiteCheckBillActivity b = follow(p, SiteCheckBillActivity.class);
        RecyclerView list = b.findViewById(R.id.recycler_deposit_detail);
        assertShows(b, "对账单", "选择月份");
        // The adapter counts the entries plus one footer row: 10 rows on the first page + 1.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        drag(list, -2000);
        // The long upward drag loads the next page and adds three older entries, for 13 + 1.
        assertEquals(13 + 1, list.getAdapter().getItemCount());
        // Scrolling to the last entry binds the oldest row so its text appears in the screen text.
        list.scrollToPosition(13);
        AppHost.settle();
        assertShows(b, "收益结算60.00元", "2025-03-01 09:00:00", "¥560.50");

        // Picking a month reloads only that month, so the older settlement row is gone.
        MoneyJobsTest.pickMonth(b, 2025, 4);
        assertShows(b, "收益提现200.00元", "¥360.50");
        assertFalse(AppHost.screenText(b).contains("收益结算60.00元"));
        MoneyJobsTest.pull(b);
        // The pull drops the month filter and reloads the first page: 10 entries plus the footer
        // again.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalsByMonthWithMonthPickerAndPull() throws Exception {
        AppHost.signIn("13800000003");
        MyProfitActivity p = profit();
        // Two withdrawals, of 10 and 11 yuan, join the existing 200.00 withdrawal in the record
        // list.
        withdraw(p, 2);
        AppHost.click(p.findViewById(R.id.tv_withdrew_record));
        WithdrewRecordActivity w = follow(p, WithdrewRecordActivity.class);
        assertShows(w, "提现记录", "收益提现10.00元", "收益提现11.00元", "收益提现200.00元", "2025-04-10 09:00:00");
        // The month filter hides the two new withdrawals, and the pull clears it so all of them
        // show again.
        MoneyJobsTest.pickMonth(w, 2025, 4);
        assertShows(w, "收益提现200.00元");
        assertFalse(AppHost.screenText(w).contains("收益提现10.00元"));
        MoneyJobsTest.pull(w);
        assertShows(w, "收益提现10.00元", "收益提现200.00元");
    }

    // ---------------------------------------------------------------- transfers

    @Test
    public void transfersToReceivePageByPullAndLoadMoreAndARowOpensItsConfirmation() throws Exception {
        String session = AppHost.signIn("13800000003");
        // Ten allocations of one battery to site 2 create ten transfers to receive; ignore()
        // throws if any of them is refused.
        for (int i = 0; i < 10; i++) {
            ApiRequests.allocateToSite(session, 2, new String[]{"0010BD2D7C"}, ignore());
        }
        // Settles before opening the list, so its first load sees all ten new transfers.
        AppHost.settle();
        TransferListActivity t = open(new Intent(RuntimeEnvironment.getApplication(), TransferListActivity.class), TransferListActivity.class);
        RecyclerView list = t.findViewById(R.id.confirm_recyclerview);
        // The first page holds ten of the eleven transfers, and this adapter adds no footer row.
        assertEquals(10, list.getAdapter().getItemCount());
        drag(t.findViewById(R.id.refreshLayout), -2000);
        // Loading more brings in the eleventh, older transfer.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        AppHost.settle();
        // Back at the top, a downward drag refreshes and drops the second page, returning the
        // count to ten.
        drag(t.findViewById(R.id.refreshLayout), 2000);
        assertEquals(10, list.getAdapter().getItemCount());
        drag(t.findViewById(R.id.refreshLayout), -2000);
        // After loading more again, scrolling to index 10 binds the older transfer whose row text
        // is asserted.
        list.scrollToPosition(10);
        AppHost.settle();
        assertShows(t, "T250610001", "深大站", "申请 2  发货 2  收货 0");
        // Tapping that row opens ConfirmDetailActivity for it, and the title carries its id.
        AppHost.click(row(t, R.id.confirm_recyclerview, 10));
        assertShows(follow(t, ConfirmDetailActivity.class), "收货确认-编号1", "调拨", "2", "0");
    }

    @Test
    public void eachScannedBatteryIsConfirmedAndTheLastOneClosesTheTransfer() throws Exception {
        AppHost.signIn("13800000003");
        // Opened directly with id 1, as a transfer row opens it.
        ConfirmDetailActivity c = open(new Intent(RuntimeEnvironment.getApplication(), ConfirmDetailActivity.class).putExtra("id", 1), ConfirmDetailActivity.class);
        assertShows(c, "收货确认-编号1", "申请", "发货", "确认", "2", "0");
        scan(c, "0010BD2D7C");
        // A battery outside this transfer is refused, and the server's message follows the
        // screen's failure prefix.
        assertEquals("确认失败：battery is not in this transfer", ShadowToast.getTextOfLatestToast());
        scan(c, "0010BD2D7D");
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // A valid scan moves the confirmed count from 0 to 1 while the screen stays open.
        assertShows(c, "2", "1");
        assertFalse(c.isFinishing());
        // The code wraps the uid between "uid=" and ">" and is still accepted; confirming the last
        // battery closes the transfer and finishes the activity.
        scan(c, "uid=0010BD2D7E>ztdl");
        assertEquals("确认收货完成", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
    }

    // ---------------------------------------------------------------- members

    @Test
    public void membersPageByPageAndASwipedRowIsDeleted() throws Exception {
        String session = AppHost.signIn("13800000004");
        // Nine new users log in and are added to group 10, so with the two existing members there
        // are 11: the first page shows 10 plus a footer.
        for (int i = 0; i < 9; i++) {
            BackendStub.login("1370000000" + i);
            ApiRequests.addMember(session, "1370000000" + i, "10", ignore());
        }
        AppHost.settle();
        MemberListActivity m = members();
        RecyclerView list = m.findViewById(R.id.member_recycler);
        assertShows(m, "成员列表", "王小明", "13800000001", "2025-02-01 10:00:00");
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Drawing the list once into an offscreen bitmap runs the item decoration, which gives the
        // divider its bounds.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // The divider Drawable is a private field, so it is read by reflection; after drawing, its
        // bounds are those of the last line drawn, 2 px high.
        Field divider = OrientationDividerDecoration.class.getDeclaredField("divider");
        divider.setAccessible(true); // a line under the last row drawn, across the list
        int bottom = list.getChildAt(list.getChildCount() - 1).getBottom();
        assertEquals(new Rect(0, bottom, list.getWidth(), bottom + 2), ((Drawable) divider.get(list.getItemDecorationAt(0))).getBounds());
        drag(list, -3000);
        // Loading more shows all 11 members plus the footer.
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        // Dragging back down puts position 0 on screen again so it has a view holder.
        drag(list, 3000);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        swipeLeft(list, first);
        // The swipe leaves the row's content shifted left by exactly the delete button's width,
        // within half a pixel.
        assertEquals(-first.findViewById(R.id.tv_delete).getWidth(), first.findViewById(R.id.ll_content).getTranslationX(), 0.5f);
        AppHost.click(first.findViewById(R.id.tv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.screenText(m).contains("13800000001"));
        // A freshly opened member list also lacks the number, which shows the deletion reached the
        // backend and not just the adapter.
        assertFalse(AppHost.screenText(members()).contains("13800000001"));
    }

    @Test
    public void memberIsAddedByAValidPhoneNumberOfAUserNotYetInTheGroup() throws Exception {
        AppHost.signIn("13800000004");
        BackendStub.login("13700000000");
        AddMemberActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class).putExtra("siteid", "10"), AddMemberActivity.class);
        type(a, R.id.edit_phone, "1370000");
        AppHost.click(a.findViewById(R.id.btn_add));
        // Seven digits fail the screen's phone check.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "13800000002");
        AppHost.click(a.findViewById(R.id.btn_add));
        // A valid number that is already a member passes the screen's check, the server refuses
        // it, and its errno and message appear in the toast.
        assertEquals("errno = 10005; msg = already a member", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "13700000000");
        AppHost.click(a.findViewById(R.id.btn_add));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The new member appears alongside the two existing ones.
        assertShows(members(), "13800000001", "13800000002", "13700000000");
    }

    // ---------------------------------------------------------------- helpers

    /** MyProfitActivity as SiteDetailActivity's tv_my_profit opens it for site 1. */
    static MyProfitActivity profit() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class).putExtra("siteid", "1"), MyProfitActivity.class);
    }

    /** MemberListActivity as GroupDetailActivity's tv_member_list opens it for group 10. */
    static MemberListActivity members() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("siteid", "10"), MemberListActivity.class);
    }

    /** n withdrawals of 10, 11, … yuan on the profit screen. */
    static void withdraw(MyProfitActivity p, int n) throws InterruptedException {
        // Each submit is a separate withdrawal; for n = 12 the total is 10 + 11 + … + 21 = 186,
        // which stays under the 420.50 balance, so every one succeeds.
        for (int i = 0; i < n; i++) {
            type(p, R.id.edit_withdrew_amount, "" + (10 + i));
            AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        }
    }

    /** A slow vertical finger drag over the view (negative dy: up), then the refresh layouts' delays run out. */
    static void drag(View v, float dy) throws InterruptedException {
        // The drag starts at the centre of the view.
        gesture(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A finger moving left over the row, then one frame drawn so the row shows where it stopped. */
    static void swipeLeft(RecyclerView list, View row) throws InterruptedException {
        // The finger starts at 80% of the row's width and at its vertical middle, then travels
        // left by 60% of the width.
        gesture(list, row.getWidth() * 0.8f, row.getY() + row.getHeight() / 2f, -row.getWidth() * 0.6f, 0);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void gesture(View v, float x, float y, float dx, float dy) throws InterruptedException {
        // All events share the down time t, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events at 50 ms steps spread dx and dy evenly; with dy = -2000, each step moves
        // 200 px.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        // UP comes 1000 ms after DOWN, 500 ms after the last move, at the full offset.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppHost.settle();
    }

    /** tv_scan, the scanner reading the code, and its answer handed back to the screen. */
    static void scan(Activity screen, String code) throws InterruptedException {
        AppHost.click(screen.findViewById(R.id.tv_scan));
        // The screen starts the scanner for a result, and that intent is reused to build the
        // scanner so it sees the same extras.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScalingScannerActivity scanner = Robolectric.buildActivity(ScalingScannerActivity.class, scan).setup().get();
        // handleResult receives a QR result directly, with no camera; the result the scanner sets
        // is then delivered back to the screen through receiveResult.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHost.settle();
    }

    /**
     * Observer for seeding calls whose reply is not needed: success and finish do nothing, and a
     * failure throws an AssertionError carrying errno and message.
     */
    static <T extends BaseResponseBean> BaseObserver<T> ignore() {
        return new BaseObserver<T>() {
            @Override
            public void onSuccess(T model) {
            }

            @Override
            public void onFailure(int errno, String msg) {
                throw new AssertionError(errno + " " + msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }
}
