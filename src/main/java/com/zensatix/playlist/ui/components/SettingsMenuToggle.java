/*
 * Wraps a single setting row. It renames the parent's "value" BoolProp and "onToggle" runnable to
 * the names its layout uses, and uses the element's child text as the row label.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import net.minecraft.class_2960;

public class SettingsMenuToggle implements ComponentBuilder {

  private final PropTemplate propTemplate;
  private final class_2960 xmlFile = new class_2960("playlist", "fluxui/settings_menu/toggle/layout.xml");

  /**
   * Both props are required; no label prop is declared, because build takes the label from
   * getChildText.
   */
  public SettingsMenuToggle() {
    this.propTemplate = new PropTemplate();
    this.propTemplate.requireBoolProp("value");
    this.propTemplate.requireRunnable("onToggle");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    PropProvider childProps = new PropProvider();

    // The BoolProp from getBoolProp is passed on as is; no new BoolProp is made here.
    childProps.setBoolProp("settingValue", propProvider.getBoolProp("value"));
    childProps.setRunnable("onSettingToggle", propProvider.getRunnable("onToggle"));
    childProps.setString("settingLabel", propProvider.getChildText());

    return childProps;
  }

  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {}

  @Override
  public void refresh() {

  }

  @Override
  public PropTemplate getPropTemplate() {
    return this.propTemplate;
  }

  @Override
  public class_2960 getComponentLocation() {
    return this.xmlFile;
  }
}
