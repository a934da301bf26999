/*
 * Draws one song as a row in the playlist screen's list and turns clicks on that row into
 * playback, selection, or menu actions. The constructor reads the song's metadata from the
 * registered song object and builds two hover buttons, "+" and "i". Each render call draws the
 * selection marker, the text, the album art, the category condition icons and, while hovered, the
 * buttons at the right edge of the screen. Render also records the row's y position, which
 * method_25402 later uses to hit-test those buttons. A left click selects or plays the song, and a
 * right click opens a context menu.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.screens.addtoplaylist.AddToPlaylistScreen;
import com.zensatix.playlist.gui.screens.songinfo.SongInfoScreen;
import com.zensatix.playlist.gui.widgets.ContextMenu;
import com.zensatix.playlist.gui.widgets.ListWidget;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.SongObj;
import com.zensatix.playlist.utils.CategorySetsUtil;
import com.zensatix.playlist.utils.GeneralUtils;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_757;

public class SongEntryUI extends ListWidget.Entry<SongEntryUI> {

    /**
     * Shared client objects are read from PlaylistClient.instance once, at construction, so each
     * entry keeps the instances that existed when it was built.
     */
    private final class_310 mc;
    private final PlaylistScreen playlistScreen;
    private final TextureManager textureManager;
    private final PlaylistManager playlistManager;
    private final ToastManager toastManager;
    private final StateManager stateManager;

    /**
     * A value of -1 makes render read categories from the song object itself rather than from a
     * registered playlist.
     */
    private final int playlistId;
    private final class_2960 songId;

    private final String title, artist, album, altName;
    private boolean isHovered = false;
    private final class_2960 albumArt;

    private TransparentButton addSongButton;
    private TransparentButton infoButton;

    // Buttons drawn on the right side of the entry while hovered
    private List<TransparentButton> buttons = new ArrayList<>();

    /**
     * Set on every render call and read by method_25402 for button hit-testing, so clicks are
     * tested against the row's position in the last frame drawn; it stays 0 until the entry is
     * first rendered.
     */
    private int currentYPos = 0;

    /**
     * The registered song object for songId is read without a null check, so the song must already
     * be registered when the entry is built.
     */
    public SongEntryUI(int playlistId, class_2960 songId) {
        this.mc = class_310.method_1551();
        this.playlistScreen = PlaylistClient.instance.playlistScreenInstance;
        this.textureManager = PlaylistClient.instance.textureManager;
        this.playlistManager = PlaylistClient.instance.playlistManager;
        this.stateManager = PlaylistClient.instance.stateManager;
        this.toastManager = PlaylistClient.instance.toastManager;

        this.playlistId = playlistId;
        this.songId = songId;

        SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(songId);

        this.title = song.getTitle();
        this.artist = song.getArtist();
        this.album = song.getAlbum();
        this.altName = song.getAltName();

        this.albumArt = GeneralUtils.matchUpAlbumToArt(album);

        // Both buttons are created at 0,0 because render passes their real position each frame;
        // only their 20x20 size matters here.
        this.addSongButton = new TransparentButton(0, 0, 20, 20, class_2561.method_43470("+"), onPress -> {
            ArrayList<class_2960> songsToAdd = new ArrayList<>();
            songsToAdd.add(songId);
            PlaylistClient.instance.playlistScreenInstance.setScreen(new AddToPlaylistScreen(songsToAdd, playlistId, mc.field_1755));
        });

        addSongButton.setDefaultColor(new RGBA(Theme.ELEMENT));
        addSongButton.setHoveredColor(new RGBA(Theme.HOVER));

        this.infoButton = new TransparentButton(0, 0, 20, 20, class_2561.method_43470("i"), onPress -> {
            PlaylistClient.instance.playlistScreenInstance.setScreen(new SongInfoScreen(PlaylistClient.instance.playlistScreenInstance, playlistId, songId));
        });

        this.infoButton.setDefaultColor(new RGBA(Theme.ELEMENT));
        this.infoButton.setHoveredColor(new RGBA(Theme.HOVER));

        // Insertion order sets right-to-left placement: index 0 ("+") is drawn at screenWidth - 30
        // and index 1 ("i") at screenWidth - 55.
        this.addButton(addSongButton);
        this.addButton(infoButton);
    }

    @Override
    public void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
        // Hover state is computed manually and ignored while a context menu is open
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + entryWidth && mouseY < y + entryHeight && !PlaylistClient.instance.playlistScreenInstance.isContextMenuActive();
        // Remembered so that a later click can locate this row's buttons, since method_25402
        // receives no row coordinates.
        currentYPos = y;
        int fontHeight = mc.field_1772.field_2000;

        if (playlistScreen.getSelectedSongs().contains(songId)) {
            // selected song, draw backlayer
            RenderUtils.drawRect(x, y, x + entryWidth, y + entryHeight, 0, 0, 0, Theme.TRNS_ACTIVE_ALPHA);
            // radio button
            RenderUtils.drawRect(x + 8, y + ((entryHeight - 4) / 2), x + 12, y + ((entryHeight + 4) / 2), 1, 1, 1, 1);
        }

        // Display song title
        mc.field_1772.method_30883(matrices, class_2561.method_43470(title), x + 61, y + 10, 0xFFFFFF);

        // Render alt name if it exists
        if (altName != null && ConfigManager.INSTANCE.showAltNames.get()) {
            // The alt name starts 5 px after the measured width of the title, so it always sits
            // just past the title whatever the title's length.
            mc.field_1772.method_30883(matrices, class_2561.method_43470("(" + altName + ")").method_27692(class_124.field_1056), x + 61 + mc.field_1772.method_1727(title) + 5, y + 10, 11579568);
        }
        // Display song details
        mc.field_1772.method_1729(matrices, artist, x + 61, y + fontHeight + 13, 11579568);

        // Vertically centres the album line: with entryHeight 40 and fontHeight 9, the offset is
        // 20 - 4 = 16.
        int albumTextYPos = entryHeight / 2 - fontHeight / 2;
        mc.field_1772.method_1729(matrices, album, x + 231, y + albumTextYPos, 11579568);

        // Get the textures to be rendered
        ArrayList<class_2960> textures = new ArrayList<>();

        ArrayList<CategorySet> categorySets;

        // Without a playlist, the song's own categories are used; otherwise the playlist's
        // per-song custom categories are used.
        if (playlistId == -1) {
            categorySets = playlistManager.getRegisteredSongObj(songId).getCategories();
        } else {
            categorySets = playlistManager.getRegisteredPlaylist(playlistId).getCustomCategories().get(songId);
        }

        // A set contributes icons only when its category id equals the current tab, or when the
        // tab is "all", in which case every set passes.
        for (CategorySet set : categorySets) {
            if (!set.getCategoryId().equals(stateManager.getStateString("currentCategoryTab"))) {
                if (!stateManager.getStateString("currentCategoryTab").equals("all")) {
                    continue;
                }
            }

            // Each subcategory known to the condition manager whose parsed name has a texture adds
            // one icon; the contains check keeps a texture shared by several sets from being drawn
            // twice.
            for (String condition : set.getSubcategories()) {
                if (PlaylistClient.instance.conditionManager.exists(condition)) {
                    if (!textures.contains(textureManager.getTexture(ConditionManager.parse(condition))) && textureManager.exists(ConditionManager.parse(condition))) {
                        textures.add(textureManager.getTexture(ConditionManager.parse(condition)));
                    }

                }
            }
        }

        // Draw album art
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, albumArt);
        // The album art is drawn as a 25x25 texture at x + 21, y + 8.
        class_332.method_25290(matrices, x + 21, y + 8, 0, 0, 25, 25, 25, 25);

        int textureIndex = 0;
        for (class_2960 texture : textures) {
            RenderSystem.setShaderTexture(0, texture);
            // Icons run right to left, starting left of the button area: with two buttons, the
            // first icon is at screenWidth - 80 and the next at screenWidth - 96. The offset uses
            // buttons.size() rather than hover, so icons don't shift when the buttons appear.
            class_332.method_25290(matrices, PlaylistScreen.screenWidth - 30 - (buttons.size() * 25) - (textureIndex * 16), y + 16, 0, 0, 8, 8, 8, 8);
            textureIndex++;
        }

        // Switches the shader back after all texture draws so that the button rendering below
        // doesn't use the texture shader.
        RenderSystem.setShader(class_757::method_34539);

        int buttonIndex = 0;
        // Only render buttons if hovered
        if (isHovered) {
            for (TransparentButton button : buttons) {
                // Each button is placed 25 px further left than the previous one, 10 px below the
                // row top.
                button.render(matrices, PlaylistScreen.screenWidth - 30 - (buttonIndex * 25), y + 10, mouseX, mouseY, delta);
                buttonIndex++;
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int buttonIndex = 0;

        // Button i covers x from screenWidth - 30 - 25i to screenWidth - 10 - 25i and y from the
        // recorded row top + 10 to + 30, matching where render draws it.
        for (TransparentButton tButton : buttons) {
            // Only trigger this button if hover status is over it
            if (mouseX >= PlaylistScreen.screenWidth - 30 - (buttonIndex * 25) &&
                    mouseY >= this.currentYPos + 10 &&
                    mouseX <= PlaylistScreen.screenWidth - 10 - (buttonIndex * 25) &&
                    mouseY < this.currentYPos + 30) {

                // The first button hit consumes the click for any mouse button, before the left or
                // right click handling below.
                tButton.method_25348(mouseX, mouseY);
                return true;
            }
            buttonIndex++;
        }

        // In selection mode a left click only toggles membership in the screen's selection;
        // otherwise it starts the song immediately.
        if (button == 0) {
            if (playlistScreen.isSelectionMode()) {
                playlistScreen.toggleSelection(this.songId);
            } else {
                PlaylistClient.instance.musicManager.playSongNow(songId);
            }
            return true;
        } else if (button == 1) {
            ContextMenu contextMenu;
            contextMenu = PlaylistClient.instance.playlistScreenInstance.createContextMenu((int) mouseX, (int) mouseY);
            contextMenu.addOption(textureManager.getTexture("play"), class_2561.method_43471("generic.play"), true, onPress -> {
                PlaylistClient.instance.musicManager.playSongNow(songId);
            });

            contextMenu.addOption(textureManager.getTexture("queue"), class_2561.method_43471("screen.playlist.add_queue"), true, onPress -> {
                PlaylistClient.instance.musicManager.addSongToQueue(songId);
            });

            contextMenu.addOption(textureManager.getTexture("add"), class_2561.method_43471("screen.playlist.add_playlist"), true, onPress -> {
                ArrayList<class_2960> songsToAdd = new ArrayList<>();
                songsToAdd.add(songId);
                PlaylistClient.instance.playlistScreenInstance.setScreen(new AddToPlaylistScreen(songsToAdd, playlistId, mc.field_1755));
            });

            contextMenu.addOption(textureManager.getTexture("info"), class_2561.method_43471("generic.info"), true, onPress -> {
                PlaylistClient.instance.playlistScreenInstance.setScreen(new SongInfoScreen(PlaylistClient.instance.playlistScreenInstance, playlistId, songId));
            });

            // The remove options are only offered when the screen has a selected playlist, that
            // is, not -1.
            if (PlaylistClient.instance.playlistScreenInstance.getSelectedPlaylist() != -1) {
                PlaylistScreen playlistScreenInstance = PlaylistClient.instance.playlistScreenInstance;
                // Don't allow them to remove the song from playlist if it's
                // the default playlist and it has only
                // 1 song in it
                boolean shouldDeleteBeEnabled = playlistId != playlistManager.getDefaultPlaylist() || playlistManager.getRegisteredPlaylist(playlistId).getSongCount() != 1;

                // The removal targets the screen's selected playlist at the moment of the press,
                // then rebuilds the list so this entry disappears.
                contextMenu.addOption(textureManager.getTexture("trash"), class_2561.method_43471("generic.remove"), shouldDeleteBeEnabled, onPress -> {
                    // remove song from playlist
                    playlistManager.removeSongFromPlaylist(playlistScreenInstance.getSelectedPlaylist(), this.songId);
                    playlistScreenInstance.refreshSongList();
                    toastManager.addToast(class_2561.method_43471("toast.song_removed"), 60);
                });

                // Only allow them to remove the category if should delete is enabled, then let them delete if not viewing `all` category
                boolean shouldCategoryDeleteBeEnabled = shouldDeleteBeEnabled && !stateManager.getStateString("currentCategoryTab").equals("all");

                contextMenu.addOption(textureManager.getTexture("trashCondition"), class_2561.method_43471("generic.remove_from_category"), shouldCategoryDeleteBeEnabled, onPress -> {
                    // The category list returned for the song is changed in place, and its size is
                    // then checked to decide whether the song itself goes.
                    ArrayList<CategorySet> sets = playlistManager.getRegisteredPlaylist(playlistScreenInstance.getSelectedPlaylist()).getCategorySets(this.songId);
                    CategorySetsUtil.removeCategory(sets, stateManager.getStateString("currentCategoryTab"));

                    // Remove the song entirely once it has no categories left
                    if (sets.size() == 0) {
                        playlistManager.removeSongFromPlaylist(playlistScreenInstance.getSelectedPlaylist(), this.songId);
                    }

                    playlistScreenInstance.refreshSongList();
                    toastManager.addToast(class_2561.method_43471("toast.category_removed_from_song"), 60);
                });
            }

            contextMenu.addCloseAction(onClose -> {
                isSelfContextMenuOpen = false;
            });

            // The menu is built only after all options and the close action are added, and the
            // click is reported as handled.
            contextMenu.build();
            isSelfContextMenuOpen = true;
            return true;
        }

        // Other mouse buttons are left unhandled so that the caller can process them.
        return false;
    }

    /**
     * Appending here fixes the button's index, which both render and method_25402 use to compute
     * its position.
     */
    private void addButton(TransparentButton button) {
        buttons.add(button);
    }

    /**
     * Returns the {@code songId} assigned to this entry.
     * @return a {@code songId}
     */
    public class_2960 getSongId() {
        return songId;
    }
}
