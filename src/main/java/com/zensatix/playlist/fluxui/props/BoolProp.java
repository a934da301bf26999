/*
 * Holds a boolean and tells each registered listener, in the order they were added, the old and
 * new value whenever the value really changes.
 */
package com.zensatix.playlist.fluxui.props;

import java.util.ArrayList;

public class BoolProp {

    private final ArrayList<BoolListener> listeners = new ArrayList<>();
    private boolean currentValue;

    public BoolProp(boolean initialValue) {
        this.currentValue = initialValue;
    }

    public boolean get() {
        return this.currentValue;
    }

    public void invert() {
        this.set(!currentValue);
    }

    public void set(boolean newValue) {
        // Returning early on an unchanged value means listeners fire only on a real change, so the
        // old value passed is always the negation of the new one.
        if (newValue == currentValue) return;
        currentValue = newValue;
        for (BoolListener listener : this.listeners) {
            listener.fireUpdate(!currentValue, currentValue);
        }
    }

    public void addUpdateListener(BoolListener listener) {
        this.listeners.add(listener);
    }

    public interface BoolListener {
        void fireUpdate(boolean oldValue, boolean newValue);
    }

}
