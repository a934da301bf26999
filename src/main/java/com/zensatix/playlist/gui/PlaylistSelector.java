/*
 * List widget holding one PlaylistEntry per registered playlist, with its focused row kept in step
 * with the playlist screen's selection, where -1 means nothing is selected.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.widgets.ListWidget;

import net.minecraft.class_310;
import net.minecraft.class_6382;

public class PlaylistSelector extends ListWidget {

    private PlaylistScreen playlistScreen;
    private class_310 mc;

    public PlaylistSelector(PlaylistScreen playlistScreen, class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
        this.playlistScreen = playlistScreen;
        this.mc = client;
        refreshEntries();

        if (playlistScreen.getSelectedPlaylist() != -1) {
            // The selected playlist id is used directly as a position in the child list.
            setSelected((PlaylistEntry) method_25396().get(playlistScreen.getSelectedPlaylist()));
        }
    }

    /**
     * Appends one entry per registered id in registry order; existing entries are kept.
     */
    public void refreshEntries() {
        for (Integer id : PlaylistClient.instance.playlistManager.getRegisteredPlaylists()) {
            addEntry(new PlaylistEntry(playlistScreen, id));
        }
    }

    public void updateBottom(int bottom) {
        // Height is recomputed from the new bottom so height stays bottom minus top.
        height = bottom - top;
        this.bottom = bottom;
    }

    @Override
    public void checkAndUpdateFocused() {
        if (playlistScreen.getSelectedPlaylist() == -1) {
            // No selection, so focus is cleared.
            method_25395(null);
        } else {
            int currentPlaylist = PlaylistClient.instance.playlistScreenInstance.getSelectedPlaylist();
            method_25395(getEntry(currentPlaylist));
        }
    }

    /**
     * Adds nothing to the narration builder.
     */
    public void method_37020(class_6382 builder) {}
}
