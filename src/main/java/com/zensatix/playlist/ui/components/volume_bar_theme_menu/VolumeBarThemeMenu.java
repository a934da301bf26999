/*
 * Builds the volume-bar theme picker: one entry per theme that the client's VolumeBarThemeManager
 * has registered, each with a selected flag. build only hands goBack to the layout as exitScreen.
 * onLoadFinished creates the entries and their flags, sets the flags from the manager's current
 * theme id, and then adds the entries to the VBTContent container. Selecting an entry writes the
 * config and recalculates every flag through updateSelectedProps.
 */
package com.zensatix.playlist.ui.components.volume_bar_theme_menu;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;

import java.util.HashMap;
import java.util.List;

import net.minecraft.class_2960;

public class VolumeBarThemeMenu implements ComponentBuilder {

    private final PlaylistClient playlistClient;
    private final FluxInstance fluxInstance;
    private final StateManager stateManager;

    private final class_2960 xmlFile = new class_2960("playlist", "fluxui/volume_bar_theme_menu/layout.xml");

    private final PropTemplate propTemplate;

    public VolumeBarThemeMenu() {
        this.playlistClient = PlaylistClient.instance;
        this.fluxInstance = FluxInstance.getInstance();
        this.stateManager = playlistClient.stateManager;

        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("goBack");
    }

    @Override
    public PropProvider build(String componentId, Container componentRoot, PropProvider componentProps, State state) {
        Runnable goBack = componentProps.getRunnable("goBack");

        PropProvider childProps = new PropProvider();
        childProps.setRunnable("exitScreen", goBack);
        return childProps;
    }

    @Override
    public void onLoadFinished(Container componentRoot, PropProvider componentProps) {
        VolumeBarThemeManager themeManager = playlistClient.volumeBarThemeManager;
        // Maps theme id strings to the flags handed to the entries; every onSelect closure shares
        // it, so one click can update all rows.
        HashMap<String, BoolProp> selectedProps = new HashMap<>();

        // Entries follow the iteration order of the manager's theme map; each Optional from
        // buildComponent is unwrapped with get(), which throws if a build returns empty.
        List<Element> elements = themeManager.themes.keySet().stream().map(theme -> {
            PropProvider themeProps = new PropProvider();
            String themeId = theme.toString();

            selectedProps.put(themeId, new BoolProp(false));

            themeProps.setString("theme", themeId);
            themeProps.setRunnable("onSelect", () -> {
                // Saves the clicked id, then rebuilds every flag from the manager's current theme
                // id instead of the clicked id.
                ConfigManager.INSTANCE.volumeBarTheme.set(themeId);
                this.updateSelectedProps(selectedProps, themeManager);
            });
            themeProps.setBoolProp("selected", selectedProps.get(themeId));

            return fluxInstance.buildComponent("VolumeBarTheme", "VBTEntry", themeProps).get();
        }).toList();

        // Runs after every flag exists, so the theme that is current when the menu opens starts
        // highlighted.
        this.updateSelectedProps(selectedProps, themeManager);

        // If VBTContent is missing or is not a container, the built entries are never attached.
        componentRoot.findChildById("VBTContent").ifPresent(e -> {
            if (e instanceof Container c) {
                elements.forEach(c::addChild);
            }
        });
    }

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

    /**
     * Sets each flag true only when its id string equals the manager's current theme id; if no id
     * matches, every row ends up unselected.
     */
    private void updateSelectedProps(HashMap<String, BoolProp> selectedProps, VolumeBarThemeManager themeManager) {
        for (String id : selectedProps.keySet()) {
            selectedProps.get(id).set(id.equals(themeManager.getCurrentThemeID().toString()));
        }
    }

}
