// Stand-in for the game's key binding: a name, a default key and a count of presses that
// method_1436 hands out one by one. The stand-in game presses bindings by name.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    /** Whether it was pressed; takes one press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Translation key. */
    public String method_1431() {
        return translationKey;
    }

    /** Category. */
    public String method_1423() {
        return category;
    }

    public void press() {
        timesPressed++;
    }
}
