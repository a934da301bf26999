package com.zensatix.playlist.objects;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.CategorySetsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_2960;

/**
 * A playlist object is a *list of* songs represented by {class_2960} objects.
 * A playlist can be serialized to JSON for saving.
 */
public class PlaylistObj {

    private List<class_2960> playlistItems = new ArrayList<>();
    private String identifier;
    private String title;
    private String uniqueId;

    /**
     * Both constructors set the defaults: menu lead 0, menu gap 30, game lead 30, gap 900,
     * variance 300.
     */
    private int menuLeadTime;
    private int menuTimeBetweenSongs;
    private int gameLeadTime;
    private int timeBetweenSongs;
    private int timeVariance;
    /* Given the 'playlistItems' contains a list of songs,
    there can be scenarios where different playlists may contain a song,
    but there is different custom classifications for the categories,
    so this hashmap holds every song in this playlist with a categorySet */
    private HashMap<class_2960, ArrayList<CategorySet>> customCategories = new HashMap<>();
    /* Similar to the custom categories, there may be different weights per playlist for a song, this is a map
     * representing the custom weights per song, per playlist
     * */
    private HashMap<class_2960, Integer> customWeights = new HashMap<>();

    private StateManager stateManager;

    /**
     * Songs go through addSong, so every id must resolve via getRegisteredSongObj.
     * PlaylistClient.instance must exist before construction.
     */
    public PlaylistObj(List<class_2960> playlistItems, String title) {
        for (class_2960 songId : playlistItems) {
            addSong(songId);
        }
        this.title = title;
        this.menuLeadTime = 0;
        this.menuTimeBetweenSongs = 30;
        this.gameLeadTime = 30;
        this.timeBetweenSongs = 900;
        this.timeVariance = 300;
        this.stateManager = PlaylistClient.instance.stateManager;
    }

