package com.zensatix.playlist.utils;

import net.minecraft.class_2960;

// SKELETON: replaced by the music work.
public class GeneralUtils {
    public static <T> T defaultTo(T value, T fallback) { return value != null ? value : fallback; }
    public static class_2960 matchUpAlbumToArt(String album) { return new class_2960("playlist", "textures/album/default.png"); }
    public static String getBiomeName(class_2960 id) { return id.method_12832(); }
    public static String wrap(String str, int wrapLength, String newLineStr, boolean wrapLongWords, String wrapOn, String unused) { return str; }
    public static void changeVolume(float volume) {}
}
