/*
 * Resolves string ids to class_2960 texture locations for FluxUI by picking a per-theme PNG under
 * playlist:textures/gui/ and falling back to the light PNG. init creates a single shared instance
 * lazily and reads the state manager from PlaylistClient.instance, so that must be set before the
 * first init call. requestUpdate and getUpdateKey share a random UUID that changes on each update
 * request.
 */
package com.zensatix.playlist.ui;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxTextureManager;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

/**
 * Manages and retrieves texture references.
 */
public class TextureManager implements FluxTextureManager {

    public static TextureManager INSTANCE;

    private final StateManager stateManager;
    private UUID updateKey = UUID.randomUUID();

    private TextureManager() {
        this.stateManager = PlaylistClient.instance.stateManager;
    }

    /**
     * Later calls return the existing instance instead of building a new one.
     */
    public static TextureManager init() {
        if (INSTANCE != null) return INSTANCE;
        return INSTANCE = new TextureManager();
    }

    @SuppressWarnings("OptionalGetWithoutIsPresent")
    @Override
    public class_2960 getTexture(String id) {
        // Ids that already carry the playlist namespace, such as "playlist:textures/x.png", are
        // used verbatim and skip the theme lookup.
        if (id.startsWith("playlist:")) {
            return new class_2960(id);
        }

        // Try to find a custom icon with current theme
        class_3300 resourceManager = FluxInstance.getInstance().getResourceManager();
        // The configured theme string is used as-is for the PNG file name.
        String currentTheme = ConfigManager.INSTANCE.iconTheme.get();
        String basePath = "playlist:textures/gui/", defaultTheme = "light";

        // For id "play" and theme "colorful" this gives playlist:textures/gui/play/colorful.png,
        // which is returned only when method_14486 reports a value present for it.
        class_2960 path = new class_2960(basePath + id + "/" + currentTheme + ".png");
        if (resourceManager.method_14486(path).isPresent()) {
            return path;
        }

        // Fall back to the default theme's icon
        return new class_2960(basePath + id + "/" + defaultTheme + ".png");
    }

    /**
     * A caller can keep the key from getUpdateKey and compare it later to tell whether an update
     * was requested since then.
     */
    public void requestUpdate() {
        this.updateKey = UUID.randomUUID();
    }

    public UUID getUpdateKey() {
        return updateKey;
    }

}
