/*
 * Builds a row of tabs at load time from a map of tab id to label, adding one Tab component per
 * entry into the child with id "TabGroup". Each tab gets its own selected BoolProp, and all of
 * them are kept in one shared map. A tab's onSelect first tells the parent through onChange, then
 * updates that map so that only the chosen tab is true. build returns null; all the work is done
 * in onLoadFinished.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2960;

public class TabGroup implements ComponentBuilder {

  private FluxInstance fluxInstance;
  private final class_2960 componentLocation = new class_2960("playlist", "fluxui/tab_group/layout.xml");
  private final PropTemplate propTemplate = new PropTemplate();

  public TabGroup() {
    this.propTemplate.requireStringMap("tabs");
    this.propTemplate.requireStringConsumer("onChange", s -> {});
    this.propTemplate.requireString("defaultSelection");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    return null;
  }

  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {
    this.fluxInstance = FluxInstance.getInstance();

    ArrayList<Element> tabElements = new ArrayList<>();
    HashMap<String, String> tabs = propProvider.getStringMap("tabs");
    String selectedTab = propProvider.getString("defaultSelection");
    Consumer<String> onChange = propProvider.getStringConsumer("onChange");

    HashMap<String, BoolProp> selectedStates = new HashMap<>();
    // Tabs are created in the HashMap's key order, which need not match the order in which the
    // entries were added. If defaultSelection matches no key, every tab starts unselected.
    for (String tabId : tabs.keySet()) {
      BoolProp selected = new BoolProp(tabId.equals(selectedTab));
      selectedStates.put(tabId, selected);

      PropProvider tabProps = new PropProvider();
      tabProps.setString("tabId", tabId);
      tabProps.setString("tabLabel", tabs.get(tabId));
      tabProps.setBoolProp("selected", selected);
      tabProps.setStringConsumer("onSelect", newSelection -> {
        onChange.accept(newSelection);
        this.updateSelectedStates(selectedStates, newSelection);
      });
      // A tab that fails to build is skipped, but its BoolProp stays in selectedStates and is
      // still set on each selection.
      Optional<Element> tabOpt = this.fluxInstance.buildComponent("Tab", null, tabProps);

      if (tabOpt.isEmpty()) continue;
      tabElements.add(tabOpt.get());
    }

    self.findChildById("TabGroup").ifPresent(element -> {
      if (element instanceof Container) {
        Container tabGroup = (Container) element;
        tabElements.forEach(tabGroup::addChild);
      }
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
   * Example: with tabs a, b and c, selecting "b" sets a false, b true and c false; each Tab
   * listens to its own BoolProp and changes its id to match.
   */
  private void updateSelectedStates(HashMap<String, BoolProp> states, String selectedTabId) {
    states.forEach((tabId, tabValue) -> {
      if (tabId.equals(selectedTabId)) {
        tabValue.set(true);
      } else {
        tabValue.set(false);
      }
    });
  }
}
