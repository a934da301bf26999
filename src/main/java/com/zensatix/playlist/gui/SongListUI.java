/*
 * Shows the song entries for the playlist screen as a scrollable list whose rows span from the
 * left edge to 30 px before the screen width. refreshEntries rebuilds one SongEntryUI per key of
 * the screen's song map, in the map's iteration order, and keeps that map for lookups.
 * checkAndUpdateFocused uses the map's value for the current song as an entry index. The selected
 * and hovered highlights, the empty-list message and the scrollbar position are customised here.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.widgets.ListWidget;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_6382;

public class SongListUI extends ListWidget<SongEntryUI> {

    /**
     * After refreshEntries this holds the screen's songMap itself, and its Integer values are
     * passed to getEntry as entry indexes.
     */
    private Map<class_2960, Integer> entryMap = new LinkedHashMap<>();

    private final PlaylistScreen playlistScreen;
    private final class_310 mc;

    private final int screenWidth;

    public SongListUI(PlaylistScreen playlistScreen, class_310 client, int width, int height, int top, int bottom, int itemHeight, int screenWidth) {
        super(client, width, height, top, bottom, itemHeight);
        this.playlistScreen = playlistScreen;
        this.mc = client;
        this.refreshEntries();
        this.screenWidth = screenWidth;
    }

    /**
     * Displays "no songs found" text.
     * @param matrices matrices
     */
    @Override
    public void postRender(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.getEntryCount() == 0) {
            class_2561 text = class_2561.method_43471("screen.playlist.no_songs");
            // Centres the message horizontally: with width 300 and a text width of 100, it starts
            // at left + 100; vertically it sits at (height + 4) / 2.
            this.mc.field_1772.method_30883(matrices, text, this.left + (this.width - this.mc.field_1772.method_27525(text)) / 2f, (this.height + 4) / 2f, 11184810);
        }
    }

    @Override
    public void renderSelected(class_4587 matrices, int x, int y, int width, int height) {
        // In selection mode, SongEntryUI draws its own dark back layer for selected songs, so the
        // list's highlight is skipped there.
        if (!playlistScreen.isSelectionMode()) {
            RenderUtils.drawRect(x, y, x + width, y + height, 0, 0, 0, Theme.TRNS_ACTIVE_ALPHA);
        }
    }

    @Override
    public void renderHovered(Entry<SongEntryUI> entry, class_4587 matrices, int x, int y, int width, int height) {
        RenderUtils.drawRect(x, y, x + width, y + height, 0, 0, 0, Theme.TRNS_HOVER_ALPHA);
    }

    @Override
    public void checkAndUpdateFocused() {
        // Focus moves to the playing song's entry only when a song is playing and it is in the
        // map; otherwise focus is left unchanged.
        class_2960 currentSong = PlaylistClient.instance.musicManager.getCurrentSongId();

        if (currentSong != null && entryMap.get(currentSong) != null) {
            this.method_25395(this.getEntry(entryMap.get(currentSong)));
        }
    }

    @Override
    protected int getScrollbarPositionX() {
        // Places the scrollbar 10 px past the right end of the rows.
        return this.getRowLeft() + this.getRowWidth() + 10;
    }

    @Override
    public int getRowLeft() {
        return this.left;
    }

    @Override
    public int getRowWidth() {
        // The row ends 30 px before the screen width: for screenWidth 400 and left 100, the width
        // is 270.
        return screenWidth - this.getRowLeft() - 30;
    }

    /**
     * Rebuilds the entries from the playlist screen's song map.
     */
    public void refreshEntries() {
        // Existing entries are dropped first, so calling this again rebuilds the list instead of
        // appending duplicates.
        this.clearEntries();
        this.entryMap = playlistScreen.songMap;

        for (class_2960 id : entryMap.keySet()) {
            // Each entry receives the playlist currently selected on the screen, which decides
            // where it reads categories and what its menu removes from.
            addEntry(new SongEntryUI(PlaylistClient.instance.playlistScreenInstance.getSelectedPlaylist(), id));
        }
    }

    public void method_37020(class_6382 builder) {

    }
}
