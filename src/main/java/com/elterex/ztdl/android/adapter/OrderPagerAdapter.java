/*
 * Supplies a tabbed pager of orders: page 0 holds the in-use orders fragment and page 1 the
 * finished orders fragment. The page count and tab titles both come from the titles array.
 */
package com.elterex.ztdl.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elterex.ztdl.android.fragment.OrderFinishedFragment;
import com.elterex.ztdl.android.fragment.OrderUsingFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public OrderPagerAdapter(String[] titles, FragmentManager fm) {
        super(fm);
        this.titles = titles;
    }

    // page count
    @Override
    public int getCount() {
        return titles.length;
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        // A new fragment is made per call, and FragmentPagerAdapter calls this only for pages it
        // does not already hold. Positions past 1 return null, so titles should have at most two
        // entries.
        if (position == 0){
            return new OrderUsingFragment();
        }else if (position == 1){
            return new OrderFinishedFragment();
        }
        return null;
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
