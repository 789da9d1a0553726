// Stand-in for Google Maps' SupportMapFragment (an android.support.v4 Fragment, usable from a
// layout's <fragment android:name=...>): its view draws the markers, circles and polylines of its
// GoogleMap plainly around the camera target (Web Mercator scale, no tiles), and getMapAsync
// hands that GoogleMap to the callback on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext(), map);
        map.setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }

    /** Posts callback.onMapReady(map) to the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Draws the map's overlays, projected around the camera target at the camera zoom. */
    static final class MapView extends View {
        private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.density = context.getResources().getDisplayMetrics().density;
        }

        /** Map pixels per degree of longitude (256 dp world at zoom 0). */
        private double pixelsPerDegree() {
            return 256.0 * density * Math.pow(2, map.getZoom()) / 360.0;
        }

        private static double mercatorY(double latitude) {
            double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
            return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + lat / 2)));
        }

        private PointF project(LatLng p) {
            LatLng c = map.getCameraTarget();
            double scale = pixelsPerDegree();
            float x = (float) (getWidth() / 2.0 + (p.longitude - c.longitude) * scale);
            float y = (float) (getHeight() / 2.0 - (mercatorY(p.latitude) - mercatorY(c.latitude)) * scale);
            return new PointF(x, y);
        }

        private float metresToPixels(double metres, double latitude) {
            double metresPerDegree = EARTH_CIRCUMFERENCE_M / 360.0 * Math.cos(Math.toRadians(latitude));
            return (float) (metres / Math.max(metresPerDegree, 1e-6) * pixelsPerDegree());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 236, 230));
            for (CircleOptions c : map.getCircles()) {
                if (c.getCenter() == null) continue;
                PointF p = project(c.getCenter());
                float r = metresToPixels(c.getRadius(), c.getCenter().latitude);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(p.x, p.y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle(p.x, p.y, r, paint);
            }
            for (PolylineOptions line : map.getPolylines()) {
                List<LatLng> pts = line.getPoints();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                paint.setStrokeJoin(line.getJointType() == JointType.BEVEL ? Paint.Join.BEVEL
                        : line.getJointType() == JointType.ROUND ? Paint.Join.ROUND : Paint.Join.MITER);
                // Each segment is drawn as a straight line between the projected points, and
                // isGeodesic is never read; Google Maps instead draws a polyline that has
                // geodesic(true) along the great circle.
                for (int i = 1; i < pts.size(); i++) {
                    PointF a = project(pts.get(i - 1));
                    PointF b = project(pts.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
                if (line.getStartCap() != null && !pts.isEmpty()) {
                    PointF s = project(pts.get(0));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(s.x, s.y, line.getWidth() / 2f, paint);
                }
            }
            paint.setTextSize(14 * density);
            for (MarkerOptions m : map.getMarkers()) {
                if (m.getPosition() == null) continue;
                PointF p = project(m.getPosition());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(2 * density);
                canvas.drawCircle(p.x, p.y - 12 * density, 8 * density, paint);
                canvas.drawLine(p.x, p.y, p.x, p.y - 12 * density, paint);
                // The title is painted beside every marker at all times, whereas Google Maps shows
                // a marker's title only in its info window, which opens when the marker is tapped
                // or showInfoWindow is called.
                if (m.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(m.getTitle(), p.x + 10 * density, p.y - 10 * density, paint);
                }
            }
        }
    }
}
