/*
 * Keeps a registry of conditions by id and answers whether an id currently holds; ids starting
 * "condition.biome:" are answered by an identifier comparison instead of the registry. Conditions
 * registered as active also keep their last seen result, so checkActiveConditions can report one
 * that just turned true and restart music when one backing the current song turns false.
 * getCurrentCategory picks the first true category in registration order. Static helpers turn ids
 * into class_2561 values, cut ids at the first colon and copy every registered song's category
 * sets.
 */
package com.zensatix.playlist;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.SongObj;
import com.zensatix.playlist.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7924;

public class ConditionManager {

    /**
     * Insertion order matters: getCurrentCategory returns the first true category in registration
     * order, and re-registering an id replaces the condition but keeps its original position.
     */
    private LinkedHashMap<String, Condition> registeredConditions = new LinkedHashMap<>();
    /**
     * Last result seen for each active condition; entries start false, so a condition that is
     * already true is reported on the first checkActiveConditions call.
     */
    private Map<String, Boolean> activelyCheckedConditions = new HashMap<>();
    private class_310 mc = class_310.method_1551();
    /**
     * Read once at construction, so PlaylistClient.instance.stateManager must be assigned before
     * this manager is created.
     */
    private StateManager stateManager = PlaylistClient.instance.stateManager;

    // Registers a condition based on an id and check
    public void registerCondition(String id, boolean isCategory, Condition.ConditionCheck conditionCheck) {
        registeredConditions.put(id, new Condition(id, isCategory, conditionCheck));
    }

    public void registerActiveCondition(String id, boolean isCategory, Condition.ConditionCheck conditionCheck) {
        registeredConditions.put(id, new Condition(id, isCategory, conditionCheck));
        activelyCheckedConditions.put(id, false);
    }

    /**
     * Adds to the registry only; unlike registerActiveCondition, this never enrolls the condition
     * for checkActiveConditions.
     */
    public void registerCondition(Condition condition) {
        registeredConditions.put(condition.getId(), condition);
    }

    // Checks to see if a condition id exists
    public boolean exists(String id) {
        // Check for biome support
        if (id.startsWith("condition.biome:")) return true;
        return registeredConditions.containsKey(id);
    }

    // Checks a registered condition id against the current state and returns if it's true or not
    public boolean check(String id) {
        // Check for biome support
        if (id.startsWith("condition.biome:")) {
            // Without field_1687 or field_1724 there is nothing to compare, so biome conditions
            // are false.
            if (mc.field_1687 == null || mc.field_1724 == null) return false;
            // The text after the 16-character prefix becomes the identifier compared, e.g.
            // "condition.biome:minecraft:plains" is compared with "minecraft:plains".
            return mc.field_1687.method_30349().method_30530(class_7924.field_41236)
                    .method_10221(mc.field_1687.method_23753(mc.field_1724.method_24515()).comp_349())
                    .equals(new class_2960(id.substring(16)));
        }
        // A non-biome id that was never registered gives null from get, so callers are expected to
        // check exists first.
        return registeredConditions.get(id).checkCondition();
    }

    // Biome ids get the biome's name, everything else is used as a translation key
    public static class_2561 getDisplayName(String id) {
        if (id.startsWith("condition.biome:") || id.startsWith("category.biome:")) {
            // The prefixes are 16 and 15 characters long, so "category.biome:minecraft:desert"
            // yields "minecraft:desert".
            String biomeId = id.startsWith("condition.biome:") ? id.substring(16) : id.substring(15);
            return class_2561.method_43470(GeneralUtils.getBiomeName(new class_2960(biomeId)));
        } else {
            return class_2561.method_43471(id);
        }
    }

    public static HashMap<class_2960, ArrayList<CategorySet>> getDefaultCategories() {
        PlaylistManager playlistManager = PlaylistClient.instance.playlistManager;
        HashMap<class_2960, ArrayList<CategorySet>> set = new HashMap<>();
        for (class_2960 songId : playlistManager.getRegisteredSongs()) {
            SongObj song = playlistManager.getRegisteredSongObj(songId);
            ArrayList<CategorySet> deepCopy = new ArrayList<CategorySet>();
            for (CategorySet catSet : song.getCategories()) {
                // Deep copy
                ArrayList<String> deepCopyConditions = new ArrayList<String>(catSet.getSubcategories());
                // A new CategorySet around a copied subcategory list means edits to the returned
                // map leave each SongObj's own lists unchanged.
                deepCopy.add(new CategorySet(catSet.getCategoryId(), deepCopyConditions));
            }
            set.put(songId, deepCopy);
        }
        return set;
    }

    public static String parse(String condition) {
        // Keeps the text before the first colon, e.g. "condition.biome:minecraft:plains" becomes
        // "condition.biome"; ids without a colon come back unchanged.
        if (condition.contains(":")) {
            return condition.substring(0, condition.indexOf(":"));
        }
        return condition;
    }

    public String getCurrentCategory() {
        for (String categoryId : registeredConditions.keySet()) {
            Condition category = registeredConditions.get(categoryId);
            // Returns null when no category condition is true.
            if (category.isCategory() && category.checkCondition()) return categoryId;
        }
        return null;
    }

    // CHECK ALL ACTIVELY CHECKED CONDITIONS
    public String checkActiveConditions() {
        // Returns as soon as one condition flips to true, so at most one rising condition is
        // reported per call and the rest are picked up on later calls; HashMap iteration order
        // decides which comes first.
        for (String id : activelyCheckedConditions.keySet()) {
            if (registeredConditions.get(id).checkCondition() && !(activelyCheckedConditions.get(id))) {
                activelyCheckedConditions.put(id, true);
                return id;
            } else if (!registeredConditions.get(id).checkCondition() && activelyCheckedConditions.get(id)) {
                String songCategory = stateManager.getStateString("currentSongCategory");
                String songCondition = stateManager.getStateString("currentSongCondition");
                if ((songCategory != null && songCategory.equals(id)) || (songCondition != null && songCondition.equals(id))) {
                    // Current song category or condition is no longer true, restart the music
                    PlaylistClient.instance.musicManager.stopMusic();
                    PlaylistClient.instance.musicManager.playMusic();
                }
                // Recorded as false after any restart, so the same fall is not handled twice.
                activelyCheckedConditions.put(id, false);
            }
        }
        return null;
    }

    public LinkedHashMap<String, Condition> getRegisteredConditions() {
        return registeredConditions;
    }

    public Map<String, Boolean> getActivelyCheckedConditions() {
        return activelyCheckedConditions;
    }
}
