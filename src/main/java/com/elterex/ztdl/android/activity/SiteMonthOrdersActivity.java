/*
 * Shows a screen titled as the unreturned monthly orders. onCreate inflates the layout, binds the
 * views, sets the title and attaches a new SiteOrderItemAdapter to the recycler with a vertical
 * linear layout manager.
 */
package com.elterex.ztdl.android.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.SiteOrderItemAdapter;

/**
 * 某一月份的订单列表
 */

public class SiteMonthOrdersActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tx_album)
  TextView txAlbum;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.recycler_month_order)
  RecyclerView recyclerMonthOrder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_site_order_detail);
    // Binding must come after setContentView because it looks the views up in the inflated layout;
    // tvTitle and the recycler are used only after this call.
    ButterKnife.bind(this);

    tvTitle.setText("未归还月订单");

    SiteOrderItemAdapter orderAdapter = new SiteOrderItemAdapter();
    recyclerMonthOrder.setLayoutManager(new LinearLayoutManager(this));
    recyclerMonthOrder.setAdapter(orderAdapter);
  }

  /**
   * Only the back button is wired to this handler, so it needs no view argument and just closes
   * the screen.
   */
  @OnClick({ R.id.iv_back })
  public void onViewClicked() {
    finish();
  }

  @Override public String getLogTag() {
    return "SiteMonthOrdersActivity";
  }
}
