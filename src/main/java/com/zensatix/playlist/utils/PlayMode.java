/*
 * Holds the current play mode, starting at CATEGORY_BASED, and passes every change to the playlist
 * screen when one exists.
 */
package com.zensatix.playlist.utils;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.PlaylistScreen;

public class PlayMode {
    private Mode playMode = Mode.CATEGORY_BASED;
    private PlaylistScreen playlistScreen;

    /**
     * The screen is read again from PlaylistClient on each set; when there is none, only the field
     * changes.
     */
    public void set(Mode mode) {
        this.playMode = mode;
        this.playlistScreen = PlaylistClient.instance.playlistScreenInstance;
        if (this.playlistScreen != null) {
            this.playlistScreen.updatePlayMode(mode);
        }
    }

    public Mode getPlayMode() {
        return this.playMode;
    }
}
