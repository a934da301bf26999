// Stand-in for the game's input element: every input does nothing unless overridden.
package net.minecraft;

public interface class_364 {
    /** Mouse moved. */
    default void method_16014(double mouseX, double mouseY) {}
    /** Mouse clicked. */
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    /** Mouse released. */
    default boolean method_25406(double mouseX, double mouseY, int button) { return false; }
    /** Mouse dragged. */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    /** Mouse scrolled. */
    default boolean method_25401(double mouseX, double mouseY, double amount) { return false; }
    /** Key pressed. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    /** Character typed. */
    default boolean method_25400(char chr, int modifiers) { return false; }
    /** Is the mouse over it. */
    default boolean method_25405(double mouseX, double mouseY) { return false; }
    /** Sets focus. */
    default void method_25365(boolean focused) {}
    /** Is focused. */
    default boolean method_25370() { return false; }
}
