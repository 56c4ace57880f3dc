/*
 * Wraps the map's view in a FrameLayout whose dispatchTouchEvent reports each event to
 * nonConsumingTouchListener before the normal dispatch. The map therefore keeps all its gestures.
 * The listener field is shared by the fragment and its inner wrapper, and it may be set or cleared
 * at any time.
 */
package ru.quasafen.android.ui.customviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports every touch on the map to a listener without consuming it, so the map
 * still pans and zooms.
 */
public class TouchSupportMapFragment extends SupportMapFragment {

    public interface NonConsumingTouchListener {
        void onTouch(@NonNull MotionEvent event);
    }

    private NonConsumingTouchListener nonConsumingTouchListener;

    public void setNonConsumingTouchListener(NonConsumingTouchListener listener) {
        this.nonConsumingTouchListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(inflater.getContext());
        // Without a map view, the empty wrapper is returned, and it still reports touches on
        // itself.
        if (mapView != null) wrapper.addView(mapView);
        return wrapper;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Called before the children see the event, so the listener also gets events that the
            // map consumes. The result of the dispatch is left unchanged.
            if (nonConsumingTouchListener != null) nonConsumingTouchListener.onTouch(event);
            return super.dispatchTouchEvent(event);
        }
    }
}
