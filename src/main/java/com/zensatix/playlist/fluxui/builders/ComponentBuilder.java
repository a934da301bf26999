/*
 * Contract for component builders: build takes an id, the parent Container, the element's props
 * and an emitting State and returns a PropProvider, while onLoadFinished receives the finished
 * Container and its props.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import net.minecraft.class_2960;

public interface ComponentBuilder {

    PropProvider build(String id, Container parent, PropProvider elementPropProvider, State emittingState);
    void onLoadFinished(Container current, PropProvider elementPropProvider);
    void refresh();
    PropTemplate getPropTemplate();
    class_2960 getComponentLocation();

}
