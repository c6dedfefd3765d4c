// Stand-in for a Google Map, which can't be had here (no map renderer): it keeps its markers and
// camera in memory, and its snapshot is a plain drawing of the markers around the camera's target.
// Map type, traffic, the user's location layer and taps are not drawn or heard, so their settings
// change nothing.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Told when a marker is tapped; true means the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told when the map is tapped away from a marker. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Gets the snapshot once it is drawn. */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int DEFAULT_SIZE = 512;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LatLng cameraTarget = new LatLng(0.0, 0.0);
    private float cameraZoom = 2.0f;

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    /**
     * This is ignored here, whereas Google Maps throws SecurityException unless fine or coarse
     * location permission has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /**
     * The zoom is kept as given, whereas Google Maps clamps it to the map's minimum and maximum
     * zoom.
     */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /**
     * Draws the map view's size (or 512 px square before it is laid out): a plain background with
     * each marker as a dot, placed by Web Mercator around the camera's target at its zoom.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_SIZE;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(232, 234, 237));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(219, 68, 55));
        double scale = 256.0 * Math.pow(2.0, cameraZoom);
        double centreX = worldX(cameraTarget) * scale;
        double centreY = worldY(cameraTarget) * scale;
        for (Marker marker : markers) {
            float x = (float) (width / 2.0 + worldX(marker.getPosition()) * scale - centreX);
            float y = (float) (height / 2.0 + worldY(marker.getPosition()) * scale - centreY);
            canvas.drawCircle(x, y, 12f, paint);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180.0) / 360.0;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
