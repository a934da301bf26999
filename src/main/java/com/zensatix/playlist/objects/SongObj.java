/*
 * Holds one registered song's identifier, display strings, class_5195 value, weight and category
 * sets, all set once in the constructor. PlaylistObj reads getWeight as the number of copies a
 * song gets in its weighted draw list. It uses getCategories as the fallback when a playlist has
 * no custom sets for the song.
 */
package com.zensatix.playlist.objects;

import com.zensatix.playlist.utils.GeneralUtils;

import java.util.ArrayList;

import net.minecraft.class_2960;
import net.minecraft.class_5195;

import org.jetbrains.annotations.Nullable;

public class SongObj {

    private final class_5195 song;
    private final int frequencyMultiplier;
    private final String title;
    private final String artist;
    private final String album;
    private final class_2960 albumArt;
    private final String altName;
    private final String type;
    private final class_2960 identifier;
    /**
     * The list itself stays mutable and getCategories hands it out directly; PlaylistObj's addSong
     * copies it through CategorySetsUtil instead.
     */
    private final ArrayList<CategorySet> categories;

    public SongObj(class_2960 identifier, String title, String artist, String album, String altName, String type, class_5195 song, int frequencyMultiplier, ArrayList<CategorySet> categories) {
        this.identifier = identifier;
        this.title = GeneralUtils.defaultTo(title, "");
        this.artist = GeneralUtils.defaultTo(artist, "");
        this.album = GeneralUtils.defaultTo(album, "");
        // Art is derived from the raw album argument, before GeneralUtils.defaultTo is applied to
        // the album field.
        this.albumArt = GeneralUtils.matchUpAlbumToArt(album);
        // altName and type are stored as given and may be null, as their getters mark.
        this.altName = altName;
        this.type = type;
        this.song = song;
        this.frequencyMultiplier = frequencyMultiplier;
        this.categories = categories;
    }

    public class_2960 getIdentifier() {
        return this.identifier;
    }

    public class_5195 getMusicSound() {
        return this.song;
    }

    public String getTitle() {
        return this.title;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public class_2960 getAlbumArt() {
        return this.albumArt;
    }

    @Nullable
    public String getAltName() {
        return this.altName;
    }

    @Nullable
    public String getType() {
        return this.type;
    }

    public int getWeight() {
        return this.frequencyMultiplier;
    }

    public ArrayList<CategorySet> getCategories() {
        return this.categories;
    }

}
