/*
 * A PlaylistApp that only swaps its layout for create_playlist_app.xml and inherits the parent's
 * goTo and goBack navigation.
 */
package com.zensatix.playlist.ui.apps;

import net.minecraft.class_2960;

public class CreatePlaylistApp extends PlaylistApp {

    @Override
    public void refresh() {

    }

    @Override
    public class_2960 getComponentLocation() {
        return new class_2960("playlist", "fluxui/playlist_app/create_playlist_app.xml");
    }

}
