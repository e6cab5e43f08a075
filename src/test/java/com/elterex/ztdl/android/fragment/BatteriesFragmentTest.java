/*
 * Covers the battery tab of MainActivity: rows with remaining charge, online state, site and
 * dates; the colour of the charge text; paging at the end of a short last page; a row click
 * opening the detail; and an expired session leading back to login. MyBatteries.batteriesTab
 * supplies a MainActivity with that tab open. The last test binds BatteryListAdapter directly to
 * pin the 20% colour threshold and the arrears icon without any activity.
 */
package com.elterex.ztdl.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.BatteryDetailActivity;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.activity.MainActivity;
import com.elterex.ztdl.android.activity.MyBatteries;
import com.elterex.ztdl.android.adapter.BatteryListAdapter;
import com.elterex.ztdl.android.bean.Battery;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** My batteries, page by page, each row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class BatteriesFragmentTest {
    /**
     * ARGB values compared with getCurrentTextColor: RED for a charge of 20 or less and for an
     * unknown charge, GREEN above 20.
     */
    private static final int RED = 0xfff04155;
    private static final int GREEN = 0xff67d5b5;

    @Test
    public void listsMyBatteriesWithTheirStateAndOpensOne() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        String screen = AppHost.screenText(main);
        // The second battery has no site or rental period, so its row shows fewer lines than the
        // first.
        assertTrue(screen, screen.contains("0010BD2D7B\n76%\n在线\n科技园站\n广东省深圳市南山区深南大道9676号\n"
                + "2025-01-10\n44\n2025-05-01至2026-05-01\n0010BD2D81\n18%\n离线\n2025-06-01\n0\n"));
        RecyclerView list = main.findViewById(R.id.battery_recycler);
        assertEquals(GREEN, ((TextView) list.getChildAt(0).findViewById(R.id.tv_remain)).getCurrentTextColor());
        assertEquals(RED, ((TextView) list.getChildAt(1).findViewById(R.id.tv_remain)).getCurrentTextColor());

        // scrolling to the end of the last (short) page asks for no more and says so
        list.smoothScrollToPosition(2);
        // Advances the main looper 20 times by 100 ms, 2 s in all, so the smooth scroll ends and
        // any load-more it triggers has run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The end-of-list footer text is followed only by the bottom navigation labels, so no
        // further rows were added.
        assertTrue(AppHost.screenText(main).endsWith("2025-06-01\n0\n我是有底线的\n租电\n电池\n我的\n"));
        BatteriesFragment tab = (BatteriesFragment) main.getSupportFragmentManager().getFragments().get(1);
        // page is private and read by reflection; it staying 1 proves no second page was
        // requested.
        assertEquals(1, (int) ReflectionHelpers.getField(tab, "page"));

        // Clicking the second row passes that battery's uid as "uid".
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BatteryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0010BD2D81", next.getStringExtra("uid"));
    }

    @Test
    public void anExpiredSessionSendsTheRiderBackToLogin() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        PrefsUtil.putString(main, "3rdsession", "expired");
        // Switching away and back makes the tab load again with the stored session, which fails
        // and finishes the activity.
        main.findViewById(R.id.navigation_zent).performClick();
        main.findViewById(R.id.navigation_battery).performClick();
        AppHost.idleUntil(main::isFinishing);
        // The session is cleared to "" before LoginActivity is started.
        assertEquals("", PrefsUtil.get(main, "3rdsession", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsShowRemainUpTo20InRedAndMarkArrears() {
        BatteryListAdapter adapter = new BatteryListAdapter();
        FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        // remain "20" is the boundary and still red, with arrears set; "21" is green; "" shows the
        // unknown text in red.
        Battery low = battery("20", 1), high = battery("21", 0), unknown = battery("", 0);
        adapter.setItems(Arrays.asList(low, high, unknown));
        String[] remains = {"20%", "21%", "未知"};
        int[] colors = {RED, GREEN, RED};
        for (int i = 0; i < 3; i++) {
            // View type 1 is the item row, the same type FooterListAdapterTest finds for items.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 1);
            adapter.onBindViewHolder(holder, i);
            TextView remain = holder.itemView.findViewById(R.id.tv_remain);
            assertEquals(remains[i], remain.getText().toString());
            assertEquals(colors[i], remain.getCurrentTextColor());
            // Only the battery with checkArrearage 1 shows the arrears icon.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.iv_qianfei).getVisibility());
        }
    }

    private static Battery battery(String remain, int arrears) {
        Battery b = new Battery();
        // The uid ends with remain, so each test battery gets its own uid, and the empty case
        // keeps only the prefix.
        b.uid = "0010BD2D" + remain;
        b.remain = remain;
        b.checkArrearage = arrears;
        return b;
    }
}
