/*
 * Drives the site-management screens through AppHost by signing in as a store owner or a group
 * account, opening the Mine tab and following into the site list. Each test then asserts on
 * rendered text, started intents, toasts and dialogs. mySites chains sign-in, launch, tab switch
 * and row click, and every test relies on AppHost.prepare() having run first. Two tests skip the
 * list and build SiteDetailActivity or GroupDetailActivity from an Intent carrying a Site made by
 * site(), so they can choose siteid and ownersite freely. The last test also checks that an
 * expired session stored in prefs makes the list finish and start LoginActivity.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My site tree, the group's account and menu, a site's management menu. */
@RunWith(RobolectricTestRunner.class)
public class SitesManagementTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and each test assumes it has run before its first
        // AppHost.signIn.
        AppHost.prepare();
    }

    /** Mine tab → "my store" or "my group", as the signed-in user finds it. */
    private static SitesListActivity mySites(String phone) throws Exception {
        AppHost.signIn(phone);
        MainActivity main = AppHost.launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        // Lets queued main-looper work run after the tab switch, so the row visibility read next
        // is taken once the Mine tab is in place.
        AppHost.settle();
        View store = main.findViewById(R.id.ll_my_store);
        // Owners see the store row and group accounts see the group row, so clicking whichever is
        // visible lets one helper serve both roles.
        AppHost.click(store.getVisibility() == View.VISIBLE ? store : main.findViewById(R.id.ll_my_group));
        return AppHost.follow(main, SitesListActivity.class);
    }

    /**
     * Sets only id, name and ownersite; in ownedSiteMenuReachesItsScreensAndOthersHaveNone,
     * ownersite 1 shows the site menu card and 0 hides it.
     */
    private static Site site(int siteid, String name, int ownersite) {
        Site s = new Site();
        s.siteid = siteid;
        s.sitename = name;
        s.ownersite = ownersite;
        return s;
    }

    @Test
    public void ownerExpandsHisTreeAndOpensASite() throws Exception {
        SitesListActivity list = mySites("13800000003");
        RecyclerView rows = list.findViewById(R.id.sites_recycler);
        // Waits until the first row, the top of the tree, is bound before reading any text.
        AppHost.idleUntil(() -> rows.getChildCount() == 1);
        // screenText joins the visible texts with newlines, so one row reads as name, distance and
        // the children-button label.
        assertEquals("科技园站\n约1.07km\n下级\n", AppHost.screenText(list));
        AppHost.click(rows.getChildAt(0).findViewById(R.id.tv_add_child));
        AppHost.click(rows.getChildAt(0).findViewById(R.id.tv_add_child)); // again: the children are not doubled
        AppHost.settle();
        String tree = AppHost.screenText(list);
        // The distances of the two children are matched with .* so only the order and nesting of
        // the tree are fixed.
        assertTrue(tree, tree.matches("科技园站\n.*\n下级\n深大站\n.*\n下级\n后海站\n.*\n下级\n"));
        // The second row has no children of its own, so its expand button shows a toast instead of
        // adding rows.
        AppHost.click(rows.getChildAt(1).findViewById(R.id.tv_add_child));
        assertEquals("没有子代理点", ShadowToast.getTextOfLatestToast());

        // Clicking the row body rather than its button opens the detail of that row's site, the
        // first child.
        AppHost.click(rows.getChildAt(1));
        SiteDetailActivity detail = AppHost.follow(list, SiteDetailActivity.class);
        String screen = AppHost.screenText(detail);
        assertTrue(screen, screen.startsWith("深大站\n深大站\n") && screen.contains("网点订单\n更换电池\n电池列表"));
    }

    @Test
    public void groupSeesItsBalancesDialsNavigatesAndReachesItsScreens() throws Exception {
        // Only the map package is installed, so the chooser lists it as available and marks the
        // other map as not installed.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        SitesListActivity list = mySites("13800000004");
        AppHost.click(((RecyclerView) list.findViewById(R.id.sites_recycler)).getChildAt(0));
        GroupDetailActivity group = AppHost.follow(list, GroupDetailActivity.class);
        String screen = AppHost.screenText(group);
        // Balances are shown with ¥, two decimals and thousands grouping, for example 1200 becomes
        // ¥1,200.00.
        assertTrue(screen, screen.contains("¥500.00\n¥1,200.00\n押金明细\n¥25.00\n租金明细"));

        AppHost.click(group.findViewById(R.id.iv_dial_phone));
        Intent dial = shadowOf(group).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the group's number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000004", dial.getAction() + " " + dial.getData());
        AppHost.click(group.findViewById(R.id.ll_site_guide));
        assertTrue(AppHost.dialogText(), AppHost.dialogText().startsWith("选择地图\n百度地图（未安装）\n腾讯地图\n"));
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "腾讯地图");
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(nav), nav.getDataString().startsWith("qqmap://map/routeplan?type=drive&tocoord=22.53"));

        // Each row holds a menu view id, the activity it must start and the expected "siteid"
        // extra. Deposit and rent details carry it as the Integer 10, orders, batteries and
        // members as the String "10", and the three screens with null get no extras at all.
        Object[][] menu = {{R.id.tv_deposit_detail, DepositDetailActivity.class, 10}, {R.id.tv_rent_detail, RentDetailActivity.class, 10},
                {R.id.tv_site_order, SiteOrdersActivity.class, "10"}, {R.id.tv_battery_list, SiteBatteriesListActivity.class, "10"},
                {R.id.tv_battery_change, ChangeBatteryActivity.class, null}, {R.id.tv_finish_order, FinishOrderActivity.class, null},
                {R.id.tv_receiver, TransferListActivity.class, null}, {R.id.tv_member_list, MemberListActivity.class, "10"},
                {R.id.tv_add_member, AddMemberActivity.class, "10"}};
        for (Object[] m : menu) {
            AppHost.click(group.findViewById((Integer) m[0]));
            Intent next = shadowOf(group).getNextStartedActivity();
            assertEquals(((Class<?>) m[1]).getName(), next.getComponent().getClassName());
            // Reading through getExtras().get keeps the extra's type, so an Integer 10 and a
            // String "10" are told apart, and missing extras compare as null.
            assertEquals(m[2], next.getExtras() == null ? null : next.getExtras().get("siteid"));
            // Only the site orders screen is told isGroup=true; every other entry must leave it
            // false.
            assertEquals(m[1] == SiteOrdersActivity.class, next.getBooleanExtra("isGroup", false));
        }
    }

    @Test
    public void ownedSiteMenuReachesItsScreensAndOthersHaveNone() throws Exception {
        AppHost.signIn("13800000003");
        Intent owned = new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class).putExtra("site", site(1, "科技园站", 1));
        // Built straight from an intent, so the site and its ownersite value come from site() and
        // not from the list.
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, owned).setup().get();
        // The owned site's menu has profit instead of deposit and rent, and here siteid is always
        // a String or absent.
        Object[][] menu = {{R.id.tv_site_order, SiteOrdersActivity.class, "1"}, {R.id.tv_battery_list, SiteBatteriesListActivity.class, "1"},
                {R.id.tv_my_profit, MyProfitActivity.class, "1"}, {R.id.tv_battery_change, ChangeBatteryActivity.class, null},
                {R.id.tv_finish_order, FinishOrderActivity.class, null}, {R.id.tv_receiver, TransferListActivity.class, null}};
        for (Object[] m : menu) {
            AppHost.click(detail.findViewById((Integer) m[0]));
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(((Class<?>) m[1]).getName(), next.getComponent().getClassName());
            // getStringExtra returns null when the extra is absent, which matches the null rows.
            assertEquals(m[2], next.getStringExtra("siteid"));
            assertFalse(next.getBooleanExtra("isGroup", false));
        }
        Intent other = new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class).putExtra("site", site(3, "后海站", 0));
        detail = Robolectric.buildActivity(SiteDetailActivity.class, other).setup().get();
        // With ownersite 0 the whole menu card is GONE, so none of the entries above can be
        // reached.
        assertEquals(View.GONE, detail.findViewById(R.id.cardView_site_menu).getVisibility());
    }

    @Test
    public void groupAccountFailureToastsAndAnExpiredSessionLogsOut() throws Exception {
        AppHost.signIn("13800000004");
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("site", site(99, "无", 1));
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, unknown).setup().get();
        // The balance request for site 99 ends in the failure toast, yet the activity stays open.
        AppHost.idleUntil(() -> "账户余额获取失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(group.isFinishing());
        // This Site has no location, so the guide click must neither show a chooser nor crash.
        AppHost.click(group.findViewById(R.id.ll_site_guide)); // no location: no map to choose
        Site malformed = site(99, "无", 1);
        // A location holding only one coordinate is also refused, so no chooser dialog appears and
        // its text is empty.
        malformed.location = "N22.53";
        group = Robolectric.buildActivity(GroupDetailActivity.class, unknown.putExtra("site", malformed)).setup().get();
        AppHost.click(group.findViewById(R.id.ll_site_guide));
        assertEquals("", AppHost.dialogText());

        // With a session that is no longer accepted, the list finishes, starts LoginActivity and
        // stores "" as the session.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", "expired");
        SitesListActivity list = AppHost.launch(SitesListActivity.class);
        AppHost.idleUntil(list::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.getString(list, "3rdsession", null));
    }
}
