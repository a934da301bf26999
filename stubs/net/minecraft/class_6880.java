// Stand-in for the game's registry entry: holds a value.
package net.minecraft;

public class class_6880<T> {
    private final T value;

    private class_6880(T value) {
        this.value = value;
    }

    /** A direct entry. */
    public static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>(value);
    }

    /** Value. */
    public T comp_349() {
        return value;
    }
}
