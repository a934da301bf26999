// Stand-in for the game's resource types.
package net.minecraft;

public enum class_3264 {
    /** Client resources (assets). */
    field_14188
}
