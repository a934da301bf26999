/*
 * Builds the icon-theme picker: one IconThemeEntry row for each IconTheme, with exactly one marked
 * as selected. build only hands goBack to the layout as exitScreen. onLoadFinished reads the saved
 * theme name, creates a BoolProp per theme and adds the rows to the IconThemeContent container.
 * All rows share one map of these flags, so onThemeSelect can clear every other row when one row
 * is clicked.
 */
package com.zensatix.playlist.ui.components.icon_theme_menu;

import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.ui.IconTheme;
import com.zensatix.playlist.ui.TextureManager;

import java.util.HashMap;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class IconThemeMenu implements ComponentBuilder {

    private final class_2960 componentLocation = new class_2960("playlist", "fluxui/icon_theme_menu/layout.xml");
    private final PropTemplate propTemplate;

    public IconThemeMenu() {
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("goBack");
    }

    @Override
    public PropProvider build(String componentId, Container componentRoot, PropProvider componentProps, State state) {
        PropProvider childProps = new PropProvider();
        Runnable goBack = componentProps.getRunnable("goBack");
        childProps.setRunnable("exitScreen", goBack);
        return childProps;
    }

    @Override
    public void onLoadFinished(Container componentRoot, PropProvider componentProps) {
        FluxInstance fluxInstance = FluxInstance.getInstance();

        // Compared with each theme's commonName below; if the saved string matches none of them,
        // every row starts unselected.
        String selectedTheme = ConfigManager.INSTANCE.iconTheme.get();

        Optional<Element> iconThemeContentOpt = componentRoot.findChildById("IconThemeContent");
        if (iconThemeContentOpt.isEmpty()) return;
        // Without a container to hold the rows, the method returns and no rows are built.
        if (!(iconThemeContentOpt.get() instanceof Container iconThemeContent)) return;

        // Every row's onSelect closure captures this same map; it is fully populated before this
        // method returns, so each later click sees every theme.
        HashMap<IconTheme, BoolProp> selectionMap = new HashMap<>();

        for (IconTheme theme : IconTheme.values()) {

            BoolProp isSelected = new BoolProp(theme.commonName.equals(selectedTheme));
            selectionMap.put(theme, isSelected);

            PropProvider props = new PropProvider();
            // The row label is the translated text for the theme's translationKey, read once at
            // build time.
            props.setString("label", class_2561.method_43471(theme.translationKey).getString());
            props.setRunnable("onSelect", () -> this.onThemeSelect(theme, selectionMap));
            props.setBoolProp("selected", isSelected);

            // Rows are built with a null id and appended in IconTheme.values() order; a theme
            // whose build returns empty gets no row.
            fluxInstance.buildComponent("IconThemeEntry", null, props)
                    .ifPresent(iconThemeContent::addChild);
        }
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
        return this.componentLocation;
    }

    /**
     * Sets the clicked theme's flag to true and all other flags to false, which fires each row's
     * listener; re-clicking the current theme still rewrites the config and requests a texture
     * update.
     */
    private void onThemeSelect(IconTheme selected, HashMap<IconTheme, BoolProp> selectionMap) {
        for (IconTheme theme : selectionMap.keySet()) {
            if (theme == selected) {
                selectionMap.get(theme).set(true);
                ConfigManager.INSTANCE.iconTheme.set(theme.commonName);
                TextureManager.INSTANCE.requestUpdate();
                continue;
            }

            selectionMap.get(theme).set(false);
        }
    }

}
