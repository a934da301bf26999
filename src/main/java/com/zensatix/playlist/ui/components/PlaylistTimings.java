/*
 * Builds the settings block for the gap between songs and its variance from a layout file,
 * forwards two default strings to that layout, and gives it two unfocus runnables. Each runnable
 * looks up its text box by id only when it fires. If the box is empty, it fills the box with the
 * box's own default label. It then passes the resulting raw string to the matching consumer from
 * the parent, so parsing and checking the value is left to the parent.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.TextBox;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2960;

public class PlaylistTimings implements ComponentBuilder {

  private final class_2960 componentLocation = new class_2960("playlist", "fluxui/playlist_timings/layout.xml");
  private final PropTemplate propTemplate = new PropTemplate();

  /**
   * All four props are required, so the parent must supply both consumers and both default
   * strings.
   */
  public PlaylistTimings() {
    this.propTemplate.requireStringConsumer("onTimeBtwnSongsUpdate");
    this.propTemplate.requireStringConsumer("onVarianceUpdate");
    this.propTemplate.requireString("timeBtwnSongsDefault");
    this.propTemplate.requireString("varianceDefault");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    PropProvider childProps = new PropProvider();

    childProps.setString("timeBtwnSongsDefault", propProvider.getString("timeBtwnSongsDefault"));
    childProps.setString("varianceDefault", propProvider.getString("varianceDefault"));

    Consumer<String> onTimeBtwnSongsUpdate = propProvider.getStringConsumer("onTimeBtwnSongsUpdate");
    // Example: if the user clears the box and its default label reads "12", the box is set to "12"
    // and onTimeBtwnSongsUpdate receives "12"; a non-empty entry is passed on unchanged.
    childProps.setRunnable("timeBtwnSongsUnFocus", () -> {
      Optional<Element> textBoxOpt = self.findChildById("TimeBtwnSongsTextBox");

      // If the layout has no box with this id, or the element found is not a TextBox, the consumer
      // is not called at all.
      if (textBoxOpt.isEmpty()) return;

      Element textBoxElement = textBoxOpt.get();
      if (textBoxElement instanceof TextBox) {
        TextBox textBox = (TextBox) textBoxElement;
        String textBoxContents = textBox.getText();

        if (textBoxContents.length() == 0) {
          String defaultValue = textBox.getDefaultLabel().getString();
          textBox.setText(defaultValue);
          textBoxContents = defaultValue;
        }

        onTimeBtwnSongsUpdate.accept(textBoxContents);
      }
    });

    Consumer<String> onVarianceUpdate = propProvider.getStringConsumer("onVarianceUpdate");
    // This follows the same steps as the time runnable above, but for the box with id
    // "VarianceTextBox" and the variance consumer.
    childProps.setRunnable("varianceUnFocus", () -> {
      Optional<Element> textBoxOpt = self.findChildById("VarianceTextBox");

      if (textBoxOpt.isEmpty()) return;

      Element textBoxElement = textBoxOpt.get();
      if (textBoxElement instanceof TextBox) {
        TextBox textBox = (TextBox) textBoxElement;
        String textBoxContents = textBox.getText();

        if (textBoxContents.length() == 0) {
          String defaultValue = textBox.getDefaultLabel().getString();
          textBox.setText(defaultValue);
          textBoxContents = defaultValue;
        }

        onVarianceUpdate.accept(textBoxContents);
      }
    });

    return childProps;
  }

  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {}

  @Override
  public void refresh() {

  }

  @Override
  public PropTemplate getPropTemplate() {
    return propTemplate;
  }

  @Override
  public class_2960 getComponentLocation() {
    return componentLocation;
  }
}
