/*
 * Contract for element builders: build makes an optional Element from an id and props, and
 * getPropTemplate returns the builder's prop template.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

public interface ElementBuilder {

    Optional<Element> build(String id, PropProvider propProvider);
    PropTemplate getPropTemplate();

}
