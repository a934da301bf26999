/*
 * The play modes that PlayMode can hold; PlayMode starts at CATEGORY_BASED.
 */
package com.zensatix.playlist.utils;

public enum Mode {
    CATEGORY_BASED,
    SEQUENTIAL,
    SHUFFLE,
    REPEAT,
    REPEAT_ONCE
}
