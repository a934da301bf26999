// Stand-in for the game's selectable (narration type).
package net.minecraft;

public interface class_6379 {
    /** Selection type. */
    class_6380 method_37018();

    /** Adds narration. */
    void method_37020(class_6382 builder);

    enum class_6380 {
        /** None. */
        field_33784,
        /** Hovered. */
        field_33785
    }
}
