/*
 * Component builder for the popup shown between songs. It points at its own XML layout, declares
 * no required props and passes an empty prop set to that layout. Its load-finished and refresh
 * hooks do nothing.
 */
package com.zensatix.playlist.ui.widgets.song_widget;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import net.minecraft.class_2960;

public class InterludeWidget implements ComponentBuilder {

    private final class_2960 componentLocation = new class_2960("playlist", "fluxui/song_widget/interlude_widget/layout.xml");
    private final PropTemplate propTemplate = new PropTemplate();

    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        // Returns a new, empty provider on each build, so the layout receives no values.
        return new PropProvider();
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {}

    @Override
    public void refresh() {}

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

    @Override
    public class_2960 getComponentLocation() {
        return this.componentLocation;
    }

}
