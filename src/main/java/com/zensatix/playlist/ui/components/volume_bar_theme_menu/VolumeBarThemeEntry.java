/*
 * Draws one row of the volume-bar theme list: a translated label plus a preview strip with one
 * coloured segment per wave. build reads the theme id, onSelect and selected props, hooks a
 * listener that recolours the row when the flag changes, forwards the label and click handler to
 * the layout, and makes the row full width. onLoadFinished then looks the theme up in the client's
 * VolumeBarThemeManager and fills the ThemePreview container with wave segments.
 */
package com.zensatix.playlist.ui.components.volume_bar_theme_menu;

import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import com.zensatix.playlist.utils.VolumeBarTheme;
import com.zensatix.playlist.utils.Wave;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class VolumeBarThemeEntry implements ComponentBuilder {

    private final FluxInstance fluxInstance;
    private final class_2960 xmlFile = new class_2960("playlist", "fluxui/volume_bar_theme_menu/entry/layout.xml");
    private final PropTemplate propTemplate;

    private final SolidColor SELECTED_COLOR = SolidColor.create(Color.fromHex(0x0D0D0D));
    private final SolidColor UNSELECTED_COLOR = SolidColor.TRANSPARENT;

    public VolumeBarThemeEntry() {
        this.fluxInstance = FluxInstance.getInstance();
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireString("theme");
        this.propTemplate.requireRunnable("onSelect");
        this.propTemplate.requireBoolProp("selected");
    }

    @Override
    public PropProvider build(String componentId, Container componentRoot, PropProvider componentProps, State state) {

        // Props
        String themeId = componentProps.getString("theme");
        Runnable onSelect = componentProps.getRunnable("onSelect");
        BoolProp selected = componentProps.getBoolProp("selected");

        selected.addUpdateListener((oldValue, newValue) -> {
            componentRoot.findChildById("VolumeBarThemeEntry")
                    .ifPresent(e -> e.getStyle().setBackgroundColor(newValue ? SELECTED_COLOR: UNSELECTED_COLOR));
        });

        PropProvider childProps = new PropProvider();
        // The label key is only the path of the theme identifier, so an id such as
        // "playlist:classic" is translated with the key "classic".
        childProps.setString("themeLabel", class_2561.method_43471(new class_2960(themeId).method_12832()).getString());
        childProps.setClickHandler("onClick", ((element, mouseButton, x, y) -> onSelect.run()));

        // Styling
        componentRoot.getStyle().setWidth(Sizing.percent(1f));

        return childProps;
    }

    @Override
    public void onLoadFinished(Container componentRoot, PropProvider componentProps) {
        PlaylistClient playlistClient = PlaylistClient.instance;
        VolumeBarThemeManager themeManager = playlistClient.volumeBarThemeManager;

        String themeId = componentProps.getString("theme");
        Optional<VolumeBarTheme> themeOpt = themeManager.getTheme(new class_2960(themeId));
        // An id that the manager does not know leaves the preview empty.
        if (themeOpt.isEmpty()) return;
        VolumeBarTheme theme = themeOpt.get();

        Optional<Element> elementOpt = componentRoot.findChildById("ThemePreview");
        if (elementOpt.isEmpty()) return;
        // If ThemePreview is missing or is not a container, there is nowhere to add segments, so
        // the method returns.
        if (!(elementOpt.get() instanceof Container c)) return;

        // Each wave gets a width proportional to its distance from the previous wave;
        // the first wave takes whatever width is left over
        float remaining = 1;
        // Segment widths are position gaps scaled by (n-1)/n, with the first wave taking the rest.
        // For positions 0, 0.5 and 1 the multiplier is 2/3: wave 2 gets 0.333, wave 1 gets 0.333,
        // and wave 0 gets the remaining 0.333, so the widths add up to 1.
        float multiplier = ((float) theme.waves.size() - 1) / theme.waves.size();

        // Walks from the last wave to the first, so segments are added to the container last wave
        // first; an empty wave list adds nothing.
        for (int i = theme.waves.size() - 1; i >= 0; i--) {
            final Wave wave = theme.waves.get(i);
            float waveSize;

            if (i == 0) {
                waveSize = remaining;
            } else {
                float nextWavePos = theme.waves.get(i - 1).position;
                waveSize = (wave.position - nextWavePos) * multiplier;
                remaining -= waveSize;
            }

            Optional<Element> waveContainerOpt = fluxInstance.buildElement("Container", "Wave" + i, new PropProvider());
            // A failed build ends the preview early, and segments already added stay in place.
            if (waveContainerOpt.isEmpty()) return;
            if (!(waveContainerOpt.get() instanceof Container waveContainer)) return;

            Color waveColor = Color.create(wave.color.r, wave.color.g, wave.color.b);
            waveContainer.getStyle().setBackgroundColor(SolidColor.create(waveColor));
            waveContainer.getStyle().setWidth(Sizing.percent(waveSize));
            // Each segment is a 2-pixel-high bar filled with the wave's RGB colour.
            waveContainer.getStyle().setHeight(Sizing.px(2));
            c.addChild(waveContainer);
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
        return this.xmlFile;
    }

}
