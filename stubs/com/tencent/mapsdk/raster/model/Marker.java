/*
 * Stand-in for the Tencent raster map SDK's Marker (com.tencent.mapsdk.raster.model), which is not
 * served: a point on the map. It keeps its position and anchor and leaves redrawing, removal and
 * its info window to the map that made it.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

    /** What a marker asks of the map that holds it. */
    public interface Owner {
        void update(Marker marker);

        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Owner owner;
    private final String id;
    private LatLng position;
    private final float anchorU;
    private final float anchorV;

    public Marker(Owner owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.position = options.position;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    /** Always the same String object for one marker. */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.update(this);
    }

    /** Takes the marker, and its info window if shown, off the map. */
    public void remove() {
        owner.remove(this);
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }
}
