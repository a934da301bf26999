/*
 * Sets up the client side of the playlist mod. It makes sure the playlist folders exist under the
 * game directory, creates the managers that live for the whole session, and registers a
 * synchronous resource reload listener that rebuilds the other managers, the song registry and the
 * playlists on every resource reload. The listener reads song metadata from songinfo JSON
 * resources, then user playlists from playlist/playlists, then the order and default choice from
 * playlist_order.json. If no playlist loads, it falls back to one playlist holding every
 * registered song. Other classes reach the managers through the static instance field, and the
 * tick handler checks isLoadComplete before ticking managers that the listener creates.
 */
package com.zensatix.playlist.client;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.ui.widgets.SongWidgetHandler;
import com.zensatix.playlist.ui.widgets.WidgetHandler;
import com.zensatix.playlist.utils.PlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7654;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Environment(EnvType.CLIENT)
public class PlaylistClient implements ClientModInitializer {

    // Static instances for convenience
    public static PlaylistClient instance;
    /**
     * Plain string that is not read anywhere in this class.
     */
    public static String modVersion = "v1.3.0";
    public static final Logger LOGGER = LogManager.getLogger();

    // The Flux instance powering the elegant-ness of this mod's ui
    public FluxInstance fluxInstance;

    // Managers
    public PlaylistManager playlistManager;
    public ConditionManager conditionManager;
    public MusicManager musicManager;
    public TextureManager textureManager;
    public VolumeBarThemeManager volumeBarThemeManager;
    public StateManager stateManager;
    public ToastManager toastManager;
    public PlayMode playMode;

    /**
     * Starts false and is set to true only as the last step of the reload listener. Nothing shown
     * here sets it back, so later reloads rebuild the managers while it is already true.
     */
    public static BoolProp isLoadComplete = new BoolProp(false);
    /**
     * Assigned once at the start of onInitializeClient. Every playlist path in this class is built
     * by string concatenation onto it.
     */
    public static Path gameDirectory;

    /**
     * Neither assigned nor read in this class.
     */
    public PlaylistScreen playlistScreenInstance;

    @Override
    public void onInitializeClient() {
        // Set the instance
        instance = this;

        // Get relevant game directories
        gameDirectory = FabricLoader.getInstance().getGameDir();

        // Make sure mod directory exists
        if (!Files.exists(Path.of(gameDirectory + "/playlist/"))) {
            // createDirectory does not create parents, so the mod directory must exist before the
            // playlists directory below. A failure is only logged; playlist loading then copes
            // with a null listing.
            try {
                Files.createDirectory(Path.of(gameDirectory + "/playlist/"));
            } catch (IOException e) {
                LOGGER.warn("Failed to create mod directory, stacktrace follows");
                LOGGER.warn(e);
            }
        }

        // Make sure the playlists directory exists
        if (!Files.exists(Path.of(gameDirectory + "/playlist/playlists"))) {
            // Runs only after the parent playlist folder exists or failed to be created. In the
            // failure case this createDirectory throws as well, and the failure is logged the same
            // way.
            try {
                Files.createDirectory(Path.of(gameDirectory + "/playlist/playlists"));
            } catch (IOException e) {
                LOGGER.warn("Failed to create mod directory, stacktrace follows");
                LOGGER.warn(e);
            }
        }

        // These three are created once per game session. The playlist manager made here is
        // replaced by a fresh one inside the reload listener, so it holds no songs or playlists
        // after the first reload.
        this.playlistManager = new PlaylistManager();
        this.stateManager = new StateManager();
        this.playMode = new PlayMode();

        // Reload listener - Used for loading music resources and parsing info
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // Namespace "playlist" with path "song_info_listener" keys this listener
                        // in the reload system, and the key has to stay unique among registered
                        // listeners.
                        return new class_2960("playlist", "song_info_listener");
                    }

