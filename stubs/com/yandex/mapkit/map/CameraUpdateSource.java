// Stand-in for com.yandex.mapkit.map.CameraUpdateSource (Yandex MapKit): who moved the camera.
package com.yandex.mapkit.map;

public enum CameraUpdateSource {
    GESTURES,
    APPLICATION
}
