/*
 * Stand-in for Google Maps, which draws only through Google Play services on a device. It keeps
 * what the app hands it so that it can be read back, and renders nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
