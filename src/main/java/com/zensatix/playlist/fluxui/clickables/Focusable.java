/*
 * Contract for elements that take focus and react when gaining or losing it.
 */
package com.zensatix.playlist.fluxui.clickables;

public interface Focusable {
    boolean isFocusable();
    boolean isFocused();

    void setFocused(boolean focused);

    void onFocus();
    void onUnFocus();
}
