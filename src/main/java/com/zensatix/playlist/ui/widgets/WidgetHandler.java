/*
 * Keeps a registry of on-screen FluxWidgets keyed by random int ids, in insertion order. Callers
 * add a widget, keep the returned id, and later look the widget up or delete it by that id.
 */
package com.zensatix.playlist.ui.widgets;

import com.zensatix.playlist.fluxui.FluxWidget;

import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.Random;

public class WidgetHandler {

    public static WidgetHandler INSTANCE;

    private final LinkedHashMap<Integer, FluxWidget> widgets = new LinkedHashMap<>();
    private final Random random = new Random();

    private WidgetHandler() {}

    public static WidgetHandler init() {
        INSTANCE = new WidgetHandler();
        return INSTANCE;
    }

    public int addWidget(FluxWidget widget) {
        int newId = this.random.nextInt(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.widgets.put(newId, widget);
        return newId;
    }

    public Optional<FluxWidget> getWidget(int id) {
        return Optional.ofNullable(this.widgets.get(id));
    }

    /**
     * Removing an id that is absent does nothing, so a delayed delete of a popup that was already
     * removed has no effect.
     */
    public void deleteWidget(int id) {
        this.widgets.remove(id);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it reach the registry.
     */
    public LinkedHashMap<Integer, FluxWidget> getWidgets() {
        return this.widgets;
    }

}
