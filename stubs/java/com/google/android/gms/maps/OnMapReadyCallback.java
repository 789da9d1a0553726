// Stand-in for Google Maps' OnMapReadyCallback: told by SupportMapFragment.getMapAsync when its
// GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
