/*
 * Three positions a layout can place content at: start, center or end.
 */
package com.zensatix.playlist.fluxui.style.container;

public enum Alignment {

    START,
    CENTER,
    END;

}
