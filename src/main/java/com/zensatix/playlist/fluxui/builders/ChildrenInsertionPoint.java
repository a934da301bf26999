/*
 * Ignores the given id and props and asks the shared FluxInstance to build a plain Container with
 * the fixed id "_ChildInsertionPoint" and empty props, so each insertion point gets that same id.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

public class ChildrenInsertionPoint implements ElementBuilder {

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        FluxInstance fluxInstance = FluxInstance.getInstance();
        return fluxInstance.buildElement("Container", "_ChildInsertionPoint", new PropProvider());
    }

    @Override
    public PropTemplate getPropTemplate() {
        return null;
    }

}
