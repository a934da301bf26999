// Stand-in for the game's vertex formats.
package net.minecraft;

public class class_290 {
    /** Position only. */
    public static final class_293 field_1592 = new class_293();
}
