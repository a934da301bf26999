/*
 * Four ways a layout may spread leftover space around its children.
 */
package com.zensatix.playlist.fluxui.style.container;

public enum ContentSpacing {

    ADJACENT,
    SPACED_BETWEEN,
    SPACED_AROUND,
    SPACED_EVENLY;

}
