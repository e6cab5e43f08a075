/*
 * Robolectric tests that drive the deposit, custom, rent and scan recharge screens, the WeChat pay
 * callback, session expiry and the deposit detail's month grouping through their views, then
 * assert on toasts, started intents and shown text. Each test begins signed in through start, and
 * the MoneyJobsTest helpers (open, type, row, assertShows, payInDialog) and AppHost do the
 * clicking and the waiting. Most checks click a submit view and read back the toast it raised
 * through submit.
 */
package com.elterex.ztdl.android.activity;

import static com.elterex.ztdl.android.activity.MoneyJobsTest.assertShows;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.open;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.payInDialog;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.row;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.GroupInfo;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks, branches and error paths that the deposit and rent money jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MoneyRulesTest {
    /**
     * The application context, used to build intents and to read and write the stored session.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs before every test, so each one starts from a freshly prepared host signed in as the
        // same rider.
        AppHost.prepare();
        AppHost.signIn("13800000001");
    }

    /**
     * Returns the latest toast of the whole run, so a click that raises none hands back an earlier
     * toast (or null) rather than an empty result.
     */
    private static String submit(Activity a, int id) throws InterruptedException {
        AppHost.click(a.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void depositAmountMustBeANumberUpToTheShownLimitAndAlipayChecksItsApp() throws Exception {
        DepositRechargeActivity a = AppHost.launch(DepositRechargeActivity.class);
        type(a, R.id.edit_deposit_recharge, "1.2.3"); // the decimal watcher leaves "1.2."
        // The amount "1.2." is rejected by the format check before any limit is tested.
        assertEquals("充值金额格式", submit(a, R.id.tv_submint_recharge));
        type(a, R.id.edit_deposit_recharge, "5000.01");
        // Only a cent above 5000 fails the amount rule, which makes 5000 the largest amount
        // accepted.
        assertEquals("不符合充值规则", submit(a, R.id.tv_submint_recharge));
        type(a, R.id.edit_deposit_recharge, "5000");
        // With 5000 accepted, the pay-way dialog switches the method to Alipay, and the next check
        // reached is whether its app is present.
        AppHost.click(a.findViewById(R.id.tv_pay_way));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_ali_pay));
        assertShows(a, "支付宝");
        assertEquals("未安装支付宝", submit(a, R.id.tv_submint_recharge));
    }

    @Test
    public void customAmountAgreementIsCheckedOnlyOnTheWeChatPathAndAZeroAmountIsRefusedByTheServer() throws Exception {
        CustomRechargeActivity c = open(new Intent(app, CustomRechargeActivity.class), CustomRechargeActivity.class);
        // Opened with no extras, the custom screen shows an amount of 0.0.
        assertShows(c, "0.0");
        AppHost.click(c.findViewById(R.id.tv_pay_way));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_ali_pay));
        // The agreement box is still unticked, yet the Alipay path stops at the missing app, so
        // that path never checks the agreement.
        assertEquals("未安装支付宝", submit(c, R.id.tv_submint_recharge));
        AppHost.click(c.findViewById(R.id.tv_pay_way));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_wx_pay));
        // WeChat is made present here, so the WeChat path gets past its app check and reaches the
        // agreement check.
        WeChatClient.install();
        assertEquals(" 请先阅读并勾选充值协议", submit(c, R.id.tv_submint_recharge));
        AppHost.click(c.findViewById(R.id.checkbox));
        // Once the agreement is ticked, the zero amount reaches the server, and its errno 10002
        // comes back as the toast.
        assertTrue(submit(c, R.id.tv_submint_recharge).startsWith("errno =  10002"));
    }

    @Test
    public void rentGridFixedRowsOnlyOpenTheirScreensAndWithoutDebtNoArrearsRowShows() throws Exception {
        RentRechargeActivity a = AppHost.launch(RentRechargeActivity.class);
        // Row 5 is the arrears row, and it is hidden while the rider owes nothing.
        assertFalse(row(a, R.id.recycler_rent_strategy, 5).findViewById(R.id.arrearage_LinearLayout).isShown());
        AppHost.click(row(a, R.id.recycler_rent_strategy, 3));
        // Row 3 starts a screen whose extras carry recharge=true.
        assertEquals(Boolean.TRUE, shadowOf(a).getNextStartedActivity().getExtras().get("recharge"));
        AppHost.click(row(a, R.id.recycler_rent_strategy, 4));
        assertEquals(CustomRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(a.findViewById(R.id.checkbox));
        // The agreement is ticked but no amount row is selected, so submitting is refused.
        assertEquals("请选择充值金额", submit(a, R.id.tv_submint_recharge));
        AppHost.click(row(a, R.id.recycler_rent_strategy, 2));
        // A second tap on the same row keeps it selected, since the pay dialog afterwards still
        // shows ¥300.00.
        AppHost.click(row(a, R.id.recycler_rent_strategy, 2));
        payInDialog(a.findViewById(R.id.tv_submint_recharge), "¥300.00");
    }

    @Test
    public void refundTappedBeforeTheStrategyArrivesDoesNothing() throws Exception {
        // the strategy is asked for on resume; the tap comes before its reply
        RentRechargeActivity a = Robolectric.buildActivity(RentRechargeActivity.class).create().start().get();
        // The activity was only created and started, never resumed, so the strategy request has
        // not gone out when this click runs.
        a.findViewById(R.id.tv_rent_refund).performClick();
        // With no strategy loaded, the refund tap starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void scanRechargeMonthsStayWithin1To12AndInsuranceIsOneOfTwoChoices() throws Exception {
        ScanRechargeActivity s = scan("0010BD2D7B");
        AppHost.click(s.findViewById(R.id.iv_sub_month));
        // Subtracting from one month leaves it at 1, at 30.0 for that month.
        assertShows(s, "1", "30.0");
        // Twelve additions from 1 would reach 13, but the count stops at 12, giving 12 × 30.0 =
        // 360.0.
        for (int i = 0; i < 12; i++) {
            AppHost.click(s.findViewById(R.id.iv_add_month));
        }
        assertShows(s, "12", "360.0");
        AppHost.click(s.findViewById(R.id.checkbox));
        CompoundButton insured = s.findViewById(R.id.radiobtn_insure);
        AppHost.click(insured);
        AppHost.click(s.findViewById(R.id.radiobtn_no_discount));
        // The insured and no-discount buttons exclude each other, so choosing no discount clears
        // the insurance.
        assertFalse(insured.isChecked());
        payInDialog(s.findViewById(R.id.tv_submit_recharge), "¥360.00");
        AppHost.click(insured);
        // Choosing insurance again raises the 12-month total from 360.00 to 380.00, which is 20
        // more.
        payInDialog(s.findViewById(R.id.tv_submit_recharge), "¥380.00");
    }

    @Test
    public void scanRechargeWithoutInsuranceOffersOneRateAndAnEmptyScanClosesTheScreen() throws Exception {
        ScanRechargeActivity s = scan("0010BD2D7D");
        // This battery is charged at a single rate of 25.0, and its without-insurance choice is
        // hidden.
        assertShows(s, "25.0");
        assertFalse(s.findViewById(R.id.ll_without_insurace).isShown());
        AppHost.click(s.findViewById(R.id.iv_add_month));
        AppHost.click(s.findViewById(R.id.checkbox));
        // One addition makes it 2 months, and 2 × 25.0 gives ¥50.00.
        payInDialog(s.findViewById(R.id.tv_submit_recharge), "¥50.00");
        // An empty uid makes the scan screen finish itself.
        assertTrue(scan("").isFinishing());
    }

    private ScanRechargeActivity scan(String uid) throws InterruptedException {
        // Opens the scan recharge screen with the scanned battery uid passed as the "uid" extra.
        return open(new Intent(app, ScanRechargeActivity.class).putExtra("uid", uid), ScanRechargeActivity.class);
    }

    @Test
    public void onlyAPaidOrderOfThisScreenIsConfirmed() throws Exception {
        WeChatClient.install();
        DepositRechargeActivity a = AppHost.launch(DepositRechargeActivity.class);
        // An answer that arrives before any order exists must not confirm anything.
        WeChatClient.answers(0); // no order yet
        type(a, R.id.edit_deposit_recharge, "100");
        AppHost.click(a.findViewById(R.id.tv_submint_recharge));
        WeChatClient.answers(-2); // cancelled
        // An auth response is not a payment, so the entry screen just finishes.
        WXPayEntryActivity entry = WeChatClient.answers(new SendAuth.Resp()); // not a payment
        assertTrue(entry.isFinishing());
        // The callback reports success, but the screen asks the server, and the server answers
        // errno 10005 because the order is unpaid.
        WeChatClient.answers(new PayResp()); // says paid (errCode 0), but nothing paid the order
        AppHost.idleUntil(() -> "errno =  10005; msg = order not paid".equals(ShadowToast.getTextOfLatestToast()));
        // No confirmation dialog appears for the unpaid order.
        assertEquals("", AppHost.dialogText());
        assertShows(AppHost.launch(DepositRechargeActivity.class), "¥800.00");
    }

    @Test
    public void anExpiredSessionSendsToLoginExceptFromTheDepositDetailWhichOnlyLogsIt() throws Exception {
        // A session value the server rejects as expired.
        PrefsUtil.putString(app, "3rdsession", "expired");
        Activity d = open(new Intent(app, DepositDetailActivity.class), DepositDetailActivity.class);
        // The deposit detail only logs the expiry and starts nothing.
        assertNull(shadowOf(d).getNextStartedActivity());
        Activity r = open(new Intent(app, RentDetailActivity.class), RentDetailActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertTrue(r.isFinishing());
        // Rent detail sends the user to login, finishes itself and removes the stored session.
        assertNull(PrefsUtil.getString(app, "3rdsession", null));
        // The session is stored again because rent detail cleared it, and the scan screen needs it
        // present to be tested.
        PrefsUtil.putString(app, "3rdsession", "expired");
        ScanRechargeActivity s = scan("0010BD2D7B");
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsUtil.getString(app, "3rdsession", null));
    }

    @Test
    public void monthHeadersMarkTheFirstAndLastRowOfEachMonth() throws Exception {
        DepositDetailActivity d = open(new Intent(app, DepositDetailActivity.class), DepositDetailActivity.class);
        // Rows 0 to 2 share the first month title, so only row 0 is first and only row 2 is last.
        GroupInfo may = d.getGroupInfo(0);
        assertEquals("2025-05", may.getTitle());
        assertTrue(may.isFirstViewInGroup() && !may.isLastViewInGroup());
        assertTrue(d.getGroupInfo(2).isLastViewInGroup());
        GroupInfo april = d.getGroupInfo(3);
        assertEquals("2025-04", april.getTitle());
        // Row 3 is alone in its month, so it is both first and last of its group.
        assertTrue(april.isFirstViewInGroup() && april.isLastViewInGroup());
        // An index past the last row gives no group info.
        assertNull(d.getGroupInfo(4));
    }
}
