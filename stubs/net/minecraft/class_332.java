// Stand-in for the game's drawing helper: texture blits draw nothing; centred text goes to the
// text renderer.
package net.minecraft;

public class class_332 {
    /** Draws a texture region. */
    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** Draws a text centred on x. */
    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        textRenderer.method_30883(matrices, text, centerX - textRenderer.method_27525(text) / 2f, y, color);
    }
}
