// Stand-in for the game's text field: editable text with a cursor; typing and backspace edit it
// while it is focused, a click focuses it.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int cursor;
    private boolean visible = true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** Text. */
    public String method_1882() {
        return text;
    }

    /** Sets the text (null is kept as is, as the caller gives it). */
    public void method_1852(String text) {
        this.text = text == null ? "" : text;
        this.cursor = this.text.length();
        method_1884(cursor);
    }

    /** Cursor. */
    public int method_1881() {
        return cursor;
    }

    /** Sets the selection end. */
    public void method_1884(int position) {
    }

    /** Inner width. */
    public int method_1859() {
        return method_25368() - 8;
    }

    /** Visible. */
    public boolean method_1885() {
        return visible;
    }

    /** Tick. */
    public void method_1865() {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean hit = method_25361(mouseX, mouseY) && method_25351(button);
        method_25365(hit);
        return hit;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370()) return false;
        text = text.substring(0, cursor) + chr + text.substring(cursor);
        cursor++;
        method_1884(cursor);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370()) return false;
        if (keyCode == 259 && cursor > 0) {
            text = text.substring(0, cursor - 1) + text.substring(cursor);
            cursor--;
            method_1884(cursor);
            return true;
        }
        return false;
    }
}
