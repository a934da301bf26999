// Stand-in for the game's in-game HUD: holds the boss bar HUD.
package net.minecraft;

public class class_329 {
    private final class_337 bossBars = new class_337();

    /** Boss bar HUD. */
    public class_337 method_1740() {
        return bossBars;
    }
}
