/*
 * Contract for elements that report whether they scroll and receive scroll offsets at a mouse
 * position.
 */
package com.zensatix.playlist.fluxui.clickables;

public interface Scrollable {
    boolean isScrollable();
    void onScroll(int mouseX, int mouseY, int offset);
}
