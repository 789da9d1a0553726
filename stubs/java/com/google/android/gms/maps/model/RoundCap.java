// Stand-in for Google Maps' RoundCap: marks a polyline end that is drawn rounded.
package com.google.android.gms.maps.model;

public final class RoundCap {
    @Override
    public String toString() { return "[RoundCap]"; }
}
