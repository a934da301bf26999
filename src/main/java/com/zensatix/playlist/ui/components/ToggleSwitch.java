/*
 * Builds a toggle switch whose knob position follows a BoolProp: the left padding of the child
 * with id "ToggleSwitch" moves toward 8 when the value is true and toward 0 when it is false.
 * onLoadFinished sets the starting padding without a transition, and the listener added in build
 * animates each later change. A click only runs onToggle, so the padding moves only when the
 * BoolProp itself changes.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;

import java.util.Optional;

import net.minecraft.class_2960;

public class ToggleSwitch implements ComponentBuilder {

  private static final class_2960 xmlFile = new class_2960("playlist", "fluxui/toggle_switch/layout.xml");
  private final PropTemplate requiredProps = new PropTemplate();

  public ToggleSwitch() {
    this.requiredProps.requireRunnable("onToggle");
    this.requiredProps.requireBoolProp("toggleValue");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    TransitionHelper transitioner = FluxInstance.getInstance().getTransitionHelper();

    BoolProp toggleValue = propProvider.getBoolProp("toggleValue");
    // Each build call adds one more listener to the shared BoolProp. The child is looked up on
    // every change, so if it is missing, there is simply no animation.
    toggleValue.addUpdateListener((oldValue, newValue) -> {
      Optional<Element> element = self.findChildById("ToggleSwitch");
      element.ifPresent(e -> {
        if (newValue) {
          e.getStyle().setPaddingLeft(transitioner.bezier(0, 8, 3));
        } else {
          e.getStyle().setPaddingLeft(transitioner.bezier(8, 0, 3));
        }
      });
    });

    Runnable onToggle = propProvider.getRunnable("onToggle");
    PropProvider childProps = new PropProvider();
    childProps.setClickHandler("onToggleClick", (e, m, x, y) -> onToggle.run());
    return childProps;
  }

  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {
    boolean toggleValue = propProvider.getBoolProp("toggleValue").get();

    Optional<Element> element = self.findChildById("ToggleSwitch");
    element.ifPresent(e -> {
      // A false value leaves the padding as the layout sets it, while a true value jumps straight
      // to the end point that the transition above moves toward.
      if (!toggleValue) return;
      e.getStyle().setPaddingLeft(8);
    });
  }

  @Override
  public void refresh() {

  }

  @Override
  public PropTemplate getPropTemplate() {
    return this.requiredProps;
  }

  @Override
  public class_2960 getComponentLocation() {
    return xmlFile;
  }
}
