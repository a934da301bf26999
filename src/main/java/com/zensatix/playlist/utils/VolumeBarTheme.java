/*
 * An ordered list of Waves, each a color at a position, kept in the order addWave is called.
 */
package com.zensatix.playlist.utils;

import java.util.ArrayList;

public class VolumeBarTheme {

    public ArrayList<Wave> waves = new ArrayList<>();

    public void addWave(float position, RGBA color) {
        this.waves.add(new Wave(position, color));
    }

}
