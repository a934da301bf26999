/*
 * Declares the props and defaults of a generic menu in fluxui/menu/layout.xml. build returns the
 * caller's PropProvider unchanged, so the layout reads the title, the primary button label, action
 * and enabled flag, the back action and the footer text directly from it. The lifecycle hooks do
 * nothing.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import net.minecraft.class_2960;

/**
 * A menu with a title, footer text, a back action and a primary button.
 */
public class Menu implements ComponentBuilder {

    private final class_2960 componentLocation;
    private final PropTemplate propTemplate;

    public Menu() {
        this.componentLocation = new class_2960("playlist", "fluxui/menu/layout.xml");
        this.propTemplate = new PropTemplate();
        // Every prop has a default, so a menu can be declared without any of them: it gets no-op
        // actions, an enabled primary button and empty footer text.
        this.propTemplate.requireString("title", "Untitled Menu");
        this.propTemplate.requireString("primaryButtonLabel", "Primary Button");
        this.propTemplate.requireRunnable("primaryButtonAction", () -> {});
        this.propTemplate.requireBoolProp("primaryButtonEnabled", new BoolProp(true));
        this.propTemplate.requireRunnable("backAction", () -> {});
        this.propTemplate.requireString("footerText", "");
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        // Passing the provider through means the children receive the same prop names and values
        // the menu was given, with none added or renamed.
        return propProvider;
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
        return componentLocation;
    }

}
