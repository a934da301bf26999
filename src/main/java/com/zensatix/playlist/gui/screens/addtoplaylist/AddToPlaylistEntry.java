/*
 * One row of the playlist picker: it stores a playlist's id and title when built, draws the title,
 * and on a click hands the id to its selector to add the song.
 */
package com.zensatix.playlist.gui.screens.addtoplaylist;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.PlaylistEntry;
import com.zensatix.playlist.gui.widgets.ListWidget;

import net.minecraft.class_310;
import net.minecraft.class_4587;

public class AddToPlaylistEntry extends ListWidget.Entry<PlaylistEntry> {

    private final int playlistId;
    private final String title;

    private class_310 mc;

    private AddToPlaylistSelector list;

    public AddToPlaylistEntry(AddToPlaylistSelector list, int playlistId) {
        this.playlistId = playlistId;
        // The title is read once here, so a later rename does not show until new entries are
        // built.
        this.title = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(playlistId).getTitle();
        this.mc = class_310.method_1551();
        this.list = list;
    }

    @Override
    public void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        this.mc.field_1772.method_1729(matrices, this.title, x + 25, y + 10, 0xffffff);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        this.list.addSongAndExit(this.playlistId);
        // Returns true to report the click as handled.
        return true;
    }
}
