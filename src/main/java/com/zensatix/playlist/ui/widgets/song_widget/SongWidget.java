/*
 * Component builder for the song popup. It requires songId and action props and looks the song up
 * in the playlist manager. It then hands the layout the song's album art, title and artist, plus
 * an action icon name. SongWidgetHandler requests it under the name "SongWidget".
 */
package com.zensatix.playlist.ui.widgets.song_widget;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.objects.SongObj;

import net.minecraft.class_2960;

public class SongWidget implements ComponentBuilder {

    private final class_2960 componentLocation = new class_2960("playlist", "fluxui/song_widget/layout.xml");
    private final PropTemplate propTemplate = new PropTemplate();

    /**
     * Both props must be strings, and SongWidgetHandler.generateSongWidgetProps always supplies
     * both.
     */
    public SongWidget() {
        this.propTemplate.requireString("songId");
        this.propTemplate.requireString("action");
    }

    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        PropProvider childProps = new PropProvider();
        PlaylistManager playlistManager = PlaylistClient.instance.playlistManager;

        String songId = propProvider.getString("songId");
        // The id string is parsed back into an identifier for the lookup.
        SongObj song = playlistManager.getRegisteredSongObj(new class_2960(songId));
        // An unknown song yields an empty prop set, so the layout gets none of the song fields and
        // no actionIcon.
        if (song == null) {
            return childProps;
        }

        // Only the three known actions set actionIcon, and each icon name equals its action; any
        // other action string leaves it unset.
        switch (propProvider.getString("action")) {
            case "skip" -> childProps.setString("actionIcon", "skip");
            case "rewind" -> childProps.setString("actionIcon", "rewind");
            case "play" -> childProps.setString("actionIcon", "play");
        }

        // The album art value is passed to the layout in its string form.
        childProps.setString("albumArt", song.getAlbumArt().toString());
        childProps.setString("songTitle", song.getTitle());
        childProps.setString("songArtist", song.getArtist());

        return childProps;
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {}

    @Override
    public void refresh() {}

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

    @Override
    public class_2960 getComponentLocation() {
        return this.componentLocation;
    }

}
