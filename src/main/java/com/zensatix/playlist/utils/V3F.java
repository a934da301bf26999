package com.zensatix.playlist.utils;

/**
 * Three floats, read by the volume bar's wave drawing as speed (x), width (y) and amplitude (z).
 */
public class V3F {

    public float x;
    public float y;
    public float z;

    public V3F(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

}
