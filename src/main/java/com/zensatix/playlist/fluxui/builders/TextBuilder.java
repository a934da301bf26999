/*
 * Builds an FText element whose text comes from the optional content prop or, when content is
 * absent, from the child text the PropProvider holds.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FText;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;

import net.minecraft.class_2561;

public class TextBuilder implements ElementBuilder {

    private final PropTemplate propTemplate = new PropTemplate();

    public TextBuilder() {
        propTemplate.optionalString("content");
    }

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        String content = propProvider.getString("content");
        class_2561 text;
        // A null content falls back to getChildText. For example, content "Play" yields the text
        // "Play" and the child text is never read.
        if (content != null) {
            text = class_2561.method_43470(content);
        } else {
            text = class_2561.method_43470(propProvider.getChildText());
        }
        return Optional.of(new FText(id, text));
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

}
