/*
 * Checks that BatteryListAdapter always appends exactly one footer after its items, with view type
 * 1 for items and 2 for the footer. It also checks that the footer shows loading, end-of-list or
 * no-data text according to the state set on it. footer() creates and binds a holder for the last
 * position and reduces it to a label.
 */
package com.elterex.ztdl.android.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.Battery;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FooterListAdapterTest {

    /**
     * Binds the last position into a fresh holder under a bare FrameLayout, then reports the tips
     * text if visible, else "loading" or "idle".
     */
    private static String footer(BatteryListAdapter adapter) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        TextView tips = holder.itemView.findViewById(R.id.tv_tips);
        return tips.getVisibility() == View.VISIBLE ? tips.getText().toString()
                : holder.itemView.findViewById(R.id.tv_loading).getVisibility() == View.VISIBLE ? "loading" : "idle";
    }

    @Test
    public void itemsThenOneFooterThatShowsTheState() {
        BatteryListAdapter adapter = new BatteryListAdapter();
        // An empty adapter still counts one row, the footer.
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals("idle", footer(adapter));

        adapter.setItems(Arrays.asList(new Battery(), new Battery()));
        adapter.addItems(Arrays.asList(new Battery()));
        // 2 set plus 1 added gives 3 items and the footer makes 4, so addItems appends rather than
        // replaces.
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));

        adapter.setFooterState(1);
        assertEquals("loading", footer(adapter));
        // Both setFooterState and setLoadState change what the footer shows.
        adapter.setLoadState(3);
        assertEquals("我是有底线的", footer(adapter));
        // After clear the count drops back to the footer alone, and state 4 shows the no-data
        // text.
        adapter.clear();
        adapter.setFooterState(4);
        assertEquals(1, adapter.getItemCount());
        assertEquals("没有数据记录", footer(adapter));
    }
}
