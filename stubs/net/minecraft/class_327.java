// Stand-in for the game's text renderer: every glyph is 6 px wide and a line 9 px high, and what
// is drawn each frame is recorded with its on-screen position so a run can print what it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    /** Line height. */
    public final int field_2000 = 9;

    /** The texts drawn since the current frame began, as "x,y text". */
    public final List<String> frame = new ArrayList<>();

    public void beginFrame() {
        frame.clear();
    }

    private int draw(class_4587 matrices, String text, float x, float y) {
        Vector3f pos = matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
        frame.add(Math.round(pos.x) + "," + Math.round(pos.y) + " " + text);
        return (int) x + method_1727(text);
    }

    /** Draws a string with shadow. */
    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        return draw(matrices, text, x, y);
    }

    /** Draws a string. */
    public int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        return draw(matrices, text, x, y);
    }

    /** Draws a text with shadow. */
    public int method_30883(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return draw(matrices, text.getString(), x, y);
    }

    /** Draws a text. */
    public int method_30881(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return draw(matrices, text.getString(), x, y);
    }

    /** Width of a string. */
    public int method_1727(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    /** Width of a text. */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        return method_27524(text, width, false);
    }

    /** The longest start (or, backwards, end) of the text that fits the width. */
    public String method_27524(String text, int width, boolean backwards) {
        int fit = Math.min(text.length(), Math.max(0, width / GLYPH_WIDTH));
        return backwards ? text.substring(text.length() - fit) : text.substring(0, fit);
    }
}
