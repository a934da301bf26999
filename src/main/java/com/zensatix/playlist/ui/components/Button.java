/*
 * Builds a reusable button from fluxui/button/layout.xml and passes the child text plus click,
 * hover and unhover handlers down as props. The enabled BoolProp gates all three handlers. Through
 * an update listener it also restyles the first child whenever its value changes, while
 * onLoadFinished applies the disabled style once if the button starts out disabled. soundOnClick
 * is read once at build time, so changing it later does not affect a button that is already built.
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
import com.zensatix.playlist.fluxui.style.color.ColorStyle;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import java.util.Optional;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * A button
 */
public class Button implements ComponentBuilder {

    private static final class_2960 xmlFile = new class_2960("playlist", "fluxui/button/layout.xml");
    private final PropTemplate propTemplate;

    /**
     * Normal and hovered background shades; the hover and unhover handlers switch the hovered
     * element between them.
     */
    private final ColorStyle DEFAULT_COLOR = SolidColor.create(Color.create(0.1f));
    private final ColorStyle HOVERED_COLOR = SolidColor.create(Color.create(0.15f));
    private final SolidColor DEFAULT_TEXT_COLOR = SolidColor.WHITE;

    /**
     * Used together by applyDisabledStyle on the first child: a darker background and dimmer text.
     */
    private final ColorStyle DISABLED_COLOR = SolidColor.create(Color.create(0.085f));
    private final SolidColor DISABLED_TEXT_COLOR = SolidColor.create(Color.create(0.4f));

    public Button() {
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("onPress");
        // Both flags default to true when the component's user leaves them out.
        this.propTemplate.requireBoolProp("enabled", new BoolProp(true));
        this.propTemplate.requireBoolProp("soundOnClick", new BoolProp(true));
    }

    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        PropProvider childProps = new PropProvider();

        String childText = propProvider.getChildText();
        Runnable pressAction = propProvider.getRunnable("onPress");
        BoolProp isEnabled = propProvider.getBoolProp("enabled");
        // Unlike enabled, which stays a BoolProp so the handlers see its current value, this is
        // captured as a plain boolean.
        boolean playSoundOnClick = propProvider.getBoolProp("soundOnClick").get();

        childProps.setString("buttonText", childText);
        childProps.setClickHandler("buttonPress", (e, m, x, y) -> {
            // A disabled button ignores clicks completely, with neither the sound call nor
            // onPress.
            if (!isEnabled.get()) return;
            if (playSoundOnClick) {
                playDownSound();
            }
            pressAction.run();
        });
        childProps.setHoverHandler("buttonHover", (e, x, y) -> {
            // While disabled, hover and unhover are ignored so they do not overwrite the disabled
            // background.
            if (!isEnabled.get()) return;
            e.getStyle().setBackgroundColor(HOVERED_COLOR);
        });
        childProps.setUnHoverHandler("buttonUnHover", e -> {
            if (!isEnabled.get()) return;
            e.getStyle().setBackgroundColor(DEFAULT_COLOR);
        });

        // Registered on every build, and the only caller of applyEnabledStyle, so it is what
        // restores normal colors when enabled flips back to true.
        isEnabled.addUpdateListener((oldVal, enabled) -> {
            if (enabled) {
                applyEnabledStyle(self);
            } else {
                applyDisabledStyle(self);
            }
        });

        return childProps;
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {
        BoolProp isEnabled = propProvider.getBoolProp("enabled");
        // Covers a button that is disabled from the start; an enabled one keeps the colors from
        // the layout.
        if (!isEnabled.get()) {
            applyDisabledStyle(self);
        }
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
    private void applyEnabledStyle(Container self) {
        Optional<Element> buttonOpt = self.getChildAt(0);
        // Styling targets the container's first child, and with no child there is nothing to
        // restyle.
        if (buttonOpt.isEmpty()) return;

        Element button = buttonOpt.get();
        button.getStyle().setBackgroundColor(DEFAULT_COLOR);
        button.getStyle().setForegroundColor(DEFAULT_TEXT_COLOR);
    }

    @SuppressWarnings("OptionalGetWithoutIsPresent")
    private void applyDisabledStyle(Container self) {
        Optional<Element> buttonOpt = self.getChildAt(0);
        if (buttonOpt.isEmpty()) return;

        Element button = buttonOpt.get();
        button.getStyle().setBackgroundColor(DISABLED_COLOR);
        button.getStyle().setForegroundColor(DISABLED_TEXT_COLOR);
    }

}
