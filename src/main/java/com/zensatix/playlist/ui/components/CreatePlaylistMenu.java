/*
 * Builds the playlist creation menu. A PlaylistProperties object created per build holds the form
 * values, and the CreatePlaylistOptions container is filled with either the general or the timings
 * tab. The layout receives canCreate, createPlaylist, goBack, tabs and onTabChange. Switching tabs
 * rebuilds the tab content from the same PlaylistProperties, so entered values persist across
 * tabs. createPlaylist registers a new PlaylistObj with the client playlist manager, optionally
 * copying every registered song, then sets its timings and calls goBack. build must run before
 * onLoadFinished, which reads the fields build assigns.
 */
package com.zensatix.playlist.ui.components;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.elements.FText;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.objects.PlaylistObj;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * A menu that allows you to create playlists
 */
public class CreatePlaylistMenu implements ComponentBuilder {

    /**
     * Assigned in build; generateTab and createGeneralTab read it, so they must not run earlier.
     */
    private FluxInstance fluxInstance;
    private final class_2960 componentLocation;
    private final PropTemplate propTemplate;

    private final SolidColor COLOR_INVALID = SolidColor.create(Color.fromHex(0xFF8880));

    /**
     * Shared by build, onLoadFinished and the tab callbacks, so one builder keeps only the latest
     * build's properties.
     */
    private PlaylistProperties playlistProperties;

    public CreatePlaylistMenu() {
        this.componentLocation = new class_2960("playlist", "fluxui/create_playlist_menu/layout.xml");
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("goBack");
    }

    @SuppressWarnings("OptionalGetWithoutIsPresent")
    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        fluxInstance = FluxInstance.getInstance();
        PropProvider childProps = new PropProvider();

        playlistProperties = new PlaylistProperties();
        // Starts true while isNameFieldFilled starts false, so it follows the name field only
        // after that flag first changes.
        BoolProp canCreate = new BoolProp(true);
        Runnable goBack = propProvider.getRunnable("goBack");
        // Reads the playlistProperties field when it runs, so it uses whatever object the latest
        // build installed.
        Runnable createPlaylist = () -> {
            createPlaylist(playlistProperties);
            goBack.run();
        };

        // Keys are the selection ids that onTabChange passes to generateTab; values are the
        // labels.
        HashMap<String, String> tabs = new HashMap<>();
        tabs.put("general", "General");
        tabs.put("timings", "Timings");

        // generateTab does nothing if CreatePlaylistOptions is not found, and onLoadFinished calls
        // it again with general.
        generateTab("general", self, playlistProperties);
        playlistProperties.isNameFieldFilled.addUpdateListener((oldVal, newVal) -> {
            if (newVal) {
                canCreate.set(true);
                return;
            }
            canCreate.set(false);
        });

        childProps.setBoolProp("canCreate", canCreate);
        childProps.setRunnable("createPlaylist", createPlaylist);
        childProps.setRunnable("goBack", goBack);
        childProps.setStringMap("tabs", tabs);
        // A selection other than general or timings only clears the options container.
        childProps.setStringConsumer("onTabChange", newSelection -> generateTab(newSelection, self, playlistProperties));
        return childProps;
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {
        generateTab("general", self, playlistProperties);
    }

