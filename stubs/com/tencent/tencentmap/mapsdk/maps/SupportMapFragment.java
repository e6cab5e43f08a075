/*
 * Stand-in for the Tencent vector map SDK's SupportMapFragment (com.tencent.tencentmap.mapsdk.maps),
 * whose map view cannot load its native engine here: a support Fragment whose view is the
 * stand-in MapView.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        return mapView;
    }

    /** The map of the fragment's view, so null before the view is created. */
    public TencentMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }
}
