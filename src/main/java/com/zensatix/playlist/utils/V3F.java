package com.zensatix.playlist.utils;

public class V3F {
    public float x, y, z;

    public V3F(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
