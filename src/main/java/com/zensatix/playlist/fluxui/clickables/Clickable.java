/*
 * Contract for elements taking mouse input. interactable reports whether they respond, and hover
 * gets position suppliers rather than values, so the position can be read when needed. The nested
 * handlers are callbacks that builders take as props, and each receives the element itself.
 */
package com.zensatix.playlist.fluxui.clickables;

import com.zensatix.playlist.fluxui.elements.Element;

import java.util.function.Supplier;

public interface Clickable {

    boolean interactable();

    void onClick(MouseButton button, float mouseX, float mouseY);
    void onRelease(MouseButton button, float mouseX, float mouseY);
    void onHover(Supplier<Float> mouseX, Supplier<Float> mouseY);
    void onUnHover();

    interface ClickHandler {
        void handle(Element self, MouseButton mouseButton, float mouseX, float mouseY);
    }

    interface HoverHandler {
        void handle(Element self, Supplier<Float> mouseX, Supplier<Float> mouseY);
    }

    interface UnHoverHandler {
        void handle(Element self);
    }

}
