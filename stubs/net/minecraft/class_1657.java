// Stand-in for the game's player: game mode, water and what it holds.
package net.minecraft;

public class class_1657 {
    public boolean creative;
    public boolean submerged;

    /** Block position. */
    public class_2338 method_24515() {
        return new class_2338(0, 64, 0);
    }

    /** Is creative. */
    public boolean method_7337() {
        return creative;
    }

    /** Is under water. */
    public boolean method_5869() {
        return submerged;
    }

    /** Plays a sound at the player (heard by nobody here). */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    /** The stack in a hand. */
    public class_1799 method_5998(class_1268 hand) {
        return new class_1799();
    }
}
