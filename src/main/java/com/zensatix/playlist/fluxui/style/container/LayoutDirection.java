/*
 * Four flow directions for laying out children, each axis with a reversed variant.
 */
package com.zensatix.playlist.fluxui.style.container;

public enum LayoutDirection {

    VERTICAL,
    HORIZONTAL,
    VERTICAL_REVERSED,
    HORIZONTAL_REVERSED;

}
