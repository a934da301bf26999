// Stand-in for the game client: the one instance the mod reaches through method_1551, with its
// text renderer, sound manager, options, window, HUD, current screen, world and player. The
// stand-in game (standin.StandInGame) drives it.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    /** Text renderer. */
    public final class_327 field_1772 = new class_327();
    /** Current screen. */
    public class_437 field_1755;
    /** World, null at the menu. */
    public class_638 field_1687;
    /** Player, null at the menu. */
    public class_746 field_1724;
    /** Options. */
    public final class_315 field_1690;
    /** In-game HUD. */
    public final class_329 field_1705 = new class_329();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041(854, 480);
    private class_3300 resourceManager;
    private boolean paused;

    public class_310() {
        instance = this;
        this.field_1690 = new class_315(soundManager);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Shows a screen; with no world, a null screen means the title screen. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Sound manager. */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** Whether the game is paused. */
    public boolean method_1493() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Window. */
    public class_1041 method_22683() {
        return window;
    }

    /** Resource manager. */
    public class_3300 method_1478() {
        return resourceManager;
    }

    public void setResourceManager(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
        soundManager.reload(resourceManager);
    }
}
