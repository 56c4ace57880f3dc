// Stand-in for com.yandex.mapkit.MapKit (Yandex MapKit): the started/stopped state of the map
// engine; there is no native engine or network behind it.
package com.yandex.mapkit;

public class MapKit {

    private boolean started;

    MapKit() {
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }
}