                    @Override
                    public void method_14491(class_3300 resourceManager) {
                        // Every reload builds new manager objects and drops the old ones, so code
                        // that cached the previous references sees stale objects.
                        // PlaylistTickHandler compares its cached musicManager by identity to
                        // notice the swap.
                        toastManager = new ToastManager();
                        conditionManager = new ConditionManager();
                        musicManager = new MusicManager();
                        textureManager = new TextureManager();
                        volumeBarThemeManager = new VolumeBarThemeManager();

                        // Conditions are registered on the freshly built ConditionManager, because
                        // the one from the previous reload has just been discarded.
                        Initializers.initConditions(conditionManager);

                        // Add frequently used textures
                        textureManager.addTexture("condition.biome", "conditions/condition.biome");
                        // The first argument is the lookup key used elsewhere and the second is
                        // the texture path. Keys and paths do not always match, for example key
                        // "settingsGear" loads "gear".
                        textureManager.addTexture("condition.creative", "conditions/condition.creative");
                        textureManager.addTexture("condition.aquatic", "conditions/condition.aquatic");
                        textureManager.addTexture("condition.end_dragon", "conditions/condition.end_dragon");
                        textureManager.addTexture("settingsGear", "gear");
                        textureManager.addTexture("reset", "reset");
                        textureManager.addTexture("checkmark", "checkmark");
                        textureManager.addTexture("add", "add");
                        textureManager.addTexture("music_note", "music_note");
                        textureManager.addTexture("selectionTool", "selection_tool");
                        textureManager.addTexture("edit", "edit");
                        textureManager.addTexture("trash", "trash");
                        textureManager.addTexture("trashCondition", "trash_condition");
                        textureManager.addTexture("repeat", "repeat");
                        textureManager.addTexture("repeatOnce", "repeat_once");
                        textureManager.addTexture("categoryBased", "category_based");
                        textureManager.addTexture("audio", "audio");
                        textureManager.addTexture("mute", "mute");
                        textureManager.addTexture("arrow_down", "arrow_down");
                        textureManager.addTexture("arrow_down_short", "arrow_down_short");
                        textureManager.addTexture("arrow_up", "arrow_up");
                        textureManager.addTexture("arrow_up_short", "arrow_up_short");
                        textureManager.addTexture("info", "info");
                        textureManager.addTexture("play", "play");
                        textureManager.addTexture("queue", "queue");
                        textureManager.addTexture("rewind", "rewind");
                        textureManager.addTexture("search", "search");
                        textureManager.addTexture("skip", "skip");
                        textureManager.addTexture("stop", "stop");
                        textureManager.addTexture("default", "default");

                        // Recreate the playlist manager on every reload
                        playlistManager = new PlaylistManager();

                        // Finds all .json files under songinfo
                        class_7654 songInfoFinder = class_7654.method_45114("songinfo");
                        // Iterates over each found resource
                        for (class_3298 resource : songInfoFinder.method_45113(resourceManager).values()) {
                            // The try covers the whole resource file. If one song lacks title,
                            // artist, album or categories, or has a value of the wrong JSON type,
                            // the exception skips every later song in that file, while songs
                            // already registered from it stay. Other songinfo files still load.
                            try (InputStream stream = resource.method_14482()) {
                                // Get JSON object from the resource
                                JsonObject songInfoJson = JsonParser.parseReader(new BufferedReader(
                                        new InputStreamReader(stream)))
                                        .getAsJsonObject();

                                // Iterate through songs within the json file and register them into the playlist manager
                                for (String songId : songInfoJson.keySet()) {
                                    // Each top-level key is the song id and its value must be an
                                    // object. For example {"ns:track": {"title": "...", "artist":
                                    // "...", "album": "...", "categories": {"day":
                                    // ["condition.biome"]}}}.
                                    JsonObject song = songInfoJson.getAsJsonObject(songId);

                                    // Local song-specific variables
                                    JsonElement altName = song.get("alt");
                                    JsonElement type = song.get("type");
                                    JsonElement weight = song.get("weight");
                                    // "categories" is required. Each key becomes a CategorySet
                                    // name, and its array of strings becomes that set's condition
                                    // list in array order.
                                    JsonObject categoriesObject = song.get("categories").getAsJsonObject();
                                    ArrayList<CategorySet> categories = new ArrayList<>();

                                    // Iterate through song info categories and load them into the program
                                    for (String categoryName : categoriesObject.keySet()) {
                                        JsonArray conditionsArray = categoriesObject.get(categoryName).getAsJsonArray();
                                        ArrayList<String> conditions = new ArrayList<>();
                                        for (JsonElement conditionElement : conditionsArray)
                                            conditions.add(conditionElement.getAsString());
                                        categories.add(new CategorySet(categoryName, conditions));
                                    }

                                    // The optional fields default here: a missing "alt" or "type"
                                    // is passed as null, and a missing "weight" is passed as 1. A
                                    // song given only title, artist, album and categories
                                    // registers with null alt, null type and weight 1.
                                    playlistManager.registerSong(songId,
                                            song.get("title").getAsString(),
                                            song.get("artist").getAsString(),
                                            song.get("album").getAsString(),
                                            (altName != null) ? altName.getAsString() : null,
                                            (type != null) ? type.getAsString() : null,
                                            (weight != null) ? weight.getAsInt() : 1,
                                            categories);
                                }
                            } catch (Exception e) {
                                LOGGER.error("Failed to load song resource info, stacktrace follows");
                                LOGGER.error(e);
                            }
                        }

                        File dir = new File(gameDirectory.toString() + "/playlist/playlists/");
                        // listFiles returns null when the folder is missing or cannot be read,
                        // which skips playlist loading entirely. Every entry is tried, so a
                        // subdirectory or non-JSON file just fails inside the try and is logged.
                        File[] directoryListing = dir.listFiles();
                        if (directoryListing != null) {
                            for (File child : directoryListing) {
                                // Each file fails on its own: malformed JSON or a missing key
                                // skips that playlist, and the rest of this reload goes on.
                                try (BufferedReader playlistReader = new BufferedReader(
                                        new InputStreamReader(new FileInputStream(child)))) {
                                    JsonObject playlistJson = JsonParser.parseReader(playlistReader)
                                            .getAsJsonObject();

                                    // Required keys are title, uuid, options.timeBetweenSongs,
                                    // options.timeVariance, contents, customizations.categorySets
                                    // and customizations.weights. If any is missing, this playlist
                                    // is not registered, even if it was partly built.
                                    PlaylistObj playlist = new PlaylistObj(playlistJson.get("title").getAsString());
                                    playlist.setUniqueId(playlistJson.get("uuid").getAsString());
                                    playlist.setTimeBetweenSongs(playlistJson.get("options").getAsJsonObject()
                                            .get("timeBetweenSongs").getAsInt());
                                    playlist.setTimeVariance(playlistJson.get("options").getAsJsonObject()
                                            .get("timeVariance").getAsInt());

                                    // Each entry of "contents" is a song id string, turned into a
                                    // class_2960 and added through loadSong in file order.
                                    for (JsonElement contentElement : playlistJson.get("contents").getAsJsonArray())
                                        playlist.loadSong(new class_2960(contentElement.getAsString()));

                                    JsonObject customizations = playlistJson.get("customizations").getAsJsonObject();
                                    JsonObject categorySets = customizations.get("categorySets").getAsJsonObject();
                                    JsonObject weights = customizations.get("weights").getAsJsonObject();

                                    // Both maps are keyed by song ids parsed from the JSON keys.
                                    // They are filled completely before being handed to the
                                    // playlist, so the setters receive whole maps rather than one
                                    // entry at a time.
                                    HashMap<class_2960, ArrayList<CategorySet>> parsedCategorySets = new HashMap<>();
                                    HashMap<class_2960, Integer> parsedWeights = new HashMap<>();

                                    // Load categorySets
                                    for (String song : categorySets.keySet()) {
                                        ArrayList<CategorySet> parsedSets = new ArrayList<>();
                                        JsonArray sets = categorySets.get(song).getAsJsonArray();
                                        for (JsonElement set : sets) {
                                            // A song's value is an array of serialized category
                                            // sets, each one an object passed to
                                            // CategorySet.deserialize.
                                            parsedSets.add(CategorySet.deserialize(set.getAsJsonObject()));
                                        }
                                        parsedCategorySets.put(
                                                new class_2960(song),
                                                parsedSets
                                        );
                                    }
                                    playlist.setCustomCategories(parsedCategorySets);

                                    // Load weights
                                    for (String key : weights.keySet())
                                        parsedWeights.put(new class_2960(key), weights.get(key).getAsInt());
                                    playlist.setCustomWeights(parsedWeights);

                                    // Only reached when every read above succeeded, so a playlist
                                    // with a bad field is never registered.
                                    playlistManager.registerPlaylist(playlist);
                                } catch (Exception e) {
                                    LOGGER.warn("Playlists failed to load, falling back to default playlist; stacktrace follows");
                                    LOGGER.warn(e);
                                }
                            }
                        }

                        // Playlist organization
                        File orderFile = new File(gameDirectory.toString() + "/playlist/playlist_order.json");
                        // A missing order file makes FileInputStream throw, which lands in the
                        // catch below. There the delete finds nothing to remove and nothing else
                        // is reordered.
                        try (BufferedReader orderReader = new BufferedReader(
                                new InputStreamReader(new FileInputStream(orderFile)))) {
                            final ArrayList<String> UUIDs = new ArrayList<>();
                            JsonObject json = JsonParser.parseReader(orderReader)
                                    .getAsJsonObject();
                            // "order" must be an array of playlist uuid strings. They are handed
                            // to organizeBasedOn in the order listed.
                            final JsonArray playlistOrder = json.get("order").getAsJsonArray();

                            for (JsonElement element : playlistOrder)
                                UUIDs.add(element.getAsString());


                            playlistManager.organizeBasedOn(UUIDs);
                            JsonElement defaultPlaylist = json.get("default");
                            // A present "default" is passed as a string, while a missing one falls
                            // back to the index-based overload with 0.
                            if (defaultPlaylist != null)
                                playlistManager.setDefaultPlaylist(defaultPlaylist.getAsString());
                            else {
                                LOGGER.info("No default playlist found in playlist info file, setting to 0");
                                playlistManager.setDefaultPlaylist(0);
                            }
                        } catch (Exception e) {
                            LOGGER.warn("Playlist info file corrupted, deleting. Will be regenerated on the next save.");
                            // Deleting here means the next reload reads no order file, so the
                            // default stays at whatever the manager holds until a save writes a
                            // new file.
                            orderFile.delete();
                        }

                        // Runs when no playlist file loaded, including a fresh install or when
                        // every file failed. It builds "My Playlist" holding every song registered
                        // this reload and makes it the default at index 0. Here
                        // instance.playlistManager is the same object as playlistManager, since
                        // instance is this.
                        if (playlistManager.getRegisteredPlaylists().size() == 0) {
                            PlaylistObj defaultPlaylist = new PlaylistObj("My Playlist");
                            for (class_2960 songId : instance.playlistManager.getRegisteredSongs())
                                defaultPlaylist.addSong(songId);
                            playlistManager.registerPlaylist(defaultPlaylist);
                            playlistManager.setDefaultPlaylist(0);
                        }

                        // finishInit runs after the songs, playlists, ordering and default have
                        // all been set. The current playlist is then taken from
                        // getSafeDefaultPlaylist, never read straight from the default index.
                        playlistManager.finishInit();
                        musicManager.setCurrentPlaylist(playlistManager.getSafeDefaultPlaylist());

                        // Initialize Flux
                        fluxInstance = Initializers.initFlux(resourceManager);

                        // Finish init
                        isLoadComplete.set(true);
                    }
                }
        );

        // The config is loaded into the stateManager created above, which lives across reloads.
        ConfigManager.init();
        ConfigManager.loadConfig(stateManager);

        WidgetHandler.init();
        SongWidgetHandler.init();
        // KeyBindHandler must be initialized before PlaylistTickHandler, whose constructor reads
        // KeyBindHandler.INSTANCE along with the managers on PlaylistClient.instance.
        KeyBindHandler.init();
        PlaylistTickHandler.init();
        // Registered after PlaylistTickHandler.init, since the method reference binds to INSTANCE
        // when this line runs.
        HudRenderCallback.EVENT.register(PlaylistTickHandler.INSTANCE::handleInGameRenderTick);

        // Tick event, handled by PlaylistTickHandler
        ClientTickEvents.END_CLIENT_TICK.register(client -> PlaylistTickHandler.INSTANCE.handleGameTick(isLoadComplete));
    }
}
