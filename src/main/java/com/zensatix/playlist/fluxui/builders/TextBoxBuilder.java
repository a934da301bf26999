/*
 * Builds a TextBox element from props. The constructor registers an onUpdate string consumer, the
 * default text, focus runnables, a numbersOnly flag and a maxLength in the template. build reads
 * the same keys and passes them on, turning defaultText into a class_2561 through method_43470.
 */
package com.zensatix.playlist.fluxui.builders;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.TextBox;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class TextBoxBuilder implements ElementBuilder {

    private PropTemplate propTemplate = new PropTemplate();

    public TextBoxBuilder() {
        // onUpdate is registered as required with a default that ignores each string, and
        // defaultText defaults to an empty string.
        this.propTemplate.requireStringConsumer("onUpdate", (s) -> {});
        this.propTemplate.requireString("defaultText", "");
        this.propTemplate.optionalRunnable("onFocus");
        this.propTemplate.optionalRunnable("onUnFocus");
        this.propTemplate.requireBoolProp("numbersOnly", new BoolProp(false));
        // maxLength is registered with a default of -1.
        this.propTemplate.requireInteger("maxLength", -1);
    }

    @Override
    public Optional<Element> build(String id, PropProvider propProvider) {
        Consumer<String> onUpdate = propProvider.getStringConsumer("onUpdate");
        String defaultText = propProvider.getString("defaultText");
        Runnable onFocus = propProvider.getRunnable("onFocus");
        Runnable onUnFocus = propProvider.getRunnable("onUnFocus");
        // numbersOnly is handed over as the BoolProp itself, not unwrapped with get() as
        // ContainerBuilder does with focusable.
        BoolProp numbersOnly = propProvider.getBoolProp("numbersOnly");
        int maxLength = propProvider.getInteger("maxLength");
        TextBox textBox = new TextBox(id, class_2561.method_43470(defaultText), onUpdate, onFocus, onUnFocus, numbersOnly, maxLength);
        return Optional.of(textBox);
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }
}
