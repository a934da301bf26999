// Stand-in for the game's parent element: sends input to its children and keeps the focused and
// dragging state.
package net.minecraft;

import java.util.List;

public abstract class class_362 extends class_332 implements class_364 {
    private class_364 focused;
    private boolean dragging;

    /** Children. */
    public abstract List<? extends class_364> method_25396();

    /** Focused child. */
    public class_364 method_25399() {
        return focused;
    }

    /** Sets the focused child. */
    public void method_25395(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    /** Is dragging. */
    public boolean method_25397() {
        return dragging;
    }

    /** Sets dragging. */
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 element : List.copyOf(method_25396())) {
            if (element.method_25402(mouseX, mouseY, button)) {
                method_25395(element);
                if (button == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        method_25398(false);
        // Each child under the pointer is tried in turn until one takes the release; the game
        // tries only the first child under the pointer.
        for (class_364 element : List.copyOf(method_25396()))
            if (element.method_25405(mouseX, mouseY) && element.method_25406(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return method_25399() != null && method_25397() && button == 0
                && method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // As with release, every hovered child gets a turn here, not just the first.
        for (class_364 element : List.copyOf(method_25396()))
            if (element.method_25405(mouseX, mouseY) && element.method_25401(mouseX, mouseY, amount)) return true;
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }
}
