/*
 * Shows the user's orders on two tabbed pages, one per entry of tabTitles, with a ViewPager whose
 * adapter is built from the same titles and the support fragment manager.
 */
package com.elterex.ztdl.android.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.OrderPagerAdapter;

/**
 * 订单状态页
 */
public class MyOrdersActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(android.R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private OrderPagerAdapter pagerAdapter;
    /**
     * Fixes the number of tabs and pages, one of each per title.
     */
    private String[] tabTitles = {"使用中", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.my_order);

        setupTabs();
    }

    private void setupTabs() {
        for (String tabTitle : tabTitles) {
            // One empty tab is added per title before the pager is linked; the title string itself
            // is not used here.
            tabLayout.addTab(tabLayout.newTab());
        }

        // Passing false means the tabs are not refreshed when the adapter's content changes later.
        tabLayout.setupWithViewPager(viewPager, false);

        pagerAdapter = new OrderPagerAdapter(tabTitles, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public String getLogTag() {
        return "SearchSitesActivity";
    }
}
