/*
 * Builds the settings screen: an accent hex box with a live preview, buttons that open the volume
 * bar theme and icon theme submenus, on/off toggles and a bug report runnable. build must run
 * before onLoadFinished or any callback, because it loads the state and theme managers from
 * PlaylistClient.instance, which those later steps read and write. Toggles either mirror a named
 * state bool through a local BoolProp or bind a config BoolProp directly, and config listeners
 * keep the theme labels current after a submenu changes them.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FText;
import com.zensatix.playlist.fluxui.elements.TextBox;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.ui.IconTheme;
import com.zensatix.playlist.utils.RGBA;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class SettingsMenu implements ComponentBuilder {

  private static final class_2960 xmlFile = new class_2960("playlist", "fluxui/settings_menu/layout.xml");
  private final PropTemplate requiredProps;
  private StateManager stateManager;
  private VolumeBarThemeManager volumeBarThemeManager;

  /**
   * Foreground colour for the hex symbol and the text box while the typed accent cannot be parsed;
   * white is restored once the text parses.
   */
  private final SolidColor COLOR_INVALID = SolidColor.create(Color.fromHex(0xFF8880));

  public SettingsMenu() {
    this.requiredProps = new PropTemplate();
    this.requiredProps.requireElementConsumer("goTo");
    this.requiredProps.requireRunnable("goBack");
  }

  @Override
  public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
    this.stateManager = PlaylistClient.instance.stateManager;
    this.volumeBarThemeManager = PlaylistClient.instance.volumeBarThemeManager;

    FluxInstance fluxInstance = FluxInstance.getInstance();
    Consumer<Element> goTo = propProvider.getElementConsumer("goTo");

    PropProvider childProps = new PropProvider();

    Runnable goBack = propProvider.getRunnable("goBack");
    childProps.setRunnable("exitScreen", goBack);

    // Accent Color
    int accentHex = this.stateManager.getStateInt("accentHex");
    String accentHexString = RGBA.hexString(accentHex);
    // The stored int is shown without its "#", so if RGBA.hexString gave "#1A2B3C" the box starts
    // with "1A2B3C"; the unfocus handler strips it the same way.
    accentHexString = accentHexString.replace("#", "");
    childProps.setString("accentDefaultText", accentHexString);
    // Runs on each edit. The accent state and the accent theme change only when onAccentUpdate
    // parses the string, so an invalid entry only recolours the text and leaves the stored colour
    // as it was.
    childProps.setStringConsumer("onAccentUpdate", newString -> {
      Optional<Element> hexSymbol = self.findChildById("HexSymbol");
      Optional<Element> textBox = self.findChildById("AccentTextBox");

      boolean accentUpdated = this.onAccentUpdate(newString);
      if (!accentUpdated) {
        hexSymbol.ifPresent(e -> e.getStyle().setForegroundColor(this.COLOR_INVALID));
        textBox.ifPresent(e -> e.getStyle().setForegroundColor(this.COLOR_INVALID));
        return;
      }

      Optional<Element> accentPreviewOpt = self.findChildById("AccentPreview");
      accentPreviewOpt.ifPresent(e -> {
        int hex = this.stateManager.getStateInt("accentHex");
        e.getStyle().setBackgroundColor(SolidColor.create(Color.fromHex(hex)));
      });

      hexSymbol.ifPresent(e -> e.getStyle().setForegroundColor(SolidColor.WHITE));
      textBox.ifPresent(e -> e.getStyle().setForegroundColor(SolidColor.WHITE));
    });
    childProps.setRunnable("AccentTextBoxUnfocus", () -> this.onAccentTextBoxUnfocus(self));

    // Volume Bar Theme
    class_2561 themeLabel = getVolumeBarThemeLabel(ConfigManager.INSTANCE.volumeBarTheme.get());
    // Each build registers one more listener here; it rewrites the VolumeBarThemeLabel text
    // whenever the config value changes, for example after a pick in the submenu.
    ConfigManager.INSTANCE.volumeBarTheme.addUpdateListener((oldVal, newVal) -> this.textUpdater(self, "VolumeBarThemeLabel", getVolumeBarThemeLabel(newVal)));
    childProps.setString("volumeBarThemeLabel", themeLabel.getString());
    Runnable handleVolumeBarThemeButton = () -> {
      // The submenu is built with this menu's own propProvider, so it gets the same goTo and
      // goBack; if building yields nothing, the button does nothing.
      fluxInstance.buildComponent("VolumeBarThemeMenu", "ChangeVolumeThemeMenu", propProvider)
          .ifPresent(goTo);
    };
    childProps.setRunnable("handleVolumeBarThemeButton", handleVolumeBarThemeButton);

    // Icon Theme
    String currentIconTheme = ConfigManager.INSTANCE.iconTheme.get();
    ConfigManager.INSTANCE.iconTheme.addUpdateListener((oldVal, newVal) -> this.textUpdater(self, "IconThemeLabel", getIconThemeLabel(newVal)));
    childProps.setString("iconThemeLabel", getIconThemeLabel(currentIconTheme).getString());
    Runnable handleIconThemeButton = () -> {
      fluxInstance.buildComponent("IconThemeMenu", "ChangeIconThemeMenu", propProvider)
          .ifPresent(goTo);
    };
    childProps.setRunnable("handleIconThemeButton", handleIconThemeButton);

    // Darken Background
    this.addToggle("darkenBackground", "darkenBackgroundToggle", "darkenBackgroundValue", childProps);

    // Skip Interlude
    this.addToggle("skipInterlude", "skipInterludeToggle", "skipInterludeValue", childProps);

    // Show Quick Player
    this.addToggle("showQuickPlayer", "showQuickPlayerToggle", "showQuickPlayerValue", childProps);

    // Show Alt Names
    this.addToggleNewType(ConfigManager.INSTANCE.showAltNames, "showAltNamesToggle", "showAltNamesValue", childProps);

    // Report Bug
    childProps.setRunnable("reportBug", () -> class_156.method_668().method_670("http://www.bugtracker.example/playlist/issues"));

    return childProps;
  }

  /**
   * Sets the preview swatch once the layout has loaded, using the stored accent, so it shows the
   * current colour before any edit.
   */
  @Override
  public void onLoadFinished(Container self, PropProvider propProvider) {
    Optional<Element> accentPreviewOpt = self.findChildById("AccentPreview");
    accentPreviewOpt.ifPresent(e -> {
      int hex = this.stateManager.getStateInt("accentHex");
      e.getStyle().setBackgroundColor(SolidColor.create(Color.fromHex(hex)));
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

  private void addToggle(String stateBoolId, String runnableKey, String valueKey, PropProvider childProps) {
    BoolProp toggleValue = new BoolProp(this.stateManager.getStateBool(stateBoolId));
    toggleValue.addUpdateListener((oldVal, newVal) -> {
      this.stateManager.setStateBool(stateBoolId, newVal);
    });
    // The runnable flips the local BoolProp, whose listener then writes the new value to the state
    // manager, so the switch and the stored bool stay equal.
    childProps.setRunnable(runnableKey, toggleValue::invert);
    childProps.setBoolProp(valueKey, toggleValue);
  }

  /**
   * The config BoolProp is handed to the layout as is, so no write-back listener is needed;
   * inverting it changes that BoolProp directly.
   */
  private void addToggleNewType(BoolProp configBool, String runnableKey, String valueKey, PropProvider childProps) {
    childProps.setRunnable(runnableKey, configBool::invert);
    childProps.setBoolProp(valueKey, configBool);
  }

  /**
   * Called when a new string is entered for the accent input
   *
   * @param newString Whatever is currently inside the text box
   * @return Whether the accent hex is valid
   */
  private boolean onAccentUpdate(String newString) {
    Integer hex = RGBA.getHexFromString(newString);
    // null means the string did not parse; in that case nothing is stored and the theme is not
    // regenerated.
    if (hex == null) return false;

    this.stateManager.setStateInt("accentHex", hex);
    this.volumeBarThemeManager.generateAccentTheme();
    return true;
  }

  /**
   * Called when the text box that holds the accent color is "unfocused"
   * This could mean that a different text box is selected or the user backed out of the screen
   *
   * @param self The container element for the settings menu
   */
  private void onAccentTextBoxUnfocus(Container self) {
    Optional<Element> textBoxOpt = self.findChildById("AccentTextBox");
    textBoxOpt.ifPresent(e -> {
      if (e instanceof TextBox) {
        TextBox textBox = (TextBox) e;

        // A valid entry has already been stored by this call, so it stays as typed; otherwise the
        // box is reset to the last stored accent, so a box left holding "ZZZ" shows the previous
        // colour's hex again.
        boolean accentUpdated = this.onAccentUpdate(textBox.getText());
        if (accentUpdated) return;

        int hex = this.stateManager.getStateInt("accentHex");
        textBox.setText(RGBA.hexString(hex).replace("#", ""));
      }
    });
  }

  private class_2561 getVolumeBarThemeLabel(String themeId) {
    // themeId is parsed with class_2960, and the label is built only from its method_12832 part,
    // so theme ids that share that part get the same label.
    class_2960 id = new class_2960(themeId);
    return class_2561.method_43471(id.method_12832());
  }

  private class_2561 getIconThemeLabel(String commonName) {
    // Linear scan in IconTheme.values() order; the first theme whose commonName matches supplies
    // the translation key, and a name with no match gives the plain text "Unknown".
    for (IconTheme theme : IconTheme.values()) {
      if (theme.commonName.equals(commonName)) {
        return class_2561.method_43471(theme.translationKey);
      }
    }
    
    return class_2561.method_43470("Unknown");
  }

  private void textUpdater(Container self, String textId, class_2561 newVal) {
    // Only an FText child gets the new text; a missing id or an element of another type is skipped
    // without error.
    self.findChildById(textId).ifPresent(e -> {
      if (e instanceof FText) {
        ((FText) e).setText(newVal);
      }
    });
  }
}
