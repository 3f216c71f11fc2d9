package com.yandex.mapkit;

/**
 * Stand-in for Yandex MapKit's Animation (MapKit is not served by Maven Central): how a camera
 * move is animated. The stand-in map draws nothing, so a move takes effect at once.
 */
public class Animation {
    public enum Type { SMOOTH, LINEAR }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Type getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }
}
