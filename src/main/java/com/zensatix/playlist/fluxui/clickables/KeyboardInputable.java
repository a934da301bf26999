/*
 * Contract for elements taking keyboard input, both raw key codes and typed characters, with
 * handler callbacks that also receive the element itself.
 */
package com.zensatix.playlist.fluxui.clickables;

import com.zensatix.playlist.fluxui.elements.Element;

public interface KeyboardInputable {

    void onCharPressed(char c);
    void onKeyPressed(int keyCode);

    interface KeyboardHandler {
        void handle(Element self, int keyCode);
    }

    interface CharacterHandler {
        void handle(Element self, char character);
    }

}
