/*
 * Checks MainActivity's bottom navigation for a signed-in rider. Each tab's fragment is made on
 * first selection and is then kept and shown or hidden, never recreated. An index extra of 1 opens
 * the battery tab directly. shown finds the single visible fragment, and select taps a navigation
 * item and returns the fragment shown after it.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.fragment.BatteriesFragment;
import com.elterex.ztdl.android.fragment.MineFragment;
import com.elterex.ztdl.android.fragment.ZentFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        AppHost.signIn("13800000001");
    }

    /** The one tab shown; fails if more than one is. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static Fragment select(MainActivity main, int item) throws InterruptedException {
        main.findViewById(item).performClick();
        AppHost.settle();
        return shown(main);
    }

    @Test
    public void bottomNavigationSwitchesTabsCreatedOnceAndKept() throws Exception {
        MainActivity main = AppHost.follow(AppHost.launch(LoginActivity.class), MainActivity.class);
        Fragment zent = shown(main);
        assertTrue(zent instanceof ZentFragment);
        Fragment mine = select(main, R.id.navigation_mine);
        assertTrue(mine instanceof MineFragment);
        assertEquals("我的", ((TextView) main.findViewById(R.id.title)).getText().toString());
        Fragment batteries = select(main, R.id.navigation_battery);
        assertTrue(batteries instanceof BatteriesFragment);
        // assertSame proves that a revisited tab reuses its first instance; after all three tabs
        // are visited, the manager holds exactly three fragments.
        assertSame(zent, select(main, R.id.navigation_zent));
        assertSame(mine, select(main, R.id.navigation_mine));
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        assertEquals(3, all.size());
        assertFalse(zent.isVisible() || batteries.isVisible());
    }

    @Test
    public void indexOneOpensTheBatteryTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHost.settle();
        assertTrue(shown(main) instanceof BatteriesFragment);
        // Only the battery fragment exists, so the other tabs are created on demand; the selected
        // navigation item and the title follow the index.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertEquals(R.id.navigation_battery, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals("电池", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }
}
