package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

// SKELETON: replaced by the Flux work.
public class FluxInstance {
    private static FluxInstance instance;
    public static FluxInstance getInstance() { return instance; }
    public Optional<Element> buildElement(String builder, String id, PropProvider props) { return Optional.empty(); }
    public Optional<Element> buildComponent(String component, String id, PropProvider props) { return Optional.empty(); }
    public Optional<Element> loadElementFromXML(class_2960 location, PropProvider props) { return Optional.empty(); }
    public void setElementAsRoot(Element element) {}
    public Element getRootElement() { return null; }
    public Style getStyleOrDefault(String id) { return Style.create(); }
    public class_2960 getTexture(String name) { return null; }
    public TransitionHelper getTransitionHelper() { return null; }
    public class_3300 getResourceManager() { return null; }
    public void tick(float delta) {}
}
