/*
 * Routes the client's end-of-tick and HUD render events into the playlist managers and widgets.
 * init builds the single instance from PlaylistClient.instance and KeyBindHandler.INSTANCE, so it
 * must run after both are set. On each tick it swaps in managers rebuilt by a resource reload and
 * ticks them once loading is complete. It also watches field_1724 and method_1493 for changes
 * between ticks, to reset music state and to save once per change.
 */
package com.zensatix.playlist.client;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxScreen;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.ui.widgets.WidgetHandler;

import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlaylistTickHandler {

    public static PlaylistTickHandler INSTANCE;
    public static final Logger LOGGER = LogManager.getLogger();

    private final PlaylistClient playlistClient;
    private final class_310 minecraftClient;
    private MusicManager musicManager;
    private final PlaylistManager playlistManager;
    private ToastManager toastManager;
    private final KeyBindHandler keyBindHandler;
    /**
     * True after a save while method_1493 keeps returning true, which stops a save from repeating
     * on every tick.
     */
    private boolean isSaved = false;
    private boolean didPlayerExistLastTick = false;

    private PlaylistTickHandler() {
        this.playlistClient = PlaylistClient.instance;
        this.minecraftClient = class_310.method_1551();
        // musicManager and toastManager are cached here and can be null or stale until
        // handleGameTick sees a completed load and replaces them by identity comparison.
        this.musicManager = playlistClient.musicManager;
        this.playlistManager = playlistClient.playlistManager;
        this.toastManager = playlistClient.toastManager;
        this.keyBindHandler = KeyBindHandler.INSTANCE;
    }

    public static PlaylistTickHandler init() {
        return INSTANCE = new PlaylistTickHandler();
    }

    public void handleGameTick(BoolProp isReady) {
        // Managers are recreated on resource reload, so pick up the new ones once loading is done
        if (isReady.get() && musicManager != playlistClient.musicManager) {
            musicManager = playlistClient.musicManager;
            toastManager = playlistClient.toastManager;
        }

        if (isReady.get()) {
            musicManager.tick();
            toastManager.tick();
            keyBindHandler.tick(musicManager);
        }

        checkGameMenuSwitch();
        checkIfSaveNeeded();
    }

    /**
     * The matrixStack argument is not used. Each widget renders with a freshly constructed
     * class_4587, and null entries in the widget map are skipped.
     */
    public void handleInGameRenderTick(class_4587 matrixStack, float delta) {
        // Flux tick
        if (!(minecraftClient.field_1755 instanceof FluxScreen))
            FluxInstance.getInstance().tick(delta);

        assert WidgetHandler.INSTANCE != null;
        WidgetHandler.INSTANCE.getWidgets().forEach((id, widget) -> {
            if (widget == null)
                return;

            widget.render(new class_4587());
        });
    }

    /**
     * Edge-triggered: markNewDimension fires once when field_1724 turns from null to set, and once
     * when it turns back to null. Repeated ticks in the same state do nothing.
     */
    private void checkGameMenuSwitch() {
        if (didPlayerExistLastTick && minecraftClient.field_1724 == null) {
            didPlayerExistLastTick = false;
            musicManager.markNewDimension();
        } else if (!didPlayerExistLastTick && minecraftClient.field_1724 != null) {
            didPlayerExistLastTick = true;
            musicManager.markNewDimension();
        }
    }

    /**
     * Example: method_1493 returns true for three ticks, so the first tick saves and the next two
     * are skipped. When it returns false, isSaved resets, so the next true saves again.
     */
    private void checkIfSaveNeeded() {
        if (this.minecraftClient.method_1493() && !this.isSaved) {
            LOGGER.info("Saving playlists...");
            this.playlistClient.playlistManager.saveAll();
            ConfigManager.saveConfig(this.playlistClient.stateManager);
            LOGGER.info("Playlists saved.");
            this.isSaved = true;
        }

        if (!this.minecraftClient.method_1493())
            this.isSaved = false;
    }
}
