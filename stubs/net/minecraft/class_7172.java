// Stand-in for the game's option value: a value and what runs when it changes.
package net.minecraft;

import java.util.function.Consumer;

public class class_7172<T> {
    private T value;
    private final Consumer<T> onChange;

    public class_7172(T value, Consumer<T> onChange) {
        this.value = value;
        this.onChange = onChange;
    }

    /** Value. */
    public T method_41753() {
        return value;
    }

    /** Sets the value. */
    public void method_41748(T value) {
        this.value = value;
        onChange.accept(value);
    }
}
