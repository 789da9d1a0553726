// Stand-in for Google Maps' PolylineOptions: the points, colour, width (pixels), geodesic flag,
// start cap and joint type of a line, set by chained calls and read back by GoogleMap's drawing
// and tests.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color = Color.BLACK;
    private float width = 10f;
    private boolean geodesic;
    private RoundCap startCap;
    private int jointType = JointType.DEFAULT;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }

    public PolylineOptions startCap(RoundCap cap) { this.startCap = cap; return this; }

    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }

    public List<LatLng> getPoints() { return Collections.unmodifiableList(points); }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public boolean isGeodesic() { return geodesic; }

    public RoundCap getStartCap() { return startCap; }

    public int getJointType() { return jointType; }
}
