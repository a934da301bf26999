// Stand-in for the game's sound categories.
package net.minecraft;

public enum class_3419 {
    /** Master. */
    field_15250,
    /** Music. */
    field_15253
}
