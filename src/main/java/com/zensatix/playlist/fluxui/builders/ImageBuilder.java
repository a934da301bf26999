/*
 * Builds an Image from a required src string and integer width and height props. The constructor
 * registers those three in the template, with width and height each given a default of 8.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.Image;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

public class ImageBuilder implements ElementBuilder {

    private final PropTemplate propTemplate = new PropTemplate();

    public ImageBuilder() {
        propTemplate.requireString("src");
        propTemplate.requireInteger("width", 8);
        propTemplate.requireInteger("height", 8);
    }

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        String source = propProvider.getString("src");
        int width = propProvider.getInteger("width");
        int height = propProvider.getInteger("height");
        // build always returns a present Optional.
        return Optional.of(new Image(id, source, width, height));
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }
}
