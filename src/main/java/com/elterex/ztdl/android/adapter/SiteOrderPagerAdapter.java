package com.elterex.ztdl.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elterex.ztdl.android.fragment.SiteOrderFragment222;

import java.util.List;

public class SiteOrderPagerAdapter extends FragmentPagerAdapter {

    private List<SiteOrderFragment222> fragments;
    private String[] titles;

    public SiteOrderPagerAdapter(List<SiteOrderFragment222> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    // page count
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0;
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        // The titles array must have at least as many entries as fragments, or getPageTitle() throws for the
        // extra pages.
        return fragments.get(position);
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
