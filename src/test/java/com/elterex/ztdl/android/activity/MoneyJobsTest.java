/*
 * Exercises the deposit and rent screens end to end as signed-in BackendStub accounts: WeChat
 * top-ups, movement lists by month or by site group, and refunds. Balances carry across screens,
 * so tests reopen a screen to read the new figures. Pay flows first fail while WeChat is absent,
 * then call WeChatClient.install, and answers(0) reports the payment. Helpers at the end find
 * rows, fill fields, follow started screens, set picker wheels and fire the pull-to-refresh
 * listener. assertShows matches whole lines, because each piece of screen text ends in a newline.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deposit and rent money, each from the start as a signed-in user against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MoneyJobsTest {

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    // ---------------------------------------------------------------- deposit

    @Test
    public void topUpOfTheDepositEndsUnpaidWithoutWeChatAndIsCreditedOnceWeChatReportsPaid() throws Exception {
        AppHost.signIn("13800000001");
        DepositRechargeActivity a = AppHost.launch(DepositRechargeActivity.class);
        assertShows(a, "¥800.00", "¥500.00", "5000", "微信");
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_deposit_recharge, "100");
        AppHost.click(a.findViewById(R.id.tv_pay_way));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_wx_pay));
        // With an amount typed and WeChat chosen, submitting still stops with a not-installed
        // toast until WeChatClient.install is called.
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        WeChatClient.install();
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        // answers(0) reports the payment as done, the app shows its success dialog, and that
        // dialog's button finishes the screen.
        WeChatClient.answers(0);
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains("支付成功"));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertTrue(a.isFinishing());
        // Both figures rise by the 100 paid: 800 to 900 and 500 to 600.
        assertShows(AppHost.launch(DepositRechargeActivity.class), "¥900.00", "¥600.00");
    }

    @Test
    public void depositMovementsByMonthMineAndTheGroupsWithMonthPickerAndPull() throws Exception {
        AppHost.signIn("13800000001");
        DepositRechargeActivity from = AppHost.launch(DepositRechargeActivity.class);
        AppHost.click(from.findViewById(R.id.tv_deposit_detail));
        DepositDetailActivity d = follow(from, DepositDetailActivity.class);
        assertShows(d, "消费80.00元", "充值100.00元，赠送10积分", "充值300.00元，赠送0积分", "充值500.00元，赠送0积分");

        // The default list holds all of this rider's movements. June 2025 is empty, and April 2025
        // keeps only the 500 top-up.
        pickMonth(d, 2025, 6);
        assertShows(d, "没有数据记录");
        pickMonth(d, 2025, 4);
        assertShows(d, "充值500.00元，赠送0积分", "2025-04-20 12:00:00");
        assertFalse(AppHost.screenText(d).contains("消费80.00元"));
        // The pull returns the list to its unfiltered view, which brings back the 80 spend.
        pull(d);
        assertShows(d, "消费80.00元", "充值500.00元，赠送0积分");

        AppHost.signIn("13800000004");
        // siteid 10 lists the group's movements for account 13800000004 instead of the rider's
        // own.
        Intent group = new Intent(d, DepositDetailActivity.class).putExtra("siteid", 10);
        assertShows(open(group, DepositDetailActivity.class), "消费30.00元", "¥-15.00", "充值400.00元，赠送0积分");
    }

    @Test
    public void refundOfADepositPaymentReloadsTheListAndAnOverdrawnOneIsRefused() throws Exception {
        AppHost.signIn("13800000001");
        DepositRechargeActivity from = AppHost.launch(DepositRechargeActivity.class);
        AppHost.click(from.findViewById(R.id.tv_deposit_refund));
        DepositRefundActivity r = follow(from, DepositRefundActivity.class);
        assertShows(r, "¥500.00", "P250501001", "¥300.00", "P250420001");

        // Refunding row 0 removes P250501001 and lowers both figures by 300, 800 to 500 and 500 to
        // 200. The next row is then refused with code 10006 and stays listed.
        AppHost.click(row(r, R.id.recycler_deposit_refund, 0).findViewById(R.id.tv_submint_refund));
        assertFalse(AppHost.screenText(r).contains("P250501001"));
        AppHost.click(row(r, R.id.recycler_deposit_refund, 0).findViewById(R.id.tv_submint_refund));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("10006"));
        assertShows(r, "P250420001");
        assertShows(AppHost.launch(DepositRechargeActivity.class), "¥500.00", "¥200.00");
    }

    // ---------------------------------------------------------------- rent

    @Test
    public void rentPackageNeedsASelectionAndTheAgreementThenPaysItsPointsOnceWeChatReportsPaid() throws Exception {
        AppHost.signIn("13800000002");
        RentRechargeActivity a = AppHost.launch(RentRechargeActivity.class);
        // The strategy list runs 50, 100 with 10 points, 300, scan, custom amount and the 15.00
        // arrears at positions 0 to 5, which the tests below tap by index.
        assertShows(a, "¥-15.00", "¥50.0", "¥100.0", "赠送10积分", "¥300.0", "扫码充值", "自定义金额", "¥15.00");
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        AppHost.click(row(a, R.id.recycler_rent_strategy, 1));
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        // Submit checks the selection first and the agreement box second, before any pay dialog
        // opens.
        assertEquals("请先阅读并同意充值协议", ShadowToast.getTextOfLatestToast());
        AppHost.click(a.findViewById(R.id.checkbox));
        payInDialog(a.findViewById(R.id.tv_submint_recharge), "¥100.00");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        WeChatClient.install();
        payInDialog(a.findViewById(R.id.tv_submint_recharge), "¥100.00");
        WeChatClient.answers(0);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertTrue(a.isFinishing());
        RentRechargeActivity again = AppHost.launch(RentRechargeActivity.class);
        // The balance goes from -15 + 100 = 85, and the package's 10 points are credited.
        assertShows(again, "¥85.00");
        assertEquals("10", ((TextView) again.findViewById(R.id.tv_rent_point)).getText().toString());
    }

    @Test
    public void arrearsRowPrefillsTheDebtWhichIsPaidOnceTheAgreementIsTicked() throws Exception {
        AppHost.signIn("13800000002");
        RentRechargeActivity from = AppHost.launch(RentRechargeActivity.class);
        AppHost.click(row(from, R.id.recycler_rent_strategy, 5));
        CustomRechargeActivity c = follow(from, CustomRechargeActivity.class);
        // The arrears row opens the custom screen with the 15.0 debt prefilled; this screen's
        // agreement toast text differs from the package screen's.
        assertEquals("15.0", ((EditText) c.findViewById(R.id.edit_deposit_recharge)).getText().toString());
        WeChatClient.install();
        AppHost.click(c.findViewById(R.id.tv_submint_recharge));
        assertEquals(" 请先阅读并勾选充值协议", ShadowToast.getTextOfLatestToast());
        AppHost.click(c.findViewById(R.id.checkbox));
        AppHost.click(c.findViewById(R.id.tv_submint_recharge));
        WeChatClient.answers(0);
        assertTrue(AppHost.dialogText().contains("支付成功"));

        RentRechargeActivity after = AppHost.launch(RentRechargeActivity.class);
        // Paying the 15 debt brings the balance to 0.00, and the arrears amount is no longer
        // shown.
        assertShows(after, "¥0.00");
        assertFalse(AppHost.screenText(after).contains("¥15.00"));
    }

    @Test
    public void scannedBatteryRentForMonthsWithInsuranceIsPaid() throws Exception {
        AppHost.signIn("13800000001");
        RentRechargeActivity from = AppHost.launch(RentRechargeActivity.class);
        AppHost.click(row(from, R.id.recycler_rent_strategy, 3));
        ScalingScannerActivity scanner = follow(from, ScalingScannerActivity.class);
        // Hands a QR result to handleResult as a scan would; the scanned uid opens the rent screen
        // at 30 per month with an optional 20 insurance.
        scanner.handleResult(new com.google.zxing.Result("0010BD2D7B", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        ScanRechargeActivity s = follow(scanner, ScanRechargeActivity.class);
        assertShows(s, "30.0", "+20.0", "1");

        AppHost.click(s.findViewById(R.id.iv_add_month));
        AppHost.click(s.findViewById(R.id.iv_add_month));
        // Two taps raise the months from 1 to 3, so 3 × 30 = 90; ticking insurance makes the pay
        // dialog show 90 + 20 = 110.
        assertShows(s, "90.0", "3");
        AppHost.click(s.findViewById(R.id.tv_submit_recharge));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        AppHost.click(s.findViewById(R.id.checkbox));
        AppHost.click(s.findViewById(R.id.radiobtn_insure));
        WeChatClient.install();
        payInDialog(s.findViewById(R.id.tv_submit_recharge), "¥110.00");
        WeChatClient.answers(0);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive)); // its texts are blank
        assertTrue(s.isFinishing());
        // This rider's rent balance stands at 40 in the other tests here, so 40 + 110 = 150.
        assertShows(AppHost.launch(RentRechargeActivity.class), "¥150.00");
    }

    @Test
    public void rentMovementsTypedMineAndTheGroups() throws Exception {
        AppHost.signIn("13800000001");
        RentRechargeActivity from = AppHost.launch(RentRechargeActivity.class);
        AppHost.click(from.findViewById(R.id.tv_rent_detail));
        RentDetailActivity mine = follow(from, RentDetailActivity.class);
        assertShows(mine, "消费80.00元", "¥40.00", "充值100.00元，赠送10积分");
        // March 2025 has no records for this rider but does have records for the site group below.
        pickMonth(mine, 2025, 3);
        assertShows(mine, "没有数据记录");

        AppHost.signIn("13800000004");
        Intent group = new Intent(mine, RentDetailActivity.class).putExtra("siteid", 10);
        RentDetailActivity g = open(group, RentDetailActivity.class);
        assertShows(g, "消费80.00元", "消费30.00元", "¥-15.00");
        pickMonth(g, 2025, 3);
        assertShows(g, "充值400.00元，赠送0积分", "2025-03-31 18:00:00");
    }

    @Test
    public void rentPaymentRefundedReloadsTheListAndTheOverdrawnOneIsRefused() throws Exception {
        AppHost.signIn("13800000001");
        RentRechargeActivity from = AppHost.launch(RentRechargeActivity.class);
        AppHost.click(row(from, R.id.recycler_rent_strategy, 4));
        CustomRechargeActivity c = follow(from, CustomRechargeActivity.class);
        type(c, R.id.edit_deposit_recharge, "50");
        AppHost.click(c.findViewById(R.id.checkbox));
        WeChatClient.install();
        AppHost.click(c.findViewById(R.id.tv_submint_recharge));
        WeChatClient.answers(0);

        RentRechargeActivity a = AppHost.launch(RentRechargeActivity.class);
        AppHost.click(a.findViewById(R.id.tv_rent_refund));
        RefundRentActivity r = follow(a, RefundRentActivity.class);
        assertShows(r, "¥90.00", "¥50.00", "¥100.00", "P250501002");
        // After the 50 top-up the balance is 40 + 50 = 90. Row 1 is refused with 10006, while row
        // 0, the 50 payment, is refunded, its row goes and the balance returns to 40.
        AppHost.click(row(r, R.id.recycler_refund_rent, 1).findViewById(R.id.tv_submint_refund));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("10006"));
        AppHost.click(row(r, R.id.recycler_refund_rent, 0).findViewById(R.id.tv_submint_refund));
        assertShows(r, "P250501002");
        assertFalse(AppHost.screenText(r).contains("¥50.00"));
        assertShows(AppHost.launch(RentRechargeActivity.class), "¥40.00");
    }

    // ---------------------------------------------------------------- helpers

    static void assertShows(Activity a, String... texts) {
        // Each text must be followed by a newline, so ¥50.0 cannot match inside ¥50.00 and a
        // partial amount fails.
        String screen = AppHost.screenText(a);
        for (String t : texts) {
            assertTrue(t + " not in:\n" + screen, screen.contains(t + "\n"));
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) throws InterruptedException {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.settle();
        return a;
    }

    /** Opens the screen that the given one started last, with the Intent it put. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        // Checks the started class before building it, so a wrong navigation fails with both names
        // instead of a cast error.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next, screen);
    }

    static View row(Activity a, int list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here; the class's 1000dp tall screen lets rows up to position 5 lay out.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps submit, then WeChat and pay in the PayDialog that shows the amount. */
    static void payInDialog(View submit, String amount) throws InterruptedException {
        AppHost.click(submit);
        // The pay dialog must show the amount as a whole line before WeChat and pay are tapped.
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains(amount + "\n"));
        Dialog pay = ShadowDialog.getLatestDialog();
        AppHost.click(pay.findViewById(R.id.rb_wx_pay));
        AppHost.click(pay.findViewById(R.id.btn_pay));
    }

    /** tv_select_month, then the year and month wheels and the confirm button of the picker. */
    static void pickMonth(Activity a, int year, int month) throws InterruptedException {
        AppHost.click(a.findViewById(R.id.tv_select_month));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Searches the picker's whole view tree for both wheels and the view labelled OK.
        View confirm = setWheels((ViewGroup) picker.getWindow().getDecorView(), year, month, a.getString(R.string.btn_ok));
        AppHost.click(confirm);
    }

    private static View setWheels(ViewGroup g, int year, int month, String ok) {
        View confirm = null;
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) v;
                // A wheel whose maximum is 12 is taken as the month and any other as the year;
                // NumberPicker is tested before ViewGroup, so its inner views are never searched.
                wheel.setValue(wheel.getMaxValue() == 12 ? month : year);
            } else if (v instanceof ViewGroup) {
                View c = setWheels((ViewGroup) v, year, month, ok);
                // Keeps a confirm view found in a subtree without losing one found earlier; the
                // last match wins.
                confirm = c != null ? c : confirm;
            } else if (v instanceof TextView && ok.contentEquals(((TextView) v).getText())) {
                confirm = v;
            }
        }
        return confirm;
    }

    /** A pull on the SwipeRefreshLayout: the listener the screen set is told to refresh. */
    static void pull(Activity a) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading it by
        // reflection and calling onRefresh runs the screen's refresh without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        AppHost.settle();
    }
}
