// Stand-in for com.yandex.mapkit.mapview.MapView (Yandex MapKit): an empty FrameLayout usable from
// layout XML that owns one renderer-less Map.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mapkit.map.Map;

public class MapView extends FrameLayout {

    private final Map map = new Map(this);

    private boolean started;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map getMap() {
        return map;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /** There are no tiles or caches to free. */
    public void onMemoryWarning() {
    }
}
