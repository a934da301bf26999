/*
 * A Container that passes every handler and the focus flag straight to its superclass and adds the
 * id of the child it controls for focus. getControlledChild resolves that id through findChildById
 * on each call rather than keeping a reference to the child.
 */
package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.FocusController;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;

import java.util.Optional;

public class FocusContainer extends Container implements FocusController {

    /**
     * Only an id is stored, so the controlled child is looked up afresh each time it is asked for.
     */
    private final String controlledChild;

    public FocusContainer(
            String id,
            String controlledChild,
            Clickable.ClickHandler onClickHandler,
            Clickable.HoverHandler onHoverHandler,
            Clickable.UnHoverHandler onUnHoverHandler,
            KeyboardInputable.KeyboardHandler keyboardHandler,
            KeyboardInputable.CharacterHandler characterHandler,
            boolean focusable,
            Runnable onFocus,
            Runnable onUnFocus) {
        super(id, onClickHandler, onHoverHandler, onUnHoverHandler, keyboardHandler, characterHandler, focusable, onFocus, onUnFocus);
        this.controlledChild = controlledChild;
    }

    @Override
    public Optional<Element> getControlledChild() {
        return this.findChildById(this.controlledChild);
    }

}
