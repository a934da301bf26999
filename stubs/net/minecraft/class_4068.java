// Stand-in for the game's drawable.
package net.minecraft;

public interface class_4068 {
    /** Render. */
    void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta);
}
