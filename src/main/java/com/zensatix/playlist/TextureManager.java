/*
 * Maps short ids to texture folder names and resolves them to PNG paths under
 * playlist:textures/gui/, using the configured icon theme when that resource exists and the light
 * theme otherwise.
 */
package com.zensatix.playlist;

import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.fluxui.FluxInstance;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public class TextureManager {

    private final Map<String, String> textures = new HashMap<>();

    public void addTexture(String id, String name) {
        textures.put(id, name);
    }

    public class_2960 getTexture(String id) {
        class_3300 resourceManager = FluxInstance.getInstance().getResourceManager();
        String currentTheme = ConfigManager.INSTANCE.iconTheme.get();
        String basePath = "playlist:textures/gui/";
        String defaultTheme = "light";
        String textureName = textures.get(id);
        class_2960 path = new class_2960(basePath + textureName + "/" + currentTheme + ".png");
        if (resourceManager.method_14486(path).isPresent()) return path;
        // Example: name "play" with theme "dark" tries playlist:textures/gui/play/dark.png, then
        // falls back to play/light.png without checking that it exists.
        return  new class_2960(basePath + textureName + "/" + defaultTheme + ".png");
    }

    public boolean exists(String id) {
        return textures.containsKey(id);
    }

}
