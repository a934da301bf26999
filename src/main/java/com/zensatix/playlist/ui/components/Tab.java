/*
 * Builds one tab from a layout, shows its label and reports clicks through onSelect with its
 * tabId. A selected BoolProp shared with the parent drives the tab's id. onLoadFinished sets the
 * first child's id to "SelectedTab" or "Tab" and applies it again on each change, while hovering
 * swaps the id to "HoveredTab" and back, but only for unselected tabs.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.function.Consumer;

import net.minecraft.class_2960;

public class Tab implements ComponentBuilder {

  private final class_2960 componentLocation = new class_2960("playlist", "fluxui/tab_group/tab/layout.xml");
  private final PropTemplate propTemplate = new PropTemplate();

  public Tab() {
    this.propTemplate.requireString("tabId");
    this.propTemplate.requireString("tabLabel");
    this.propTemplate.requireBoolProp("selected");
    this.propTemplate.requireStringConsumer("onSelect");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    BoolProp selected = propProvider.getBoolProp("selected");
    PropProvider childProps = new PropProvider();

    childProps.setString("tabLabel", propProvider.getString("tabLabel"));
    childProps.setHoverHandler("onHover", (e, x, y) -> {
      // Skipped while selected, so hovering never replaces the "SelectedTab" id and leaving never
      // resets it to "Tab".
      if (selected.get()) return;
      Container tab = (Container) e;
      tab.setId("HoveredTab");
    });
    childProps.setUnHoverHandler("onUnHover", e -> {
      if (selected.get()) return;
      Container tab = (Container) e;
      tab.setId("Tab");
    });

    Consumer<String> onSelect = propProvider.getStringConsumer("onSelect");
    String tabId = propProvider.getString("tabId");

    // A click reports tabId even when this tab is already selected; what that means is up to
    // whoever owns onSelect.
    childProps.setClickHandler("onClick", (e, m, x, y) -> {
      onSelect.accept(tabId);
    });

    return childProps;
  }

  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {
    BoolProp selected = propProvider.getBoolProp("selected");

    // Applies the current value now, then follows each later update through the listener.
    updateIfSelected(self, selected.get());
    selected.addUpdateListener((oldVal, newVal) -> {
      updateIfSelected(self, newVal);
    });
  }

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

  /**
   * Only the child at index 0 gets a new id; if the container has no children, nothing happens.
   */
  private void updateIfSelected(Container self, boolean selected) {
    self.getChildAt(0).ifPresent(tabEl -> {
      Container tab = (Container) tabEl;
      tab.setId(selected ? "SelectedTab" : "Tab");
    });
  }
}
