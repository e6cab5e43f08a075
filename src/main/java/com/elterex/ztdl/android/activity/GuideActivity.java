/*
 * Shows a map view under a title bar whose back button closes the screen, with views bound by
 * Butter Knife once the layout is set.
 */
package com.elterex.ztdl.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterex.ztdl.android.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Map page under a title bar with a back button. Nothing in the app starts it.
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public String getLogTag() {
        return "GuideActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // the annotated fields are null before this.
        ButterKnife.bind(this);
        tvTitle.setText("导航");
    }

    @Override
    protected void onDestroy() {
        // The map view is told of destruction before the activity runs its own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }
}
