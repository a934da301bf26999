/*
 * Holds a string value and calls each registered listener with the old and new value whenever set
 * changes it. Each listener is keyed by a random UUID returned when it is added, and that UUID is
 * the handle for removing it.
 */
package com.zensatix.playlist.utils;

import java.util.HashMap;
import java.util.UUID;

public class StringState {

    private final HashMap<UUID, StringListener> listeners = new HashMap<>();
    private String currentValue;

    public StringState(String initialValue) {
        this.currentValue = initialValue;
    }

    public String get() {
        return this.currentValue;
    }

    public void set(String newValue) {
        // Setting an equal value notifies no one. newValue must be non-null, since equals is
        // called on it.
        if (newValue.equals(this.currentValue)) {
            return;
        }

        String oldValue = this.currentValue;
        this.currentValue = newValue;

        // Listeners run in HashMap iteration order, which is unspecified, and each one sees the
        // value already updated.
        for (StringListener listener : this.listeners.values()) {
            listener.fireUpdate(oldValue, this.currentValue);
        }
    }

    public UUID addUpdateListener(StringListener listener) {
        UUID newId = UUID.randomUUID();
        this.listeners.put(newId, listener);
        return newId;
    }

    public void removeListener(UUID id) {
        this.listeners.remove(id);
    }

    public interface StringListener {
        void fireUpdate(String oldValue, String newValue);
    }

}
