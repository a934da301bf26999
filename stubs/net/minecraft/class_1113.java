// Stand-in for the game's sound instance.
package net.minecraft;

public interface class_1113 {
    /** The sound's id. */
    class_2960 method_4775();

    /** Its category. */
    class_3419 method_4774();
}
