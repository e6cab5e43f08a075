/*
 * Robolectric tests of the failure paths behind the site management jobs: an expired session, a
 * withdrawal the server refuses, a statement page that continues the previous month's group, and
 * deleting a member who is already gone. They reuse SiteManagementJobsTest's helpers together with
 * MoneyJobsTest's open and type. Results are checked through toasts, the started intent, the
 * statement's group info and the saved preferences.
 */
package com.elterex.ztdl.android.activity;

import static com.elterex.ztdl.android.activity.MoneyJobsTest.open;
import static com.elterex.ztdl.android.activity.MoneyJobsTest.type;
import static com.elterex.ztdl.android.activity.SiteManagementJobsTest.drag;
import static com.elterex.ztdl.android.activity.SiteManagementJobsTest.ignore;
import static com.elterex.ztdl.android.activity.SiteManagementJobsTest.members;
import static com.elterex.ztdl.android.activity.SiteManagementJobsTest.profit;
import static com.elterex.ztdl.android.activity.SiteManagementJobsTest.withdraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks, branches and error paths the site profit, statement, withdrawal, transfer and member jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SiteManagementRulesTest {

    @Before
    public void start() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void anExpiredSessionOnTheProfitTransferAndMemberScreensLeadsToLoginWithTheSessionDropped() throws Exception {
        // The session is expired again before each screen, because each logout clears the saved
        // value.
        expire();
        assertLoggedOut(profit());
        expire();
        assertLoggedOut(open(new Intent(RuntimeEnvironment.getApplication(), TransferListActivity.class), TransferListActivity.class));
        expire();
        assertLoggedOut(members());
    }

    @Test
    public void aWithdrawalThatPassesTheScreensChecksButTheServerRefusesSaysSoAndKeepsTheBalances() throws Exception {
        AppHost.signIn("13800000003");
        MyProfitActivity p = profit();
        type(p, R.id.edit_withdrew_amount, "0");
        AppHost.click(p.findViewById(R.id.tv_submit_withdrew));
        // Zero passes the screen's checks, the server refuses it, and the toast joins the screen's
        // prefix to the server message with "::".
        assertEquals("提现失败::amount exceeds the balance", ShadowToast.getTextOfLatestToast());
        // The balances keep their loaded values.
        MoneyJobsTest.assertShows(p, "¥420.50", "¥0.00");
    }

    @Test
    public void aStatementPageThatContinuesTheLastMonthIsMergedIntoItsGroup() throws Exception {
        AppHost.signIn("13800000003");
        MyProfitActivity p = profit();
        // Twelve withdrawals, of 10 to 21 yuan, are more than one page of ten, so the current
        // month spans both pages.
        withdraw(p, 12);
        AppHost.click(p.findViewById(R.id.tv_check_bill));
        SiteCheckBillActivity b = MoneyJobsTest.follow(p, SiteCheckBillActivity.class);
        drag(b.findViewById(R.id.recycler_deposit_detail), -2000);
        // 12 withdrawals this month over both pages make one group of 12, then May, April and March.
        assertEquals("2025-06", b.getGroupInfo(11).getTitle());
        assertTrue(b.getGroupInfo(11).isLastViewInGroup());
        // Position 12 opens the first older month, and position 14 belongs to the oldest, which is
        // three older entries behind the twelve.
        assertEquals("2025-05", b.getGroupInfo(12).getTitle());
        assertEquals("2025-03", b.getGroupInfo(14).getTitle());
    }

    @Test
    public void aMemberRemovedMeanwhileCannotBeDeletedAgain() throws Exception {
        String session = AppHost.signIn("13800000004");
        MemberListActivity m = members();
        // The member is removed through the API while the list stays open, so the list still shows
        // the row.
        ApiRequests.deleteMember(session, 1, 10, ignore());
        AppHost.settle();
        RecyclerView list = m.findViewById(R.id.member_recycler);
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        // Deleting the stale row fails on the server, and the screen shows its failure toast.
        assertEquals("删除失败！", ShadowToast.getTextOfLatestToast());
    }

    private static void expire() {
        // Overwrites the saved session with a value the backend rejects.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", "expired");
    }

    private static void assertLoggedOut(Activity a) {
        // A logged-out screen starts LoginActivity, finishes itself and leaves no saved session.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("", PrefsUtil.getString(a, "3rdsession", ""));
    }
}
