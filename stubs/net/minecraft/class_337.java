// Stand-in for the game's boss bar HUD: whether a dragon fight's music should play.
package net.minecraft;

public class class_337 {
    public boolean dragonFight;

    /** Whether dragon music should play. */
    public boolean method_12168() {
        return dragonFight;
    }
}
