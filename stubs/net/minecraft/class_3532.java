// Stand-in for the game's math helper.
package net.minecraft;

public class class_3532 {
    /** Clamp. */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** Clamp. */
    public static double method_15350(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /** Floor. */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
