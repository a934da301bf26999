// Stand-in for the game options: a volume option a sound category; setting one updates the sound
// manager, as the game does.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_315 {
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);

    public class_315(class_1144 soundManager) {
        for (class_3419 category : class_3419.values())
            volumes.put(category, new class_7172<>(1.0, value -> soundManager.method_4865(category, value.floatValue())));
    }

    /** A category's volume. */
    public float method_1630(class_3419 category) {
        return volumes.get(category).method_41753().floatValue();
    }

    /** A category's volume option. */
    public class_7172<Double> method_45578(class_3419 category) {
        return volumes.get(category);
    }
}
