/*
 * Stand-in for the Tencent raster map SDK's TencentMap (com.tencent.tencentmap.mapsdk.map), which
 * is not served: the map of a MapView. It keeps the markers, circles, camera and listeners it is
 * given; its MapView draws the markers and reports taps and drags back here.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is handled; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        void onInfoWindowDettached(Marker marker, View view);
    }

    private final MapView mapView;
    /** In drawing order: the last one added lies on top. */
    final List<Marker> markers = new ArrayList<>();
    /** Kept as given; the app gives them no centre, so the view draws none. */
    private final List<CircleOptions> circles = new ArrayList<>();
    /** The middle of the map, (0, 0) until a centre is set. */
    LatLng target = new LatLng(0, 0);
    int zoom = 10;
    private int markerCount;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    /** At most one info window is open, as a child of the view. */
    Marker infoWindowMarker;
    View infoWindow;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void update(Marker marker) {
            mapView.requestLayout();
            mapView.invalidate();
        }

        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
            mapView.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (infoWindowMarker != null) {
                hideInfoWindow(infoWindowMarker);
            }
            View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                return;
            }
            infoWindowMarker = marker;
            infoWindow = view;
            mapView.addView(view);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != infoWindowMarker) {
                return;
            }
            View view = infoWindow;
            infoWindowMarker = null;
            infoWindow = null;
            mapView.removeView(view);
            if (infoWindowAdapter != null) {
                infoWindowAdapter.onInfoWindowDettached(marker, view);
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }
    };

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        cameraMoved(true);
    }

    public void setCenter(LatLng latLng) {
        target = latLng;
        cameraMoved(true);
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateTo(LatLng latLng) {
        setCenter(latLng);
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, "Marker" + markerCount++, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Redraws and reports the move; finished also reports its end (a jump, not a drag). */
    void cameraMoved(boolean finished) {
        mapView.requestLayout();
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(new CameraPosition(target));
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(new CameraPosition(target));
            }
        }
    }

    /** The end of a drag. */
    void cameraSettled() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(new CameraPosition(target));
        }
    }

    void click(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    void click(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
