/*
 * Builds a button from fluxui/character_button/layout.xml that forwards its child text and a click
 * handler that runs onPress, with an optional sound call first. Hovering sets the foreground of
 * the descendant with id CharacterText to white, and unhovering sets it to a 0.6 gray. Both go
 * through changeTextColor, which acts only when the hovered element is a Container. There is no
 * enabled prop, so every click runs onPress.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import java.util.Optional;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * A button whose character text turns white on hover and gray otherwise.
 */
public class CharacterButton implements ComponentBuilder {

    private static final class_2960 xmlFile = new class_2960("playlist", "fluxui/character_button/layout.xml");
    private PropTemplate propTemplate;
    /**
     * Color applied on unhover; the text color before the first hover comes from the layout
     * instead.
     */
    private final SolidColor gray = SolidColor.create(Color.create(0.6f));

    public CharacterButton() {
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("onPress");
        this.propTemplate.requireBoolProp("soundOnClick", new BoolProp(true));
    }

    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        String childText = propProvider.getChildText();
        Runnable pressAction = propProvider.getRunnable("onPress");
        // Read once at build, so later changes to the prop do not affect this button.
        boolean playSoundOnClick = propProvider.getBoolProp("soundOnClick").get();

        PropProvider childProps = new PropProvider();
        childProps.setString("buttonText", childText);
        childProps.setClickHandler("buttonPress", (e, m, x, y) -> {
            // playDownSound is called before onPress runs.
            if (playSoundOnClick) {
                playDownSound();
            }
            pressAction.run();
        });
        childProps.setHoverHandler("buttonHover", (e, x, y) -> changeTextColor(e, SolidColor.WHITE));
        // White and gray are both set on the hovered element's CharacterText, so the handlers stay
        // correct however often they alternate.
        childProps.setUnHoverHandler("buttonUnHover", e -> changeTextColor(e, gray));
        return childProps;
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

    @Override
    public class_2960 getComponentLocation() {
        return xmlFile;
    }

    private void playDownSound() {
        class_310.method_1551()
                .method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    @SuppressWarnings("OptionalGetWithoutIsPresent")
    private void changeTextColor(Element e, SolidColor color) {
        // A non-Container element, or one without a CharacterText child, leaves every color
        // unchanged.
        if (e instanceof Container c) {
            Optional<Element> characterTextOpt = c.findChildById("CharacterText");
            if (characterTextOpt.isEmpty()) return;

            Element characterText = characterTextOpt.get();
            characterText.getStyle().setForegroundColor(color);
        }
    }

}
