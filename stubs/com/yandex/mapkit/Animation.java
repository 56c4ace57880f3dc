// Stand-in for com.yandex.mapkit.Animation (Yandex MapKit): a camera animation type and its
// duration in seconds.
package com.yandex.mapkit;

public class Animation {

    public enum Type {
        /**
         * MapKit's SMOOTH type is not offered here.
         */
        LINEAR
    }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }
}
