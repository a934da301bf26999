package com.zensatix.playlist.gui.screens.playlistoptions;

import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.gui.menu.MenuScreen;

import net.minecraft.class_2561;

// SKELETON: replaced by the screens work.
public class PlaylistOptionsScreen extends MenuScreen {
    public PlaylistOptionsScreen(PlaylistScreen parent, int playlistId) {
        super(class_2561.method_43470("Options"), parent);
    }
}
