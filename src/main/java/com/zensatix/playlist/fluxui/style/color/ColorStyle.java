/*
 * Contract for any style that yields a Color when asked.
 */
package com.zensatix.playlist.fluxui.style.color;

public interface ColorStyle {

    public Color getColor();

}
