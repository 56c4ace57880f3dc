/*
 * Holds fixed latitude/longitude rectangles for six areas, each written twice with identical
 * corners: once as a Google Maps LatLngBounds and once as a Yandex MapKit BoundingBox, so either
 * map SDK can be framed on the same area. The fields are public, static and not final, so they are
 * built once when the class loads and any code could reassign them.
 */
package ru.quasafen.android.ui.mapRE;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

public class MapDefaultLocations {

    /**
     * Corners are (latitude, longitude), southwest first and northeast second; here latitude runs
     * from 59.556 to 60.345 and longitude from 29.168 to 31.173. LatLngBounds rejects a southwest
     * latitude above the northeast one.
     */
    public static LatLngBounds SPB_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(59.556, 29.168),
            new LatLng(60.345, 31.173)
    );
    /**
     * Same corners as the Google field above; edit both together so the two SDKs show the same
     * area.
     */
    public static BoundingBox SPB_BOUNDS_YANDEX = new BoundingBox(
            new Point(59.556, 29.168),
            new Point(60.345, 31.173)
    );
    public static LatLngBounds MSK_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(55.123, 36.800),
            new LatLng(56.200,38.430)
    );
    public static BoundingBox MSK_BOUNDS_YANDEX = new BoundingBox(
            new Point(55.123, 36.800),
            new Point(56.200,38.430)
    );
    public static LatLngBounds SCH_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(43.379772, 40.030319),
            new LatLng(43.484262, 39.875294)
    );
    public static BoundingBox SCH_BOUNDS_YANDEX = new BoundingBox(
            new Point(43.379772, 40.030319),
            new Point(43.484262,  39.875294)
    );

    public  static LatLngBounds KRD_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(45.020000, 38.580000),
            new LatLng(46.020000, 39.080000)
    );
    public static BoundingBox KRD_BOUNDS_YANDEX = new BoundingBox(
            new Point(45.020000, 38.580000),
            new Point(46.020000, 39.080000)
    );

    public static LatLngBounds NVS_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(55.030204, 82.920430),
            new LatLng(56.530204, 83.520430)
    );
    public static BoundingBox NVS_BOUNDS_YANDEX = new BoundingBox(
            new Point(55.030204, 82.920430),
            new Point(56.530204, 83.520430)
    );
    public static LatLngBounds MO_BOUNDS_GOOGLE = new LatLngBounds(
            new LatLng(55.392763, 37.236063),
            new LatLng(55.987423, 38.522758)
    );
    public static BoundingBox MO_BOUNDS_YANDEX = new BoundingBox(
            new Point(55.392763, 37.236063),
            new Point(55.987423, 38.522758)
    );
}
