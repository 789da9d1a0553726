// Stand-in for Google Maps' GoogleMap: keeps the markers, circles and polylines it is given (as
// their Options objects, readable through getMarkers/getCircles/getPolylines), the camera target
// and zoom (clamped to the zoom preferences), and asks SupportMapFragment's view to redraw on
// every change.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2f;
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private View view;

    public GoogleMap() { }

    /** The fragment's view that draws this map; redrawn after each change. */
    void setView(View view) {
        this.view = view;
        changed();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        changed();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        changed();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        changed();
    }

    /** Removes every marker, circle and polyline; the camera stays where it is. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = clampZoom(update.zoom);
        changed();
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (maxZoom < minZoom) maxZoom = minZoom;
        zoom = clampZoom(zoom);
        changed();
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (minZoom > maxZoom) minZoom = maxZoom;
        zoom = clampZoom(zoom);
        changed();
    }

    public List<MarkerOptions> getMarkers() { return Collections.unmodifiableList(markers); }

    public List<CircleOptions> getCircles() { return Collections.unmodifiableList(circles); }

    public List<PolylineOptions> getPolylines() { return Collections.unmodifiableList(polylines); }

    public LatLng getCameraTarget() { return cameraTarget; }

    public float getZoom() { return zoom; }

    public float getMinZoomPreference() { return minZoom; }

    public float getMaxZoomPreference() { return maxZoom; }

    private float clampZoom(float z) {
        return Math.max(minZoom, Math.min(maxZoom, z));
    }

    private void changed() {
        if (view != null) view.postInvalidate();
    }
}
