/*
 * Drives the playlist screen that ScreenTestBase opens, using text and coordinate clicks, typed
 * keys and ticks. It checks the drawn texts, the order of song titles, the music manager, the
 * playlist manager and the sound options. Each test starts on the All tab viewing Mix, which holds
 * Qa, Qb and Qc; Other holds Qa and Empty holds nothing. Coordinate clicks hit icons that draw no
 * text, so they depend on where the screen lays them out.
 */
package com.zensatix.playlist.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.Mode;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import org.junit.jupiter.api.Test;

/** The playlist screen: its header, song list rules, play button, music controls, selection tool and playlist list. */
class PlaylistScreenTest extends ScreenTestBase {

    @Test
    void showsTheViewedPlaylistAndWhatPlays() {
        assertShows("Mix");
        assertShows("3 songs");
        assertEquals(List.of("Qa Dawn", "Qb Ember", "Qc Frost"), songs());
        click("Qb Ember");
        // A clicked song plays, and the player area draws its title at 45,407 with its artist just
        // below at 45,418.
        assertTrue(screen().contains("\n45,407 Qb Ember\n45,418 Qx Zed\n"), screen());
        game.run("finish");
        // After the finish command and one tick, the screen shows Interlude.
        game.run("tick 1");
        assertShows("Interlude");
    }

    @Test
    void searchMatchesTitleArtistAlbumAndAltName() {
        click("Search");
        // Each pair is a query and the single title it should leave: frost matches a title, zed
        // Qb's artist, lambda Qc's album, and WOLF Qa's alt name Wolfsong in another case.
        for (String[] search : new String[][]{{"frost", "Qc Frost"}, {"zed", "Qb Ember"}, {"lambda", "Qc Frost"}, {"WOLF", "Qa Dawn"}}) {
            type(search[0]);
            assertEquals(List.of(search[1]), songs(), search[0]);
            // Key 259 is pressed once per character of the query before the next query is typed.
            for (int i = 0; i < search[0].length(); i++) game.run("press 259");
        }
        // Every album starts with Qm, so all three songs remain.
        type("qm");
        assertEquals(3, songs().size());
    }

    @Test
    void sortButtonsOrderByTitleArtistAndAlbumBothWays() {
        String[][] steps = {
                {"Title", "Qc Frost", "Qb Ember", "Qa Dawn"},  // title descending
                {"Title", "Qc Frost", "Qa Dawn", "Qb Ember"},  // artist ascending: Xu, Yan, Zed
                {"Artist", "Qb Ember", "Qa Dawn", "Qc Frost"}, // artist descending
                {"Album", "Qb Ember", "Qc Frost", "Qa Dawn"},  // album ascending: Kappa, Lambda, Mu
                {"Album", "Qa Dawn", "Qc Frost", "Qb Ember"},  // album descending
                {"Title", "Qa Dawn", "Qb Ember", "Qc Frost"}}; // back to title ascending
        // Each row gives the label to click and the expected order afterwards; the trailing
        // comments on each row name the sort.
        for (String[] step : steps) {
            click(step[0]);
            assertEquals(List.of(step[1], step[2], step[3]), songs(), "after " + step[0]);
        }
        // Registers a fourth song qd whose title is also Qa Dawn, then adds it to Mix.
        playlists.registerSong("qd", "Qa Dawn", "Qx Ann", "Qm Nu", null, null, 1, new ArrayList<>());
        playlists.getRegisteredPlaylist(0).addSong(new class_2960("playlist:qd")); // two songs share a title
        click("Title");
        // Sorting by title descending puts both Qa Dawn rows last.
        assertEquals(List.of("Qc Frost", "Qb Ember", "Qa Dawn", "Qa Dawn"), songs());
    }

    @Test
    void categoryTabsFilterByThePlaylistsOwnCategories() {
        // Mix's own category sets place both Qb and Qc under the nether.
        click("Nether");
        assertEquals(List.of("Qb Ember", "Qc Frost"), songs()); // Mix keeps Qc under the nether
        click("All Songs");
        // All Songs uses the categories from songs.json, where only Qb is under the nether.
        assertEquals(List.of("Qb Ember"), songs()); // the songs' own categories
        click("End");
        assertEquals(List.of("Qc Frost"), songs());
        click("Mix");
        // Mix keeps Qc only under the nether, so the End tab with Mix lists nothing.
        assertShows("No songs");
    }

