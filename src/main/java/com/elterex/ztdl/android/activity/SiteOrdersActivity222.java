/*
 * Shows site orders on two tabs, titled as unreturned and completed, each backed by its own
 * SiteOrderFragment222 in a ViewPager. setupTabs creates one fragment per title, links the
 * TabLayout to the pager and then gives the pager a SiteOrderPagerAdapter built from the fragments
 * and the titles.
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
import com.elterex.ztdl.android.adapter.SiteOrderPagerAdapter;
import com.elterex.ztdl.android.fragment.SiteOrderFragment222;

import java.util.ArrayList;

/**
 * 网点订单
 */

public class SiteOrdersActivity222 extends BaseActivity {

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

  private SiteOrderPagerAdapter tabAdapter;
  private ArrayList<SiteOrderFragment222> fragments = new ArrayList<>();
  /**
   * The array order sets the page order: unreturned first, completed second. One fragment is
   * created per entry.
   */
  private String[] tabTitles = { "未归还", "已完成" };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_orders);
    ButterKnife.bind(this);
    tvTitle.setText("网点订单");

    setupTabs();
  }

  private void setupTabs() {
    for (int i = 0; i < tabTitles.length; i++) {
      SiteOrderFragment222 fragment = new SiteOrderFragment222();
      fragments.add(fragment);
      tabLayout.addTab(tabLayout.newTab());
    }
    // Linked before the adapter is set. false means the tabs are not refreshed when the adapter
    // later reports data changes.
    tabLayout.setupWithViewPager(viewPager, false);

    tabAdapter = new SiteOrderPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
    viewPager.setAdapter(tabAdapter);
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

  @Override public String getLogTag() {
    return "SearchSitesActivity";
  }
}
