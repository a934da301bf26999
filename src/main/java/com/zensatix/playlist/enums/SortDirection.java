/*
 * Whether a sort runs ascending or descending.
 */
package com.zensatix.playlist.enums;

public enum SortDirection {
    ASCENDING,
    DESCENDING
}
