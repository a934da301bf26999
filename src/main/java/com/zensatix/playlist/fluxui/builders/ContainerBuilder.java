/*
 * Turns a PropProvider into a Container element. The constructor registers in a PropTemplate the
 * click, hover, keyboard, character and focus props a container accepts. build reads those same
 * keys back and passes them straight to the Container constructor. getPropTemplate hands that
 * template to callers.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

public class ContainerBuilder implements ElementBuilder {

    private PropTemplate propTemplate = new PropTemplate();

    public ContainerBuilder() {
        this.propTemplate.optionalClickHandler("onClick");
        this.propTemplate.optionalHoverHandler("onHover");
        this.propTemplate.optionalUnHoverHandler("onUnHover");
        this.propTemplate.optionalKeyboardHandler("onKeyboardInput");
        this.propTemplate.optionalCharacterHandler("onCharacterInput");
        // Unlike the handlers, focusable is registered as required, with a BoolProp of false as
        // its default; build unwraps it with get(), so it counts on a value being there.
        this.propTemplate.requireBoolProp("focusable", new BoolProp(false));
        this.propTemplate.optionalRunnable("onFocus");
        this.propTemplate.optionalRunnable("onUnFocus");
    }

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        // Each key read here matches one registered in the constructor, so renaming a key in only
        // one place makes this lookup miss it.
        Clickable.ClickHandler onClickHandler = propProvider.getClickHandler("onClick");
        Clickable.HoverHandler onHoverHandler = propProvider.getHoverHandler("onHover");
        Clickable.UnHoverHandler onUnHoverHandler = propProvider.getUnHoverHandler("onUnHover");
        KeyboardInputable.KeyboardHandler keyboardHandler = propProvider.getKeyboardHandler("onKeyboardInput");
        KeyboardInputable.CharacterHandler characterHandler = propProvider.getCharacterHandler("onCharacterInput");
        boolean focusable = propProvider.getBoolProp("focusable").get();
        Runnable onFocus = propProvider.getRunnable("onFocus");
        Runnable onUnFocus = propProvider.getRunnable("onUnFocus");
        // The Optional is always present, because this builder never declines to build.
        return Optional.of(new Container(id, onClickHandler, onHoverHandler, onUnHoverHandler, keyboardHandler, characterHandler, focusable, onFocus, onUnFocus));
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }
}
