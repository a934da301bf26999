/*
 * Holds four independent key-value stores for strings, integers, class_2960 ids and booleans,
 * shared through PlaylistClient so managers can pass values such as the playing song's category by
 * key. A key in one store has no link to the same key in another.
 */
package com.zensatix.playlist;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class StateManager {

    private final Map<String, String> stringStates = new HashMap<>();
    private final Map<String, Integer> intStates = new HashMap<>();
    private final Map<String, class_2960> idStates = new HashMap<>();
    private final Map<String, Boolean> boolStates = new HashMap<>();

    // String States
    public void setStateString(String id, String value) {
        stringStates.put(id, value);
    }

    /**
     * Returns null for keys never set or since cleared.
     */
    public String getStateString(String id) {
        return stringStates.get(id);
    }

    public void clearStateString(String id) {
        stringStates.remove(id);
    }

    // Int States
    public void setStateInt(String id, int value) {
        intStates.put(id, value);
    }

    public Integer getStateInt(String id) {
        return intStates.get(id);
    }

    public void clearStateInt(String id) {
        intStates.remove(id);
    }

    // Identifier States
    public void setStateIdentifier(String id, class_2960 identifier) {
        idStates.put(id, identifier);
    }

    public class_2960 getStateIdentifier(String id) {
        return idStates.get(id);
    }

    public void clearStateIdentifier(String id) {
        idStates.remove(id);
    }

    // Boolean States
    public void setStateBool(String id, boolean value) {
        boolStates.put(id, value);
    }

    /**
     * Unlike the other getters, this returns a primitive, so a key that was never set unboxes null
     * and throws NullPointerException; set it before reading.
     */
    public boolean getStateBool(String id) {
        return boolStates.get(id);
    }

    public void clearStateBool(String id) {
        boolStates.remove(id);
    }

}
