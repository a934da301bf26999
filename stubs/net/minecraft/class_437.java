// Stand-in for the game's screen: a parent element with drawables, sized to the window when the
// client shows it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 extends class_362 implements class_4068 {
    /** Client. */
    protected class_310 field_22787;
    /** Width. */
    public int field_22789;
    /** Height. */
    public int field_22790;
    /** Text renderer. */
    protected class_327 field_22793;
    /** Title. */
    protected final class_2561 field_22785;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sizes the screen and runs its init. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    /** Init. */
    protected void method_25426() {
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    /** Render: the drawables in the order they were added. */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables))
            drawable.method_25394(matrices, mouseX, mouseY, delta);
    }

    /** Renders the background. */
    public void method_25420(class_4587 matrices) {
    }

    /** Tick. */
    public void method_25393() {
    }

    /** Closes the screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Whether escape closes it. */
    public boolean method_25422() {
        return true;
    }

    /** Called when the screen is replaced. */
    public void method_25432() {
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** Adds a drawn child. */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** Adds a drawable that takes no input. */
    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    /** Removes a child. */
    protected void method_37066(class_364 child) {
        children.remove(child);
        if (child instanceof class_4068 drawable) drawables.remove(drawable);
    }

    /** Removes every child. */
    protected void method_37067() {
        children.clear();
        drawables.clear();
    }
}
