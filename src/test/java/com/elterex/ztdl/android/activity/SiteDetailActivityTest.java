/*
 * Drives SiteDetailActivity under Robolectric, once as the signed-in owner and once as a visitor,
 * and checks the fields it shows, the intents it starts for dialling and navigating, and the parts
 * it hides. The first test reaches the screen the way a user does: it taps the first row of
 * SearchSitesActivity and builds the detail activity from the intent that tap started. The second
 * test builds the activity directly from an Intent carrying a Site extra. Navigating opens a sheet
 * whose entries depend on which map packages the shadow PackageManager holds, so install must run
 * before tapping an entry that is expected to launch.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.CoordinateConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A site's detail: its fields, dialling, navigating, and the owner's menu. */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailActivityTest {
    /**
     * The Robolectric application: navigation intents are read from its shadow rather than from
     * the activity's, and install registers packages in its PackageManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the signIn and launch calls below rely on the state AppHost
        // prepares.
        AppHost.prepare();
    }

    @Test
    public void theOwnerSeesHisSiteDialsItAndNavigatesThere() throws Exception {
        AppHost.signIn("13800000003");
        SearchSitesActivity search = AppHost.launch(SearchSitesActivity.class);
        RecyclerView list = search.findViewById(R.id.sites_recycler);
        // Rows load asynchronously, so the test waits for at least one child before clicking;
        // clicking sooner would dereference a missing child.
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The click only records the intent it started, so the detail activity is built from that
        // intent to receive the same extras the search screen put.
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        String screen = AppHost.screenText(detail);
        // The screen text must hold one contiguous run: the site name twice, then the address, the
        // working hours and the phone, each ending in a newline, so the order of the views
        // matters.
        assertTrue(screen, screen.contains("科技园站\n科技园站\n广东省深圳市南山区科技南十二路2号\n08:00~22:00\n13800000003\n"));
        // The owner sees these menu entries; the second test shows the menu card GONE when
        // ownersite is 0.
        assertTrue(screen, screen.contains("网点订单\n更换电池\n电池列表\n结束订单\n我的收益\n电池接收"));

        click(detail, R.id.iv_dial_phone);
        // Dialling starts an activity whose data is a tel: URI built from the site's phone.
        assertEquals(Uri.parse("tel:13800000003"), shadowOf(detail).getNextStartedActivity().getData());

        click(detail, R.id.ll_site_guide);
        AppHost.tapText(sheet(), "百度地图（未安装）"); // not installed: nothing opens
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.baidu.BaiduMap");
        // Once the package is installed, the entry drops its not-installed suffix, so the plain
        // label launches; tapping the address text opens the same sheet as the guide row.
        click(detail, R.id.tv_site_address);
        AppHost.tapText(sheet(), "百度地图");
        // The expected destination is the WGS-84 site position converted with the app's own
        // converter, so the test follows whatever offset that converter applies rather than fixed
        // numbers.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(22.540503, 113.934528);
        String nav = shadowOf(app).getNextStartedActivity().getDataString();
        // Only the prefix up to coord_type is asserted; any later parameters are not checked.
        assertTrue(nav, nav.startsWith("baidumap://map/direction?destination=" + gcj[0] + "," + gcj[1] + "&coord_type=gcj02"));
    }

    @Test
    public void aSiteWithoutCoordinatesOrPhoneOfAnotherOwner() throws Exception {
        // No coordinates, phone or working time are set, and ownersite 0 gives the visitor layout
        // asserted below.
        Site site = new Site();
        site.sitename = "东门站";
        site.address = "广东省深圳市罗湖区东门中路1号";
        site.ownersite = 0;
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class,
                new Intent().putExtra("site", site)).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.cardView_site_menu).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_dial_phone).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_site_worktime).getVisibility());

        // With no coordinates, the second map app is given a keyword search on the encoded address
        // instead of a route.
        install("com.autonavi.minimap");
        click(detail, R.id.ll_site_guide);
        AppHost.tapText(sheet(), "高德地图");
        // Uri.encode percent-encodes the address's non-ASCII characters, so the expected string
        // has to match the activity's encoding exactly.
        assertEquals("amapuri://poi?keywords=" + Uri.encode(site.address) + "&dev=0&sourceApplication=com.elterex.ztdl.android",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Built with no Intent, and so with no site extra, the activity finishes itself during
        // setup.
        assertTrue(Robolectric.buildActivity(SiteDetailActivity.class).setup().get().isFinishing());
    }

    /** A tap, and the moment ButterKnife's click debounce takes to let the next one through. */
    private static void click(SiteDetailActivity detail, int id) throws InterruptedException {
        detail.findViewById(id).performClick();
        AppHost.settle();
    }

    /**
     * The sheet is the latest dialog shown, and tapText searches its decor view for the entry
     * label.
     */
    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * A bare PackageInfo with only a package name is enough for the sheet to drop the
     * not-installed suffix, as the assertions above show.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