    @Override
    public void refresh() {

    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

    @Override
    public class_2960 getComponentLocation() {
        return componentLocation;
    }

    private void createPlaylist(PlaylistProperties properties) {
        // The title is whatever the name field last reported, or "My Playlist" if it was never
        // edited.
        PlaylistObj newPlaylist = new PlaylistObj(properties.title);

        // Clone default playlist
        if (properties.cloneDefaultPlaylist.get()) {
            for (class_2960 songId : PlaylistClient.instance.playlistManager.getRegisteredSongs()) {
                newPlaylist.addSong(songId);
            }
        }

        // The timings are set on the object fetched back by the returned id after registration.
        int id = PlaylistClient.instance.playlistManager.registerPlaylist(newPlaylist);
        PlaylistObj playlist = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(id);
        playlist.setTimeBetweenSongs(properties.timeBetweenSongs);
        // Variance is a percentage of the gap: 900 with 35 gives Math.round(900 × 0.35f) = 315.
        playlist.setTimeVariance(Math.round(properties.timeBetweenSongs * (properties.variance / 100.0f)));
    }

    @SuppressWarnings("OptionalGetWithoutIsPresent")
    private void generateTab(String selection, Container self, PlaylistProperties playlistProperties) {
        Optional<Element> optionsOpt = self.findChildById("CreatePlaylistOptions");
        if (optionsOpt.isEmpty()) return;

        // Assumes the element with that id is a Container, and clears its old tab content before
        // adding the new tab.
        Container optionsContainer = (Container) optionsOpt.get();
        optionsContainer.removeAllChildren();

        switch (selection) {
            case "general" -> {
                Optional<Element> generalTab = createGeneralTab(self, playlistProperties);
                generalTab.ifPresent(optionsContainer::addChild);
            }
            case "timings" -> {
                PropProvider props = new PropProvider();
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // the exception leaves the consumer.
                props.setStringConsumer("onTimeBtwnSongsUpdate", s -> playlistProperties.timeBetweenSongs = Integer.parseInt(s));
                props.setStringConsumer("onVarianceUpdate", s -> playlistProperties.variance = Integer.parseInt(s));
                // Defaults come from the current properties, so returning to timings shows the
                // last entered values.
                props.setString("timeBtwnSongsDefault", Integer.toString(playlistProperties.timeBetweenSongs));
                props.setString("varianceDefault", Integer.toString(playlistProperties.variance));

                Optional<Element> timingsTab = fluxInstance.buildComponent("PlaylistTimings", null, props);
                timingsTab.ifPresent(optionsContainer::addChild);
            }
        }
    }

    private Optional<Element> createGeneralTab(Container self, PlaylistProperties playlistProperties) {
        PropProvider props = new PropProvider();

        Consumer<String> onPlaylistNameUpdate = newText -> {
            // invert is called only when the text switches between empty and non-empty, not on
            // every keystroke: clearing the field turns the flag off and typing the first
            // character turns it on.
            if (playlistProperties.isNameFieldFilled.get() && newText.length() == 0) {
                playlistProperties.isNameFieldFilled.invert();
            } else if (!playlistProperties.isNameFieldFilled.get() && newText.length() >= 1) {
                playlistProperties.isNameFieldFilled.invert();
            }
            playlistProperties.title = newText;
        };

        // A new listener is added each time the general tab is generated; it shows "!" in
        // PlaylistNameEmptyError when the name is empty and a space otherwise.
        playlistProperties.isNameFieldFilled.addUpdateListener((oldVal, newVal) -> {
            self.findChildById("PlaylistNameEmptyError").ifPresent(e -> {
                if (e instanceof FText text) {
                    if (newVal) {
                        text.setText(class_2561.method_43470(" "));
                    } else {
                        text.setText(class_2561.method_43470("!"));
                    }
                }
            });
        });

        props.setString("defaultName", playlistProperties.title);
        props.setStringConsumer("onPlaylistNameUpdate", onPlaylistNameUpdate);
        props.setBoolProp("cloneDefaultPlaylist", playlistProperties.cloneDefaultPlaylist);
        // Toggling inverts the same BoolProp passed as cloneDefaultPlaylist, so the layout and
        // createPlaylist see one shared value.
        props.setRunnable("toggleCloneDefaultPlaylist", playlistProperties.cloneDefaultPlaylist::invert);
        return fluxInstance.loadElementFromXML(
                new class_2960("playlist", "fluxui/create_playlist_menu/tabs/general.xml"),
                props
        );
    }

    /**
     * Form defaults: a gap of 900, 35 percent variance and cloning off; the name flag starts false
     * even though the title starts non-empty.
     */
    static class PlaylistProperties {
        String title = "My Playlist";
        int timeBetweenSongs = 900;
        int variance = 35;
        BoolProp cloneDefaultPlaylist = new BoolProp(false);
        BoolProp isNameFieldFilled = new BoolProp(false);
    }

}
