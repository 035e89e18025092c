/*
 * Stand-in for Google Maps, which draws only through Google Play services on a device. It keeps
 * what the app hands it so that it can be read back, and renders nothing.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
