/*
 * Builds a FocusContainer from props in the same way ContainerBuilder builds a Container, with two
 * differences: a required controlledChild string is passed to the FocusContainer, and focus is
 * always on. The constructor fills the template and build reads the same keys back in the order
 * the FocusContainer constructor takes them.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FocusContainer;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

public class FocusContainerBuilder implements ElementBuilder {

    private PropTemplate propTemplate = new PropTemplate();

    public FocusContainerBuilder() {
        this.propTemplate.optionalClickHandler("onClick");
        // Hover and unhover are required here, with lambdas that do nothing as their defaults,
        // while ContainerBuilder leaves both optional.
        this.propTemplate.requireHoverHandler("onHover", (e, x, y) -> {});
        this.propTemplate.requireUnHoverHandler("onUnHover", (e) -> {});
        this.propTemplate.optionalKeyboardHandler("onKeyboardInput");
        this.propTemplate.optionalCharacterHandler("onCharacterInput");
        this.propTemplate.optionalRunnable("onFocus");
        this.propTemplate.optionalRunnable("onUnFocus");
        // controlledChild is required and is registered without any default value.
        this.propTemplate.requireString("controlledChild");
    }

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        Clickable.ClickHandler onClickHandler = propProvider.getClickHandler("onClick");
        Clickable.HoverHandler onHoverHandler = propProvider.getHoverHandler("onHover");
        Clickable.UnHoverHandler onUnHoverHandler = propProvider.getUnHoverHandler("onUnHover");
        KeyboardInputable.KeyboardHandler keyboardHandler = propProvider.getKeyboardHandler("onKeyboardInput");
        KeyboardInputable.CharacterHandler characterHandler = propProvider.getCharacterHandler("onCharacterInput");
        Runnable onFocus = propProvider.getRunnable("onFocus");
        Runnable onUnFocus = propProvider.getRunnable("onUnFocus");
        String controlledChild = propProvider.getString("controlledChild");
        // focusable is fixed to true rather than read from props, as no focusable prop is
        // registered in the constructor.
        boolean focusable = true;
        return Optional.of(new FocusContainer(id, controlledChild, onClickHandler, onHoverHandler, onUnHoverHandler, keyboardHandler, characterHandler, focusable, onFocus, onUnFocus));
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

}
