// Stand-in for the game's sound events the mod names.
package net.minecraft;

public class class_3417 {
    /** Button click. */
    public static final class_6880<class_3414> field_15015 =
            class_6880.method_40223(class_3414.method_47908(new class_2960("minecraft", "ui.button.click")));
    /** A music disc. */
    public static final class_3414 field_26980 = class_3414.method_47908(new class_2960("minecraft", "music_disc.pigstep"));
}
