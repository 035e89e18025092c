/*
 * Stand-in for Google Maps, which draws only through Google Play services on a device. It keeps
 * what the app hands it so that it can be read back, and renders nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;

    /** Clears circles, markers and polylines. */
    public final void clear() {
        circles.clear();
        markers.clear();
        polylines.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /** Animates the camera; it ends where a move would. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
