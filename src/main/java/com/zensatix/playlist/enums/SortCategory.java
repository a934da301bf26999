package com.zensatix.playlist.enums;

/**
 * What the song list is sorted by.
 */
public enum SortCategory {
    TITLE,
    ARTIST,
    ALBUM
}
