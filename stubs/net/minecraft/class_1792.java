// Stand-in for the game's item.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    /** Use. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22427(player.method_5998(hand));
    }

    /** Item settings. */
    public static class class_1793 {
    }
}
