package com.zensatix.playlist.fluxui.style.color;

import com.zensatix.playlist.utils.RGBA;

/**
 * An RGBA colour with float channels from 0 to 1.
 */
public class Color {

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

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

    /**
     * An opaque grey with every channel at the given level.
     */
    public static Color create(float grey) {
        return new Color(grey, grey, grey, 1f);
    }

    /**
     * An opaque colour from 0xRRGGBB.
     */
    public static Color fromHex(int hex) {
        RGBA rgba = RGBA.hex(hex);
        return new Color(rgba.r, rgba.g, rgba.b, 1f);
    }

    /**
     * An opaque colour from "#RRGGBB".
     */
    public static Color fromHex(String hex) {
        return fromHex(RGBA.getHexFromString(hex));
    }

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public float getAlpha() {
        return this.alpha;
    }

    /**
     * The colour as 0xRRGGBB, without alpha.
     */
    public int hex() {
        return (Math.round(this.red * 255) << 16) | (Math.round(this.green * 255) << 8) | Math.round(this.blue * 255);
    }

}
