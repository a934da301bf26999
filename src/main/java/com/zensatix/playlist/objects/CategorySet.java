/*
 * Pairs a category id with an ordered list of subcategory ids, which addSubcategory keeps free of
 * repeats. It converts to and from a JSON object whose keys are categoryId and conditions.
 */
package com.zensatix.playlist.objects;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class CategorySet {

    private final String categoryId;
    /**
     * The caller's list is stored and returned as is, so edits made outside show here.
     */
    private ArrayList<String> subcategories;

    public CategorySet(String categoryId, ArrayList<String> subcategories) {
        this.categoryId = categoryId;
        this.subcategories = subcategories;
    }

    public boolean hasSubcategories() {
        return this.subcategories.size() > 0;
    }

    public boolean hasSubcategory(String subcategory) {
        return this.subcategories.contains(subcategory);
    }

    /**
     * List.remove drops only the first match and does nothing if the id is absent.
     */
    public void removeCondition(String condition) {
        this.subcategories.remove(condition);
    }

    public boolean addSubcategory(String conditionId) {
        if (this.subcategories.contains(conditionId)) return false;
        this.subcategories.add(conditionId);
        return true;
    }

    public JsonObject serialize() {
        JsonObject set = new JsonObject();
        // deserialize reads the id back with getAsString.
        set.addProperty("categoryId", this.categoryId);
        JsonArray conditionSet = new JsonArray();
        for (String condition : this.subcategories) {
            conditionSet.add(condition);
        }
        set.add("conditions", conditionSet);
        return set;
    }

    /**
     * Both keys must be present: Gson's get returns null for a missing one, and the chained call
     * then throws. The order in conditions is kept, so serialize followed by deserialize
     * round-trips.
     */
    public static CategorySet deserialize(JsonObject object) {
        ArrayList<String> conditions = new ArrayList<>();
        for (JsonElement condition : object.get("conditions").getAsJsonArray()) {
            conditions.add(condition.getAsString());
        }
        return new CategorySet(object.get("categoryId").getAsString(), conditions);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<String> getSubcategories() {
        return subcategories;
    }
}
