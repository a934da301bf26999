package com.zensatix.playlist;

import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.VolumeBarTheme;

import java.util.LinkedHashMap;
import java.util.Optional;

import net.minecraft.class_2960;

/**
 * Holds the volume bar themes by id: the accent theme, built from the accent colour, and fixed
 * ones. The path of a theme's id is the translation key of its name.
 */
public class VolumeBarThemeManager {

    private static final class_2960 ACCENT = new class_2960("playlist", "accent");

    /**
     * Kept in insertion order, accent first, so the menus list the themes the same way each time.
     */
    public final LinkedHashMap<class_2960, VolumeBarTheme> themes = new LinkedHashMap<>();

    public VolumeBarThemeManager() {
        this.generateAccentTheme();
        this.addTheme("ocean", 0x7FDBFF, 0x0074D9, 0x001F3F);
        this.addTheme("sunset", 0xFFDC00, 0xFF851B, 0xFF4136, 0x85144B);
        this.addTheme("forest", 0x2ECC40, 0x3D9970, 0x1B4D2E);
        this.addTheme("monochrome", 0xDDDDDD, 0xAAAAAA, 0x777777, 0x444444);
    }

    /**
     * Rebuilds the accent theme from the accentHex state: a lighter wave behind the accent and a
     * darker one in front.
     */
    public void generateAccentTheme() {
        RGBA accent = RGBA.hex(PlaylistClient.instance.stateManager.getStateInt("accentHex"));
        VolumeBarTheme theme = new VolumeBarTheme();
        theme.addWave(0f, accent.lighter().lighter());
        theme.addWave(0.1f, accent);
        theme.addWave(0.2f, accent.darker().darker().darker());
        this.themes.put(ACCENT, theme);
    }

    public Optional<VolumeBarTheme> getTheme(class_2960 id) {
        return Optional.ofNullable(this.themes.get(id));
    }

    public class_2960 getCurrentThemeID() {
        return new class_2960(ConfigManager.INSTANCE.volumeBarTheme.get());
    }

    /**
     * The theme the config names, or the accent theme when it names none known.
     */
    public VolumeBarTheme getCurrentTheme() {
        return this.getTheme(this.getCurrentThemeID()).orElse(this.themes.get(ACCENT));
    }

    /**
     * Waves from back to front, one per colour, spread evenly over positions 0 to 0.3.
     */
    private void addTheme(String name, int... colors) {
        VolumeBarTheme theme = new VolumeBarTheme();
        for (int i = 0; i < colors.length; i++) {
            theme.addWave(0.3f * i / (colors.length - 1), RGBA.hex(colors[i]));
        }
        this.themes.put(new class_2960("playlist", name), theme);
    }

}
