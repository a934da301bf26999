// Stand-in for the game renderer's shader getters; there are no shaders here.
package net.minecraft;

public class class_757 {
    /** Position shader. */
    public static Object method_34539() {
        return null;
    }

    /** Position-texture shader. */
    public static Object method_34542() {
        return null;
    }

    /** Position-colour shader. */
    public static Object method_34544() {
        return null;
    }
}
