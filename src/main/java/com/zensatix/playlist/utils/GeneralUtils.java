package com.zensatix.playlist.utils;

import com.zensatix.playlist.client.PlaylistClient;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;

public class GeneralUtils {

    public static <T> T defaultTo(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * The album name made into a path, e.g. "Minecraft - Volume Alpha" gives
     * playlist:textures/album_art/minecraft_volume_alpha.png. No album gives unknown.png.
     */
    public static class_2960 matchUpAlbumToArt(String album) {
        String name = album == null ? "" : album.toLowerCase().replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        if (name.isEmpty()) name = "unknown";
        return new class_2960("playlist", "textures/album_art/" + name + ".png");
    }

    /**
     * The id's path in words, e.g. minecraft:dark_forest gives "Dark Forest".
     */
    public static String getBiomeName(class_2960 biomeId) {
        StringBuilder name = new StringBuilder();
        for (String word : biomeId.method_12832().split("[_/]")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /**
     * Breaks text into lines of at most wrapLength characters at wrapOn (a regex, default a
     * space); words are joined again with a space. newLineStr defaults to the system line
     * separator. Words longer than a line are cut when wrapLongWords is set. linePrefix, when
     * given, starts every line after the first.
     */
    public static String wrap(String str, int wrapLength, String newLineStr, boolean wrapLongWords, String wrapOn, String linePrefix) {
        if (str == null) return null;
        String separator = defaultTo(newLineStr, System.lineSeparator()) + defaultTo(linePrefix, "");
        int length = Math.max(wrapLength, 1);
        StringBuilder out = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (String word : str.split(defaultTo(wrapOn, " "))) {
            if (line.length() > 0 && line.length() + 1 + word.length() > length) {
                out.append(out.length() > 0 ? separator : "").append(line);
                line.setLength(0);
            }
            while (wrapLongWords && line.length() == 0 && word.length() > length) {
                out.append(out.length() > 0 ? separator : "").append(word, 0, length);
                word = word.substring(length);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0 || out.length() == 0) out.append(out.length() > 0 ? separator : "").append(line);
        return out.toString();
    }

    /**
     * Sets the music volume option as the volume bar does; 0 stops the music.
     */
    public static void changeVolume(float volume) {
        class_310.method_1551().field_1690.method_45578(class_3419.field_15253).method_41748((double) volume);
        if (volume <= 0) PlaylistClient.instance.musicManager.stopMusic();
    }

}
