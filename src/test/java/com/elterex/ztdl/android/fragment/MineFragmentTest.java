/*
 * Drives the Mine tab for several test accounts, starting from the login screen, and checks
 * account figures, the role stored in prefs and which rows each role or verification state shows.
 * It also tests the customer-service sheet. mineTab removes the stored role first, so waiting for
 * a role other than -1 shows the tab's account load has finished. sheet() and row() find a shown
 * dialog's text views so clicks can be made by label. The last test empties the loaded
 * service-number list by reflection to reach the toast path.
 */
package com.elterex.ztdl.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.MainActivity;
import com.elterex.ztdl.android.bean.MyAccount;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account and real-name status on the "mine" tab, from the start as a user who logged in before. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of each mineTab sign-in.
        AppHost.prepare();
    }

    private static MainActivity mineTab(String phone) throws Exception {
        // Several mineTab calls share one test, so removing the previous account's role keeps the
        // wait below from passing at once.
        PrefsUtil.remove(RuntimeEnvironment.getApplication(), "role");
        AppHost.signIn(phone);
        // With a session already stored, launching LoginActivity leads straight to MainActivity,
        // which follow returns.
        MainActivity main = AppHost.follow(AppHost.launch(LoginActivity.class), MainActivity.class);
        main.findViewById(R.id.navigation_mine).performClick();
        AppHost.idleUntil(() -> PrefsUtil.getInt(main, "role", -1) != -1);
        AppHost.settle();
        return main;
    }

    private static boolean shows(MainActivity main, int id) {
        // Both GONE and INVISIBLE count as not shown.
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheAccountAndStoresTheRole() throws Exception {
        MainActivity main = mineTab("13800000001");
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("¥40.00", ((TextView) main.findViewById(R.id.tv_rent)).getText().toString());
        assertEquals("¥800.00", ((TextView) main.findViewById(R.id.tv_total_deposit)).getText().toString());
        assertFalse(shows(main, R.id.tv_is_auth) || shows(main, R.id.ll_real_name));
        // This account stores role 1 and gets neither the store row nor the group row.
        assertEquals(1, PrefsUtil.getInt(main, "role", -1));
        assertFalse(shows(main, R.id.ll_my_store) || shows(main, R.id.ll_my_group));
    }

    @Test
    public void rolesAndVerificationPickTheRows() throws Exception {
        MainActivity owner = mineTab("13800000003");
        assertTrue(shows(owner, R.id.ll_my_store) && !shows(owner, R.id.ll_my_group));
        MainActivity group = mineTab("13800000004");
        assertTrue(!shows(group, R.id.ll_my_store) && shows(group, R.id.ll_my_group));
        // The group account stores role 4.
        assertEquals(4, PrefsUtil.getInt(group, "role", -1));
        MainActivity unverified = mineTab("13800000002");
        assertTrue(shows(unverified, R.id.tv_is_auth) && shows(unverified, R.id.ll_real_name));
        // A negative rent keeps its sign after the currency mark, giving ¥-15.00.
        assertEquals("¥-15.00", ((TextView) unverified.findViewById(R.id.tv_rent)).getText().toString());
    }

    /** The rows of the action sheet that is shown last. */
    private static ViewGroup sheet() throws InterruptedException {
        AppHost.settle(); // lets ButterKnife's debounce take clicks again
        Dialog d = ShadowDialog.getLatestDialog();
        // The sheet must still be open before its rows are searched.
        assertTrue(d.isShowing());
        return (ViewGroup) d.findViewById(android.R.id.content);
    }

    /**
     * Depth-first over the children in order, so the first matching TextView wins and null means
     * none matched.
     */
    private static TextView row(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof ViewGroup) {
                TextView t = row((ViewGroup) v, text);
                if (t != null) {
                    return t;
                }
            } else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void customServiceDialsThePickedNumber() throws Exception {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.ll_custom_center).performClick();
        ViewGroup sheet = sheet();
        assertTrue(row(sheet, "400-000-0000") != null);
        // Picking a number closes the sheet and opens the dialer with exactly that number.
        row(sheet, "0755-0000-0000").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-0000-0000", dial.getDataString());
    }

    @Test
    public void customServiceCancelDialsNothingAndAnEmptyListToasts() throws Exception {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.ll_custom_center).performClick();
        // The cancel row closes the sheet without starting any activity.
        row(sheet(), "取消").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The fragment is found by the container it sits in, and its private account field is read
        // by reflection.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_content);
        Field account = MineFragment.class.getDeclaredField("account");
        account.setAccessible(true);
        ((MyAccount) account.get(mine)).data.srvnumberlist.clear();
        // Lets the click debounce accept the next click.
        AppHost.settle();
        main.findViewById(R.id.ll_custom_center).performClick();
        AppHost.settle();
        // With no numbers configured, the click shows a toast and starts no activity.
        assertEquals("后台服务器还未配置客服电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
