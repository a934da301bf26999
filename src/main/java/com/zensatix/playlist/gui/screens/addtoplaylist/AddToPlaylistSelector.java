/*
 * Shows each registered playlist as an AddToPlaylistEntry and passes the id of a clicked entry on
 * to the owning AddToPlaylistScreen.
 */
package com.zensatix.playlist.gui.screens.addtoplaylist;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.widgets.ListWidget;

import net.minecraft.class_310;
import net.minecraft.class_6382;

public class AddToPlaylistSelector extends ListWidget {

    private AddToPlaylistScreen screen;

    public AddToPlaylistSelector(class_310 client, AddToPlaylistScreen screen, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
        this.screen = screen;
        this.refreshEntries();
    }

    /**
     * Appends entries without removing any, and the constructor calls it once.
     */
    public void refreshEntries() {
        for (int id : PlaylistClient.instance.playlistManager.getRegisteredPlaylists()) {
            this.addEntry(new AddToPlaylistEntry(this, id));
        }
    }

    public void addSongAndExit(int id) {
        this.screen.addSongAndExit(id);
    }

    /**
     * Left empty, so this list adds nothing to the builder.
     */
    public void method_37020(class_6382 builder) {

    }

}
