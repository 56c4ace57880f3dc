// Stand-in for com.yandex.mapkit.map.Map (Yandex MapKit): no renderer, it keeps the camera
// position, moves it at once when told and tells its camera listeners (source APPLICATION,
// finished).
package com.yandex.mapkit.map;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {

    private static final double TILE_SIZE = 256;
    private static final float MAX_ZOOM = 21f;

    private final View view;
    /**
     * Listeners are held strongly here, whereas MapKit keeps only weak references, so a listener
     * nobody else holds keeps working here but may stop being called in the real map.
     */
    private final List<CameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0, 0, 0);
    private String mapStyle;

    /** Made by MapView, which the map takes its size from. */
    public Map(@NonNull View view) {
        this.view = view;
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        if (!cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(@NonNull CameraPosition position) {
        moveTo(position);
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void move(@NonNull CameraPosition position, @NonNull Animation animation,
                     @Nullable CameraCallback callback) {
        moveTo(position);
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    /**
     * Centred on the box, with the largest zoom at which the whole box fits the view (256 px when
     * the view has no size yet), no azimuth and no tilt.
     */
    @NonNull
    public CameraPosition cameraPosition(@NonNull BoundingBox box) {
        Point sw = box.getSouthWest();
        Point ne = box.getNorthEast();
        Point center = new Point((sw.getLatitude() + ne.getLatitude()) / 2,
                (sw.getLongitude() + ne.getLongitude()) / 2);

        double width = view.getWidth() > 0 ? view.getWidth() : TILE_SIZE;
        double height = view.getHeight() > 0 ? view.getHeight() : TILE_SIZE;
        double lonSpan = Math.abs(ne.getLongitude() - sw.getLongitude()) / 360;
        double latSpan = Math.abs(mercatorY(ne.getLatitude()) - mercatorY(sw.getLatitude())) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lonSpan > 0) {
            zoom = Math.min(zoom, log2(width / (TILE_SIZE * lonSpan)));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, log2(height / (TILE_SIZE * latSpan)));
        }
        return new CameraPosition(center, (float) Math.max(0, zoom), 0, 0);
    }

    /** Accepts a style given as a JSON array; returns false, keeping the old style, otherwise. */
    public boolean setMapStyle(@NonNull String style) {
        // Only the JSON syntax is checked, and the stored style is never applied, since nothing is
        // drawn.
        try {
            new JSONArray(style);
        } catch (JSONException e) {
            return false;
        }
        mapStyle = style;
        return true;
    }

    private void moveTo(CameraPosition position) {
        cameraPosition = position;
        for (CameraListener listener : cameraListeners) {
            listener.onCameraPositionChanged(this, position, CameraUpdateSource.APPLICATION, true);
        }
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public interface CameraCallback {

        void onMoveFinished(boolean completed);
    }
}
