/*
 * init registers six key bindings through Fabric and keeps the handler in INSTANCE. Each game
 * tick, tick drains every binding's queued presses with a while loop, so two presses within one
 * tick act twice. Playback keys call the music manager and then show the song widget with the id
 * of the song left current afterwards.
 */
package com.zensatix.playlist.client;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.ui.widgets.SongWidgetHandler;
import com.zensatix.playlist.ui.widgets.SongWidgetHandler.SongWidgetDisplayMode;
import com.zensatix.playlist.utils.GeneralUtils;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * The mod's key bindings, polled once per game tick by PlaylistTickHandler.
 */
public class KeyBindHandler {

    public static KeyBindHandler INSTANCE;

    /**
     * Each press moves the volume by 5 percent.
     */
    private static final float VOLUME_STEP = 0.05f;

    private final class_310 minecraftClient;
    private final class_304 openPlaylistScreen;
    private final class_304 skip;
    private final class_304 previous;
    private final class_304 playStop;
    private final class_304 volumeUp;
    private final class_304 volumeDown;

    private KeyBindHandler() {
        this.minecraftClient = class_310.method_1551();
        // The binding's translation key is "key.playlist." plus this name; the second argument is
        // the default key.
        this.openPlaylistScreen = register("open", GLFW.GLFW_KEY_K);
        this.skip = register("skip", GLFW.GLFW_KEY_RIGHT_BRACKET);
        this.previous = register("previous", GLFW.GLFW_KEY_LEFT_BRACKET);
        this.playStop = register("play_stop", GLFW.GLFW_KEY_BACKSLASH);
        this.volumeUp = register("volume_up", GLFW.GLFW_KEY_EQUAL);
        this.volumeDown = register("volume_down", GLFW.GLFW_KEY_MINUS);
    }

    public static KeyBindHandler init() {
        return INSTANCE = new KeyBindHandler();
    }

    private static class_304 register(String name, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304("key.playlist." + name,
                class_3675.class_307.field_1668, code, "category.playlist.keybinds"));
    }

    public void tick(MusicManager musicManager) {
        // Each call consumes one queued press, so the loop runs once per press.
        while (this.openPlaylistScreen.method_1436()) {
            PlaylistScreen screen = new PlaylistScreen();
            // The new screen is stored on the client before it is opened, so other code can reach
            // it.
            PlaylistClient.instance.playlistScreenInstance = screen;
            this.minecraftClient.method_1507(screen);
        }

        // A null current song (no song plays) shows the interlude widget
        while (this.skip.method_1436()) {
            musicManager.skip();
            SongWidgetHandler.INSTANCE.displayWidget(musicManager.getCurrentSongId(), SongWidgetDisplayMode.SKIP);
        }

        while (this.previous.method_1436()) {
            musicManager.previous();
            SongWidgetHandler.INSTANCE.displayWidget(musicManager.getCurrentSongId(), SongWidgetDisplayMode.REWIND);
        }

        while (this.playStop.method_1436()) {
            // The same key toggles between playing and stopped. The widget uses PLAY mode either
            // way.
            if (musicManager.isMusicStopped())
                musicManager.playMusic();
            else
                musicManager.stopMusic();
            SongWidgetHandler.INSTANCE.displayWidget(musicManager.getCurrentSongId(), SongWidgetDisplayMode.PLAY);
        }

        while (this.volumeUp.method_1436())
            this.stepVolume(VOLUME_STEP);

        while (this.volumeDown.method_1436())
            this.stepVolume(-VOLUME_STEP);
    }

    private void stepVolume(float step) {
        // Clamping keeps the volume within 0 to 1. At 0.98, a step up gives 1.03, which is stored
        // as 1. At 0.02, a step down gives -0.03, which is stored as 0.
        float volume = this.minecraftClient.field_1690.method_1630(class_3419.field_15253) + step;
        // Rounded to whole percents so repeated steps do not drift
        GeneralUtils.changeVolume(Math.max(0f, Math.min(1f, Math.round(volume * 100) / 100f)));

        // displayVolumeWidget does not check the setting itself
        if (PlaylistClient.instance.stateManager.getStateBool("showQuickPlayer"))
            SongWidgetHandler.INSTANCE.displayVolumeWidget();
    }

}
