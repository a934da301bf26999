// Stand-in for the game's input util: key types.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        /** Keyboard keys. */
        field_1668
    }
}
