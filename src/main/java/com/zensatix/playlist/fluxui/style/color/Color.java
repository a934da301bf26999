package com.zensatix.playlist.fluxui.style.color;

/**
 * An RGBA colour with channels from 0 to 1.
 */
public class Color {
    private final float red, green, blue, alpha;

    private Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public static Color create(float red, float green, float blue, float alpha) {
        return new Color(red, green, blue, alpha);
    }

    public static Color create(float red, float green, float blue) {
        return new Color(red, green, blue, 1f);
    }

    public static Color create(float grey) {
        return new Color(grey, grey, grey, 1f);
    }

    public static Color fromHex(int hex) {
        return new Color(((hex >> 16) & 0xFF) / 255f, ((hex >> 8) & 0xFF) / 255f, (hex & 0xFF) / 255f, 1f);
    }

    public static Color fromHex(String hex) {
        return fromHex(Integer.parseInt(hex.replace("#", ""), 16));
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public float getAlpha() { return alpha; }

    public int hex() {
        return (Math.round(red * 255) << 16) | (Math.round(green * 255) << 8) | Math.round(blue * 255);
    }
}
