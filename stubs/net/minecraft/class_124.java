// Stand-in for the game's text formatting codes; only the ones the mod names.
package net.minecraft;

public enum class_124 {
    /** Italic. */
    field_1056,
    /** Bold. */
    field_1067
}
