/*
 * Tests the site list. It loads sites ten per page, loads the rest on an upward pull at the end,
 * filters by name through the search bar, refreshes on a downward pull, and opens a site's detail
 * on a tap; an expired session goes back to login. open builds the screen and stores it and its
 * RecyclerView in the fields that rows, search and the pull helpers use, so open must run before
 * them. pull sends the refresh layout a synthetic down, move and up gesture, then moves the main
 * looper's clock past the layout's finish delay.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse the sites page by page, search them by name, open one. */
@RunWith(RobolectricTestRunner.class)
public class SearchSitesActivityTest {
    /**
     * Set by open; every other helper reads it.
     */
    private SearchSitesActivity search;
    /**
     * The site list inside the screen; its adapter's item count is the number of rows loaded.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void sitesComePageByPageAndAKeywordFiltersThemByName() throws Exception {
        AppHost.signIn("13800000001");
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.iv_search_site).performClick();
        AppHost.settle(); // ButterKnife lets the next click through
        open(shadowOf(main).getNextStartedActivity());
        // The first page holds 10 of the 12 sites, each name followed by its distance.
        AppHost.idleUntil(() -> rows() == 10);
        assertTrue(AppHost.screenText(search).contains("科技园站\n约1.07km\n深大站\n约0.81km"));

        pullUp(); // load more: the last 2 of 12
        AppHost.idleUntil(() -> rows() == 12);

        search("天安门"); // no such site
        AppHost.idleUntil(() -> rows() == 0);
        search("科技");
        AppHost.idleUntil(() -> rows() == 1);
        ((EditText) search.findViewById(R.id.edit_search_sites)).setText("");
        pull(400f); // pull to refresh: page 1 of all sites again
        AppHost.idleUntil(() -> rows() == 10);

        // Child 1 is the second row, the site the screen text lists second.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("深大站", ((Site) detail.getSerializableExtra("site")).sitename);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception {
        // Stored before the screen opens, so its first page request carries the expired session.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", "expired");
        open(new Intent());
        AppHost.idleUntil(() -> search.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The session is cleared along with the redirect to login.
        assertEquals("", PrefsUtil.getString(search, "3rdsession", ""));
    }

    private void open(Intent intent) {
        search = Robolectric.buildActivity(SearchSitesActivity.class, intent).setup().get();
        list = search.findViewById(R.id.sites_recycler);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private void search(String keyword) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edit_search_sites)).setText(keyword);
        search.findViewById(R.id.tv_search_bar).performClick();
        AppHost.settle();
    }

    private void pullUp() throws InterruptedException {
        // Scrolls to the last row first, because more rows load only from the end of the list.
        list.scrollToPosition(rows() - 1);
        AppHost.settle();
        pull(-400f);
    }

    /** A finger drags the list by dy; down at the top refreshes, up at the end loads more. */
    private void pull(float dy) throws InterruptedException {
        View layout = search.findViewById(R.id.refreshLayout);
        // The gesture starts at the layout's centre; a negative dy drags up and a positive one
        // drags down.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // All three events share one down time, with event times 100 ms apart, so the layout reads
        // them as a single drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppHost.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the layout's finish delay
    }
}
