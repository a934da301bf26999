/*
 * Wraps a Color supplier so a style can hand out a constant colour or one recomputed on every
 * read. The two factories differ only in whether the caller supplies the supplier or a fixed
 * Color.
 */
package com.zensatix.playlist.fluxui.style.color;

import java.util.function.Supplier;

public class SolidColor implements ColorStyle {

    public static final SolidColor TRANSPARENT = SolidColor.create(Color.create(0f, 0f, 0f, 0f));
    public static final SolidColor WHITE = SolidColor.create(Color.create(1f));
    private Supplier<Color> color;

    private SolidColor(Supplier<Color> color) {
        this.color = color;
    }

    public static SolidColor create(Supplier<Color> color) {
        return new SolidColor(color);
    }

    public static SolidColor create(Color color) {
        // The constant is wrapped in a lambda so both factories share the same supplier-based read
        // path.
        return new SolidColor(() -> color);
    }

    public Color getColor() {
        // Calls the supplier on each read, so a transition-driven supplier gives a fresh value
        // every time.
        return this.color.get();
    }

}
