// Stand-in for the game's clickable widget: bounds, message, hover, focus and the click path.
package net.minecraft;

public abstract class class_339 extends class_332 implements class_364, class_4068, class_6379 {
    /** Width. */
    protected int field_22758;
    /** Height. */
    protected int field_22759;
    /** Hovered. */
    protected boolean field_22762;
    /** Active. */
    public boolean field_22763 = true;
    /** Visible. */
    public boolean field_22764 = true;
    private int x;
    private int y;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public void method_25358(int width) { this.field_22758 = width; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
    /** Hovered or focused. */
    public boolean method_25367() { return field_22762 || focused; }
    @Override
    public boolean method_25370() { return focused; }
    @Override
    public void method_25365(boolean focused) { this.focused = focused; }

    /** Only the left button clicks. */
    protected boolean method_25351(int button) {
        return button == 0;
    }

    /** Whether the point hits an active, visible widget. */
    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** Plays the click sound. */
    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    /** Called on a click. */
    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && method_25351(button) && method_25361(mouseX, mouseY)) {
            method_25354(class_310.method_1551().method_1483());
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Hover here also needs the widget to be active, and it is updated even while the widget
        // is hidden; the game skips a hidden widget and sets hover from the bounds alone.
        field_22762 = method_25405(mouseX, mouseY);
        if (field_22764 && message != null)
            class_310.method_1551().field_1772.method_30883(matrices, message, x, y, 0xFFFFFF);
    }

    @Override
    public class_6380 method_37018() {
        // A focused widget reports only hovered or none here; the game reports it as focused
        // first.
        return field_22762 ? class_6380.field_33785 : class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
    }
}
