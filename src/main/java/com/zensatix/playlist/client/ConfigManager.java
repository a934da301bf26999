/*
 * Settings are stored as one JSON object whose keys match the state names, so the same strings
 * name a value in the state manager and in the file. init must run before loadConfig or
 * saveConfig, because both reach the path and the observable values through the static INSTANCE.
 * loadConfig first writes defaults, then applies each key the file holds. saveConfig always writes
 * every known key back.
 */
package com.zensatix.playlist.client;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.utils.StringState;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the settings in playlist/config.json: the accent and the toggles as states of the state
 * manager, the icon theme, the volume bar theme and alt names as observable values here.
 */
public class ConfigManager {

    public static ConfigManager INSTANCE;
    public static final Logger LOGGER = LogManager.getLogger();
    /**
     * Shared by loadConfig and saveConfig, so a name added here is both read and written. It also
     * needs its own default line in loadConfig, or nothing sets it when the file lacks the key.
     */
    private static final String[] TOGGLES = {"darkenBackground", "skipInterlude", "showQuickPlayer"};

    public final StringState iconTheme = new StringState("light");
    /**
     * Parsed as a resource id by VolumeBarThemeManager.getCurrentThemeID. An id naming no known
     * theme falls back to the accent theme there.
     */
    public final StringState volumeBarTheme = new StringState("playlist:accent");
    public final BoolProp showAltNames = new BoolProp(false);

    private final Path configFile;

    private ConfigManager() {
        this.configFile = Path.of(PlaylistClient.gameDirectory + "/playlist/config.json");
    }

    public static void init() {
        INSTANCE = new ConfigManager();
    }

    /**
     * Sets every state to its default, then to the saved value where the file holds one. A file
     * that cannot be read leaves the defaults.
     */
    public static void loadConfig(StateManager stateManager) {
        stateManager.setStateInt("accentHex", 0x3A86FF);
        stateManager.setStateBool("darkenBackground", true);
        stateManager.setStateBool("skipInterlude", false);
        stateManager.setStateBool("showQuickPlayer", true);

        // A missing file keeps the defaults set above and logs nothing.
        if (!Files.exists(INSTANCE.configFile)) return;
        try (Reader reader = Files.newBufferedReader(INSTANCE.configFile)) {
            // Keys are applied in order, so a bad value stops the load part way. If
            // "skipInterlude" held an object, accentHex would already be applied, and the later
            // keys would keep their defaults.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Stored as a plain decimal number: the default 0x3A86FF is saved as 3835647.
            if (json.has("accentHex")) stateManager.setStateInt("accentHex", json.get("accentHex").getAsInt());
            for (String toggle : TOGGLES)
                if (json.has(toggle)) stateManager.setStateBool(toggle, json.get(toggle).getAsBoolean());
            if (json.has("showAltNames")) INSTANCE.showAltNames.set(json.get("showAltNames").getAsBoolean());
            if (json.has("iconTheme")) INSTANCE.iconTheme.set(json.get("iconTheme").getAsString());
            if (json.has("volumeBarTheme")) INSTANCE.volumeBarTheme.set(json.get("volumeBarTheme").getAsString());
        } catch (Exception e) {
            LOGGER.warn("Config file unreadable, using defaults; stacktrace follows");
            LOGGER.warn(e);
        }
    }

    public static void saveConfig(StateManager stateManager) {
        JsonObject json = new JsonObject();
        json.addProperty("accentHex", stateManager.getStateInt("accentHex"));
        for (String toggle : TOGGLES)
            json.addProperty(toggle, stateManager.getStateBool(toggle));
        json.addProperty("showAltNames", INSTANCE.showAltNames.get());
        json.addProperty("iconTheme", INSTANCE.iconTheme.get());
        json.addProperty("volumeBarTheme", INSTANCE.volumeBarTheme.get());
        // The file is rewritten whole each time, so only the keys written above survive a save.
        try (Writer writer = Files.newBufferedWriter(INSTANCE.configFile)) {
            new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
        } catch (IOException e) {
            LOGGER.warn("Failed to save config, stacktrace follows");
            LOGGER.warn(e);
        }
    }
}
