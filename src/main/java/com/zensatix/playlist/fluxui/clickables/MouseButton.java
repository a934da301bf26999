package com.zensatix.playlist.fluxui.clickables;

/**
 * Only these three buttons have constants. Any other mouse button has no value here.
 */
public enum MouseButton {
    /**
     * Left click
     */
    PRIMARY_CLICK,

    /**
     * Middle click
     */
    MIDDLE_CLICK,

    /**
     * Right click
     */
    SECONDARY_CLICK
}
