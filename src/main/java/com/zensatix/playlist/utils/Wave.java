/*
 * A plain pair of a float position and an RGBA color, both public and mutable.
 */
package com.zensatix.playlist.utils;

public class Wave {

    public float position;
    public RGBA color;

    public Wave(float position, RGBA color) {
        this.position = position;
        this.color = color;
    }

}
