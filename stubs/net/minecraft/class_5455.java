// Stand-in for the game's registry manager: registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public <T> void put(class_5321<class_2378<T>> key, class_2378<T> registry) {
        registries.put(key, registry);
    }

    /** A registry. */
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) registries.get(key);
    }
}
