/*
 * initConditions registers suppliers that look up the client's world, player and HUD each time
 * they are evaluated, not once at registration. initFlux replaces the current Flux instance, so
 * every builder, component and style must be registered again on each call. The names given to
 * registerElement and registerComponent are the tag names that XML layouts are matched against.
 */
package com.zensatix.playlist.client;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxUI;
import com.zensatix.playlist.fluxui.builders.ChildrenInsertionPoint;
import com.zensatix.playlist.fluxui.builders.ContainerBuilder;
import com.zensatix.playlist.fluxui.builders.FocusContainerBuilder;
import com.zensatix.playlist.fluxui.builders.ImageBuilder;
import com.zensatix.playlist.fluxui.builders.TextBoxBuilder;
import com.zensatix.playlist.fluxui.builders.TextBuilder;
import com.zensatix.playlist.ui.TextureManager;
import com.zensatix.playlist.ui.apps.CreatePlaylistApp;
import com.zensatix.playlist.ui.apps.PlaylistApp;
import com.zensatix.playlist.ui.components.Button;
import com.zensatix.playlist.ui.components.CharacterButton;
import com.zensatix.playlist.ui.components.CreatePlaylistMenu;
import com.zensatix.playlist.ui.components.Menu;
import com.zensatix.playlist.ui.components.PlaylistTimings;
import com.zensatix.playlist.ui.components.SettingsMenu;
import com.zensatix.playlist.ui.components.SettingsMenuToggle;
import com.zensatix.playlist.ui.components.Tab;
import com.zensatix.playlist.ui.components.TabGroup;
import com.zensatix.playlist.ui.components.ToggleSwitch;
import com.zensatix.playlist.ui.components.icon_theme_menu.IconThemeEntry;
import com.zensatix.playlist.ui.components.icon_theme_menu.IconThemeMenu;
import com.zensatix.playlist.ui.components.volume_bar_theme_menu.VolumeBarThemeEntry;
import com.zensatix.playlist.ui.components.volume_bar_theme_menu.VolumeBarThemeMenu;
import com.zensatix.playlist.ui.widgets.song_widget.InterludeWidget;
import com.zensatix.playlist.ui.widgets.song_widget.SongWidget;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;

/**
 * Sets up the conditions the music manager checks and the Flux instance the mod's apps run on.
 */
public class Initializers {

    /**
     * Categories by the world's dimension (menu when no world is loaded), then conditions on the
     * player and the boss bar. Aquatic and end dragon interrupt the song when they turn true.
     */
    public static void initConditions(ConditionManager conditionManager) {
        class_310 mc = class_310.method_1551();
        // The dimension key is compared by reference with the vanilla constants. The null check
        // covers menus, where no world is loaded.
        conditionManager.registerCondition("category.overworld", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25179);
        conditionManager.registerCondition("category.nether", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25180);
        conditionManager.registerCondition("category.the_end", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25181);
        // Only this category is true without a world. In a dimension other than the three above,
        // all four categories are false.
        conditionManager.registerCondition("category.menu", true, () -> mc.field_1687 == null);
        conditionManager.registerCondition("condition.creative", false, () -> mc.field_1724 != null && mc.field_1724.method_7337());
        conditionManager.registerActiveCondition("condition.aquatic", false, () -> mc.field_1724 != null && mc.field_1724.method_5869());
        // Only the world is checked, because the value comes from the HUD's boss bar overlay
        // rather than from the player.
        conditionManager.registerActiveCondition("condition.end_dragon", false, () -> mc.field_1687 != null && mc.field_1705.method_1740().method_12168());
    }

    public static FluxInstance initFlux(class_3300 resourceManager) {
        // Builders registered on an earlier instance are not carried over.
        FluxInstance fluxInstance = FluxInstance.init(resourceManager);
        FluxUI.provideMinecraftClient(class_310.method_1551());
        // The icon theme menu asks the texture manager for an update before any image may have made it
        TextureManager.init();

        // A layout tag that matches no name in either registry fails to build, and it is logged as
        // unknown.
        fluxInstance.registerElement("Container", new ContainerBuilder());
        fluxInstance.registerElement("Text", new TextBuilder());
        fluxInstance.registerElement("Image", new ImageBuilder());
        fluxInstance.registerElement("TextBox", new TextBoxBuilder());
        fluxInstance.registerElement("FocusContainer", new FocusContainerBuilder());
        fluxInstance.registerElement("ChildrenInsertionPoint", new ChildrenInsertionPoint());

        // A tag with one of these names is built from that builder's own layout, nested in a
        // container of its own, with any child tags taking the place of its insertion point.
        fluxInstance.registerComponent("PlaylistApp", new PlaylistApp());
        fluxInstance.registerComponent("CreatePlaylistApp", new CreatePlaylistApp());
        fluxInstance.registerComponent("Tab", new Tab());
        fluxInstance.registerComponent("TabGroup", new TabGroup());
        fluxInstance.registerComponent("Menu", new Menu());
        fluxInstance.registerComponent("Button", new Button());
        fluxInstance.registerComponent("CharacterButton", new CharacterButton());
        fluxInstance.registerComponent("SettingsMenu", new SettingsMenu());
        fluxInstance.registerComponent("SettingsMenuToggle", new SettingsMenuToggle());
        fluxInstance.registerComponent("ToggleSwitch", new ToggleSwitch());
        fluxInstance.registerComponent("CreatePlaylistMenu", new CreatePlaylistMenu());
        fluxInstance.registerComponent("PlaylistTimings", new PlaylistTimings());
        fluxInstance.registerComponent("IconThemeMenu", new IconThemeMenu());
        fluxInstance.registerComponent("IconThemeEntry", new IconThemeEntry());
        fluxInstance.registerComponent("VolumeBarThemeMenu", new VolumeBarThemeMenu());
        // The registered name differs from the class name, so layouts must use "VolumeBarTheme" as
        // the tag.
        fluxInstance.registerComponent("VolumeBarTheme", new VolumeBarThemeEntry());
        fluxInstance.registerComponent("SongWidget", new SongWidget());
        fluxInstance.registerComponent("InterludeWidget", new InterludeWidget());

        // A stylesheet that fails to load is only logged, and initFlux still returns the instance.
        // Each element then gets the default style from getStyleOrDefault.
        fluxInstance.loadStylesheet(new class_2960("playlist", "fluxui/stylesheet.json"));
        return fluxInstance;
    }
}
