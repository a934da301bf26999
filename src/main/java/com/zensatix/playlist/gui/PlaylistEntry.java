/*
 * One row of the playlist list: draws a playlist's title, an icon when it is the default, and an
 * accent bar when it is the one playing. Left click selects it on the owning screen; right click
 * opens a context menu to play it, open its options, make it default, or delete it after
 * confirmation. Managers and the title are fetched from PlaylistClient.instance at construction,
 * while the default and current-playlist checks are re-read on every render so the markers follow
 * state changes.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.ConfirmationPrompt;
import com.zensatix.playlist.gui.screens.playlistoptions.PlaylistOptionsScreen;
import com.zensatix.playlist.gui.widgets.ContextMenu;
import com.zensatix.playlist.gui.widgets.ListWidget;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_757;

public class PlaylistEntry extends ListWidget.Entry<PlaylistEntry> {

    /**
     * Registry key for the playlist; every lookup and menu action goes through it.
     */
    private final int playlistId;
    /**
     * Cached once, so a rename only shows after the entry is rebuilt.
     */
    private final String title;
    private class_310 mc;
    private PlaylistScreen playlistScreen;
    private final PlaylistManager playlistManager;
    private MusicManager musicManager;
    private TextureManager textureManager;
    private RGBA accent;

    public PlaylistEntry(PlaylistScreen playlistScreen, int playlistId) {
        this.playlistId = playlistId;
        this.title = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(playlistId).getTitle();
        this.mc = class_310.method_1551();
        this.musicManager = PlaylistClient.instance.musicManager;
        this.playlistManager = PlaylistClient.instance.playlistManager;
        this.playlistScreen = playlistScreen;
        this.textureManager = PlaylistClient.instance.textureManager;

        // Accent is read once from stored state as a hex int and converted to RGBA for the bar.
        this.accent = RGBA.hex(PlaylistClient.instance.stateManager.getStateInt("accentHex"));
    }

    @Override
    public void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        // The title is drawn 10 px in and vertically centered: entryHeight 20 and line height
        // field_2000 of 9 give y + (10 - 4) = y + 6.
        class_327 textRenderer = mc.field_1772;

        // Render title
        textRenderer.method_1729(matrices, this.title, x + 10, y + ((entryHeight / 2) - (mc.field_1772.field_2000 / 2)), 0xFFFFFF);

        // Draw a default indicator if the playlist is default
        if (this.playlistManager.getDefaultPlaylist() == this.playlistId) {
            // Shader and an opaque white shader colour are set before the icon so earlier tints
            // don't leak into it.
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShaderTexture(0, this.textureManager.getTexture("default"));
            // 8x8 icon whose left edge sits 16 px in from the row's right edge, with top at
            // entryHeight/2 - 4 so it is centered.
            class_332.method_25290(matrices, x + entryWidth - 16, y + (entryHeight / 2) - 4, 0.0F, 0.0F, 8, 8, 8, 8);
            // Sets a shader again after the icon so later drawing doesn't keep the icon's shader.
            RenderSystem.setShader(class_757::method_34539);
        }

        // Draw an accent-coloured bar if this playlist is being played
        if (this.musicManager.getCurrentPlaylist() == this.playlistId) {
            // One-pixel-wide bar on the left edge, inset 5 px from the top and bottom, fully
            // opaque.
            RenderUtils.drawRect(x, y + 5, x + 1, y + entryHeight - 5, accent.r, accent.g, accent.b, 1.0F);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Primary click - Select the playlist
        if (button == 0) {
            // Selecting a playlist also turns off the all-songs button's focus override.
            playlistScreen.setSelectedPlaylist(this.playlistId);
            playlistScreen.allSongsButton.overrideFocusedStatus(false);
            return true;
        }

        // Context menu
        else if (button == 1) {
            // The menu is opened at the cursor; options appear in the order added, then it is
            // built and the open flag set.
            ContextMenu contextMenu = PlaylistClient.instance.playlistScreenInstance.createContextMenu((int)mouseX, (int)mouseY);
            contextMenu.addOption(this.textureManager.getTexture("play"), class_2561.method_43471("generic.play"), true, onPress -> {
                // A false result from setCurrentPlaylist is reported as a playlist that can't be
                // played when empty, via a toast with duration 60.
                if (PlaylistClient.instance.musicManager.setCurrentPlaylist(this.playlistId)) {
                    PlaylistClient.instance.musicManager.skipWithInterlude();
                } else {
                    PlaylistClient.instance.toastManager.addToast(class_2561.method_43471("toast.cannot_play_empty"), 60);
                }
            });
            contextMenu.addOption(this.textureManager.getTexture("settingsGear"), class_2561.method_43471("generic.options"), true, onPress -> {
                PlaylistClient.instance.playlistScreenInstance.setScreen(new PlaylistOptionsScreen(
                    playlistScreen, this.playlistId
                ));
            });
            // Disabled when the playlist is already the default or has no songs.
            boolean shouldDefaultBeEnabled = this.playlistManager.getDefaultPlaylist() != this.playlistId && this.playlistManager.getRegisteredPlaylist(this.playlistId).getSongCount() != 0;
            contextMenu.addOption(this.textureManager.getTexture("default"), class_2561.method_43471("screen.playlist.make_default"), shouldDefaultBeEnabled, onPress -> {
                this.playlistManager.setDefaultPlaylist(this.playlistId);
            });
            // Disabled for the last remaining playlist and for the default one.
            boolean shouldDeleteBeEnabled = this.playlistManager.getRegisteredPlaylists().size() != 1 && this.playlistManager.getDefaultPlaylist() != this.playlistId;
            contextMenu.addOption(this.textureManager.getTexture("trash"), class_2561.method_43471("generic.delete"), shouldDeleteBeEnabled, onPress -> {
                // Removal only runs from the prompt's confirm callback; the cancel callback does
                // nothing.
                PlaylistClient.instance.playlistScreenInstance.setScreen(new ConfirmationPrompt(playlistScreen,
                    class_2561.method_43471("screen.delete_playlist.title"),
                    class_2561.method_43469("screen.delete_playlist.confirmation", PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.playlistId).getTitle()),
                    () -> PlaylistClient.instance.playlistManager.removeRegisteredPlaylist(this.playlistId),
                    () -> {}
                ));
            });
            // Clears the open flag when the menu closes, pairing with the flag being set right
            // after build.
            contextMenu.addCloseAction(onClose -> this.isSelfContextMenuOpen = false);
            contextMenu.build();
            this.isSelfContextMenuOpen = true;
            return true;
        }

        // Other mouse buttons are left unhandled so the event can go elsewhere.
        return false;
    }

}
