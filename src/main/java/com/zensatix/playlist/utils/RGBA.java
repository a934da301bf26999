/*
 * A mutable color with public float channels, whose alpha defaults to 1 when not given. It builds
 * colors from separate channels, a single gray value or a packed 0xRRGGBB int. It also formats
 * ints as hex strings, parses hex strings, and steps brightness up or down.
 */
package com.zensatix.playlist.utils;

@SuppressWarnings("unused")
public class RGBA {

    public float r;
    public float g;
    public float b;
    /**
     * Constructors that take no alpha keep this default of 1.
     */
    public float a = 1f;

    public RGBA(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public RGBA(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /**
     * A single value fills r, g and b, giving a gray.
     */
    public RGBA(float g) {
        this.r = g;
        this.g = g;
        this.b = g;
    }

    public RGBA(float g, float a) {
        this.r = g;
        this.g = g;
        this.b = g;
        this.a = a;
    }

    /**
     * Adds 0.05 to each channel, capped at 1, so 0.98 becomes 1. The result comes from the
     * three-channel constructor, so its alpha is 1 whatever this color's alpha is.
     */
    public RGBA lighter() {
        float newR = Math.min(this.r + 0.05f, 1f);
        float newG = Math.min(this.g + 0.05f, 1f);
        float newB = Math.min(this.b + 0.05f, 1f);
        return new RGBA(newR, newG, newB);
    }

    /**
     * Subtracts 0.05 from each channel, floored at 0; the result's alpha is likewise 1.
     */
    public RGBA darker() {
        float newR = Math.max(this.r - 0.05f, 0f);
        float newG = Math.max(this.g - 0.05f, 0f);
        float newB = Math.max(this.b - 0.05f, 0f);
        return new RGBA(newR, newG, newB);
    }

    /**
     * @param hex a hex number describing the color
     * @return RGBA color
     */
    public static RGBA hex(int hex) {
        // Bits above the low 24 are masked off, so a top byte is ignored. For example, 0x3366CC
        // gives 51/255 = 0.2 red, 102/255 = 0.4 green and 204/255 = 0.8 blue.
        float r = (hex & 0xff0000) >> 16;
        float g = (hex & 0x00ff00) >> 8;
        float b = (hex & 0x0000ff);
        return new RGBA(r / 255, g / 255, b / 255);
    }

    /**
     * @param hex an integer describing the hex code
     * @return a string that contains the hex
     */
    public static String hexString(int hex) {
        // The result is lowercase with no # and is left-padded with zeros to 6 digits, so 0xFF
        // gives "0000ff". Values that need more than 6 digits come back at full length.
        String hexString = Integer.toHexString(hex);
        if (hexString.length() < 6) {
            StringBuilder fixedHexString = new StringBuilder(hexString);
            for (int i = 0; i < 6 - hexString.length(); i++) {
                fixedHexString.insert(0, "0");
            }
            hexString = fixedHexString.toString();
        }

        return hexString;
    }

    /**
     * @param hexString an string describing the hex code
     * @return an integer describing the hex code
     */
    public static Integer getHexFromString(String hexString) {
        // Every # is removed, not only a leading one, and exactly 6 characters must remain that
        // parse as hex. Anything else returns null; for example, "#1a2B3c" gives 0x1A2B3C.
        hexString = hexString.replace("#", "");

        if (hexString.length() != 6) {
            return null;
        }

        int hex = 0;

        try {
            hex = Integer.parseInt(hexString, 16);
        } catch (Exception e) {
            return null;
        }

        return hex;
    }

}
