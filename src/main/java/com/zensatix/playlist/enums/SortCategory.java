package com.zensatix.playlist.enums;

public enum SortCategory {
    TITLE,
    ARTIST,
    ALBUM
}