    @Test
    void playButtonPlaysTheViewedPlaylistOrToastsWhenEmpty() {
        MusicManager music = PlaylistClient.instance.musicManager;
        click("Empty");
        click("Play");
        assertShows("Cannot play an empty playlist");
        // The toast is shown and the current playlist stays at index 0, Mix.
        assertEquals(0, music.getCurrentPlaylist());
        click("Other");
        click("Play");
        // Other is index 1 in the order file.
        assertEquals(1, music.getCurrentPlaylist());
        assertShows("Playing");
        assertShows("Interlude");
    }

    @Test
    void musicControlsPlayStopSkipRepeatMuteAndVolume() {
        MusicManager music = PlaylistClient.instance.musicManager;
        click("Qa Dawn");
        click("Qb Ember");
        click(20, 445); // previous
        // Previous after Qa then Qb goes back to Qa; the first line of the sounds output is the
        // sound now playing.
        assertEquals("playing: playlist:qa", game.run("sounds").split("\n")[0]);
        click(65, 445); // stop
        assertTrue(music.isMusicStopped());
        // After stopping, the sounds output has a single line.
        assertEquals(1, game.run("sounds").split("\n").length);
        click(65, 445); // play
        click(108, 445); // skip: in the overworld only Qa holds in Mix
        assertEquals("playing: playlist:qa", game.run("sounds").split("\n")[0]);
        click(40, 465); // repeat
        assertEquals(Mode.REPEAT, PlaylistClient.instance.playMode.getPlayMode());
        click(86, 465); // mute
        // Mute sets the class_3419 field_15253 volume to 0, and unmute sets it back to 1.
        assertEquals(0f, game.client.method_1483().getVolume(class_3419.field_15253));
        click(86, 465); // unmute
        assertEquals(1f, game.client.method_1483().getVolume(class_3419.field_15253));
        game.run("move 86 465"); // hovering the volume button shows the bar
        game.run("tick 2");
        // The bar only appears after hovering and two ticks; y 365 lies 100 above the button and
        // sets 75%.
        click(86, 365); // a quarter down the bar
        assertShows("75%");
        assertEquals(0.75, game.client.field_1690.method_1630(class_3419.field_15253), 1e-6);
    }

    @Test
    void selectionToolAddsOrRemovesTheSelectedSongs() {
        // 805,25 toggles the selection tool, and 775,450 opens adding the selection to a playlist.
        click(805, 25); // selection tool
        click("Qa Dawn");
        click("Qc Frost");
        assertShows("2 songs selected");
        click(775, 450); // add them to a playlist
        click("Empty");
        click("Add");
        // Empty, index 2, receives qa then qc in the order they were selected.
        assertEquals(List.of(new class_2960("playlist:qa"), new class_2960("playlist:qc")), playlists.getRegisteredPlaylist(2).getPlaylistItems());
        assertShows("Added 2 songs to Empty");
        game.run("tick 60");
        click(805, 25);
        click("Qa Dawn");
        click("Qb Ember");
        click(800, 450); // remove them from Mix
        assertShows("2 songs removed");
        // Removing Qa and Qb from Mix leaves only Qc.
        assertEquals(List.of("Qc Frost"), songs());
    }

    @Test
    void playlistListSelectsPlaysMakesDefaultAndDeletes() throws IOException {
        click("Other");
        assertShows("1 song");
        assertEquals(List.of("Qa Dawn"), songs());
        rightClick("Other");
        click("Play");
        assertEquals(1, PlaylistClient.instance.musicManager.getCurrentPlaylist());
        rightClick("Other");
        click("Make default");
        // Making Other the default stores index 1.
        assertEquals(1, playlists.getDefaultPlaylist());
        rightClick("Empty");
        click("Delete");
        assertShows("Delete the playlist \"Empty\"?");
        click("Yes");
        assertScreen("PlaylistScreen");
        // Deleting Empty leaves indices 0 and 1.
        assertEquals(List.of(0, 1), playlists.getRegisteredPlaylists());
        game.run("pause on");
        game.run("tick 1");
        // The files are checked after pause on and one tick: two playlist files remain, and the
        // order file names o as default.
        try (var files = Files.list(dir.resolve("playlist/playlists"))) {
            assertEquals(2, files.count());
        }
        assertTrue(Files.readString(dir.resolve("playlist/playlist_order.json")).contains("\"default\": \"o\""));
    }
}