    public PlaylistObj(String title) {
        this.title = title;
        this.menuLeadTime = 0;
        this.menuTimeBetweenSongs = 30;
        this.gameLeadTime = 30;
        this.timeBetweenSongs = 900;
        this.timeVariance = 300;
        this.stateManager = PlaylistClient.instance.stateManager;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setTimeBetweenSongs(int time) {
        this.timeBetweenSongs = time;
    }

    public void setTimeVariance(int variance) {
        this.timeVariance = variance;
    }

    public int getTimeBetweenSongs() {
        return this.timeBetweenSongs;
    }

    public int getTimeVariance() {
        return this.timeVariance;
    }

    /**
     * Appends without custom categories or weight. Selection then falls back to the registered
     * values.
     */
    public void loadSong(class_2960 song) {
        this.playlistItems.add(song);
    }

    public void addSong(class_2960 song) {
        this.playlistItems.add(song);
        // The sets are copied, so edits in this playlist leave the registered song's own alone.
        this.customCategories.put(song, CategorySetsUtil.copy(PlaylistClient.instance.playlistManager.getRegisteredSongObj(song).getCategories()));
        this.customWeights.put(song, PlaylistClient.instance.playlistManager.getRegisteredSongObj(song).getWeight());
    }

    /**
     * Removes only the first occurrence. Custom category and weight entries remain and are still
     * written by getAsJson.
     */
    public void removeSong(class_2960 song) {
        this.playlistItems.remove(song);
    }

    public class_2960 getSong(int index) {
        return playlistItems.get(index);
    }

    public int getSongCount() {
        return this.playlistItems.size();
    }

    /**
     * Returns a random song with no regard for the songs categories
     *
     * @return the song identifier
     */
    public class_2960 getRandomSong() {
        // The playlist must be non-empty, because nextInt(0, 0) throws IllegalArgumentException.
        return this.playlistItems.get(new Random().nextInt(0, this.playlistItems.size()));
    }

    /**
     * Returns a random song ID from this specific playlist
     *
     * @return The song ID
     */
    public class_2960 getRandomSongBasedOnConditions() {
        class_2960 songId = null;
        ConditionManager conditionManager = PlaylistClient.instance.conditionManager;
        PlaylistManager playlistManager = PlaylistClient.instance.playlistManager;
        // Each song appears weight times. Weights 3 and 1 give the first song 3 of 4 draws.
        // Weights of 0 or less are never drawn, and if every weight is like that the draw throws.
        ArrayList<class_2960> weightedSongList = new ArrayList<>(); // List where no. of elements is the weight of song
        for (class_2960 song : this.playlistItems) {
            int songWeight = this.customWeights.get(song) != null
                ? this.customWeights.get(song)
                : playlistManager.getRegisteredSongObj(song).getWeight();
            for (int i = 1; i <= songWeight; i++) {
                weightedSongList.add(song);
            }
        }

        // After 500 draws with no match, the last drawn id is returned even though it matched
        // nothing.
        for (int i = 0; i < 500; i++) { // Allow 500 tries to generate a song
            songId = weightedSongList.get(new Random().nextInt(0, weightedSongList.size()));
            SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(songId);
            // Songs with no registered categories are skipped unless this playlist has custom ones
            // for them.
            if (song.getCategories().size() == 0 && !this.customCategories.containsKey(songId)) continue;
            ArrayList<CategorySet> categorySets = this.customCategories.get(songId);
            if (categorySets == null) {
                categorySets = song.getCategories();
            }
            for (CategorySet categorySet : categorySets) {
                String category = categorySet.getCategoryId();
                // An unknown category is passed over; the song's other sets are still scanned.
                if (!conditionManager.exists(category)) continue;
                if (!conditionManager.check(category)) continue;
                // A category without subcategories qualifies on its own check, and
                // lastSelectedCondition is cleared.
                if (!categorySet.hasSubcategories()) {
                    stateManager.setStateString("lastSelectedCategory", category);
                    stateManager.setStateString("lastSelectedCondition", null);
                    return songId;
                }
                // Go through each possible subcategory
                for (String subcategory : categorySet.getSubcategories()) {
                    // An unknown subcategory ends this set's scan. The first subcategory whose
                    // check passes wins.
                    if (!conditionManager.exists(subcategory)) break;
                    if (!conditionManager.check(subcategory)) continue;
                    stateManager.setStateString("lastSelectedCategory", category);
                    stateManager.setStateString("lastSelectedCondition", subcategory);
                    // This song is playable
                    return songId;
                }
            }
        }

        return songId;
    }

    /**
     * Grabs a random song from the current playlist based on a specific category.
     * The variable "i" in the for loop determines the number of retries.
     * A song is only selected if it has the selected category in it's category set.
     * If the song has one or more subcategories selected, it will be used.
     *
     * @param conditionId The condition identifier
     * @return The new song ID
     */
    public class_2960 getRandomSongBasedOn(String conditionId) {
        class_2960 songId = null;
        ConditionManager conditionManager = PlaylistClient.instance.conditionManager;
        PlaylistManager playlistManager = PlaylistClient.instance.playlistManager;
        SongObj song;
        ArrayList<class_2960> weightedSongList = new ArrayList<>(); // List where no. of elements is the weight of song
        for (class_2960 item : this.playlistItems) {
            int songWeight = this.customWeights.get(item) != null
                ? this.customWeights.get(item)
                : playlistManager.getRegisteredSongObj(item).getWeight();
            for (int i = 1; i <= songWeight; i++) {
                weightedSongList.add(item);
            }
        }

        for (int i = 0; i < 500; i++) { // Allow 500 tries to generate a song
            songId = weightedSongList.get(new Random().nextInt(0, weightedSongList.size()));
            song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(songId);
            if (song.getCategories().size() == 0 && !this.customCategories.containsKey(songId)) continue;
            ArrayList<CategorySet> categorySets = this.customCategories.get(songId);
            if (categorySets == null) { // If custom categories missing for this playlist, use registered categories
                categorySets = song.getCategories();
            }
            for (CategorySet categorySet : categorySets) {
                String categoryId = categorySet.getCategoryId();
                if (!conditionManager.exists(categoryId)) continue;
                // A category equal to conditionId is accepted without calling check.
                if (categoryId.equals(conditionId)) {
                    stateManager.setStateString("lastSelectedCategory", categoryId);
                    stateManager.setStateString("lastSelectedCondition", null);
                    return songId;
                }
                if (!conditionManager.check(categoryId)) continue;
                ArrayList<String> subcategories = categorySet.getSubcategories();
                // A subcategory match needs the category's check to pass, but never calls check on
                // conditionId itself.
                if (!subcategories.contains(conditionId)) continue;
                stateManager.setStateString("lastSelectedCategory", categoryId);
                stateManager.setStateString("lastSelectedCondition", conditionId);
                // This song is playable
                return songId;
            }
        }
        // After 500 misses, the last drawn id is returned.
        return songId;
    }

    /**
     * Sets the custom categories for this song,
     * it checks to see if this playlist contains this song first. If not, it returns false,
     * if it is successful true is returned.
     *
     * @param songId        The song identifier
     * @param categorySets  the CategorySet list, each CategorySet represents a category and a set of conditions it may use.
     */
    public boolean setCategorySets(class_2960 songId, ArrayList<CategorySet> categorySets) {
        if (!this.playlistItems.contains(songId)) return false;
        // The list is stored as given, not copied.
        this.customCategories.put(songId, categorySets);
        return true;
    }

    public ArrayList<CategorySet> getCategorySets(class_2960 songId) {
        return this.customCategories.get(songId);
    }

    public boolean addCustomCategory(class_2960 songId, String category) {
        ArrayList<CategorySet> sets = this.customCategories.get(songId);
        if (sets == null || CategorySetsUtil.getCategorySet(sets, category) != null) return false;
        return sets.add(new CategorySet(category, new ArrayList<>()));
    }

    public boolean addCustomCondition(class_2960 songId, String category, String condition) {
        ArrayList<CategorySet> sets = this.customCategories.get(songId);
        CategorySet set = sets == null ? null : CategorySetsUtil.getCategorySet(sets, category);
        return set != null && set.addSubcategory(condition);
    }

    public void setCustomWeight(class_2960 songId, int newWeight) {
        this.customWeights.remove(songId);
        this.customWeights.put(songId, newWeight);
    }

    public JsonObject getAsJson() {
        JsonObject json = new JsonObject();
        json.addProperty("title", this.title);
        // The first call assigns a random UUID, and later calls reuse it.
        if (this.uniqueId == null) this.uniqueId = UUID.randomUUID().toString();
        json.addProperty("uuid", this.uniqueId);
        JsonObject options = new JsonObject();
        // Only these two timings are written; the lead times, menuTimeBetweenSongs and identifier
        // are not.
        options.addProperty("timeBetweenSongs", this.timeBetweenSongs);
        options.addProperty("timeVariance", this.timeVariance);
        json.add("options", options);
        JsonArray contents = new JsonArray();
        for (class_2960 id : this.playlistItems) {
            contents.add(id.toString());
        }
        json.add("contents", contents);
        JsonObject customizations = new JsonObject();
        JsonObject categorySets = new JsonObject();
        JsonObject weights = new JsonObject();
        for (class_2960 songId : this.customCategories.keySet()) {
            JsonArray sets = new JsonArray();
            // Every key must map to a non-null list, or this loop throws.
            for (CategorySet set : this.customCategories.get(songId)) {
                sets.add(set.serialize());
            }
            categorySets.add(songId.toString(), sets);
        }
        for (class_2960 songId : this.customWeights.keySet()) {
            weights.addProperty(songId.toString(), this.customWeights.get(songId));
        }
        customizations.add("categorySets", categorySets);
        customizations.add("weights", weights);
        json.add("customizations", customizations);
        return json;
    }

    public List<class_2960> getPlaylistItems() {
        return this.playlistItems;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getTitle() {
        return this.title;
    }

    public int getMenuLeadTime() {
        return this.menuLeadTime;
    }

    public int getMenuTimeBetweenSongs() {
        return this.menuTimeBetweenSongs;
    }

    public int getGameLeadTime() {
        return this.gameLeadTime;
    }

    public StateManager getStateManager() {
        return this.stateManager;
    }

    /**
     * The setters store the given collections directly, without copying.
     */
    public void setPlaylistItems(List<class_2960> playlistItems) {
        this.playlistItems = playlistItems;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMenuLeadTime(int menuLeadTime) {
        this.menuLeadTime = menuLeadTime;
    }

    public void setMenuTimeBetweenSongs(int menuTimeBetweenSongs) {
        this.menuTimeBetweenSongs = menuTimeBetweenSongs;
    }

    public void setGameLeadTime(int gameLeadTime) {
        this.gameLeadTime = gameLeadTime;
    }

    public void setStateManager(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    public HashMap<class_2960, ArrayList<CategorySet>> getCustomCategories() {
        return customCategories;
    }

    public void setCustomCategories(HashMap<class_2960, ArrayList<CategorySet>> customCategories) {
        this.customCategories = customCategories;
    }

    public HashMap<class_2960, Integer> getCustomWeights() {
        return customWeights;
    }

    public void setCustomWeights(HashMap<class_2960, Integer> customWeights) {
        this.customWeights = customWeights;
    }
}
