/*
 * Opens the settings app or the create playlist app from a real PlaylistScreen, then drives it
 * with click, press and type commands aimed at text found in the screen dump. find reads dump
 * lines of the form "x,y text". click aims one pixel into the found text plus an x offset and then
 * ticks five times, and clickEnd aims near the text's end using 6 pixels per character. The
 * asserts then read the app's elements by id, the state and config managers, the playlist manager
 * and the files saved after a pause.
 */
package com.zensatix.playlist.fluxui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.utils.RGBA;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** The settings app and the create playlist app, built as the playlist screen builds them and driven by clicks and keys. */
class FluxAppsTest {

    @TempDir
    Path gameDir;
    StandInGame game;

    @BeforeEach
    void start() {
        game = StandInGame.start(gameDir);
    }

    /** Opens an app from the playlist screen: the gear icon opens the settings app, "New Playlist" the create playlist app. */
    private Container open(String app) {
        PlaylistScreen playlistScreen = new PlaylistScreen();
        // Mirrors what the open key leaves behind, where playlistScreenInstance is the screen
        // being shown.
        PlaylistClient.instance.playlistScreenInstance = playlistScreen;
        game.client.method_1507(playlistScreen);
        game.run("tick 1");
        // 118, 26 is where the gear icon is drawn; any other app name opens the create app through
        // its "New Playlist" text.
        if (app.equals("PlaylistApp")) game.run("click 118 26");
        else click("New Playlist");
        game.run("tick 5");
        assertTrue(game.run("screen").startsWith("screen: FluxScreen"));
        // Only the settings app's root is returned; callers of the create app check the managers
        // instead.
        return app.equals("PlaylistApp") ? (Container) FluxInstance.getInstance().getRootElement() : null;
    }

    /** Position of the nth text drawn with exactly this content in the last frame. */
    private int[] find(String text, int nth) {
        String screen = game.run("screen");
        List<int[]> found = new ArrayList<>();
        for (String line : screen.split("\n")) {
            // Lines with no comma before a space, such as the "screen: ..." header, fail the check
            // below and are skipped.
            int comma = line.indexOf(','), space = line.indexOf(' ', comma + 1);
            if (comma > 0 && space > 0 && line.substring(space + 1).equals(text)) {
                found.add(new int[]{Integer.parseInt(line.substring(0, comma)), Integer.parseInt(line.substring(comma + 1, space))});
            }
        }
        // nth counts from 0, so a list of size nth or less has no such entry, and the whole dump
        // goes into the error.
        if (found.size() <= nth) throw new AssertionError("'" + text + "' not drawn:\n" + screen);
        return found.get(nth);
    }

    private String click(String text, int nth, int dx) {
        int[] at = find(text, nth);
        String out = game.run("click " + (at[0] + dx) + " " + (at[1] + 1));
        game.run("tick 5");
        return out;
    }

    private String click(String text) {
        return click(text, 0, 1);
    }

    /** Clicks just before the end of a text field's text, so the cursor goes after its last character. */
    private void clickEnd(String text) {
        // At 6 pixels per character, "My Playlist" (11 characters) gives an offset of 65, inside
        // its last character.
        click(text, 0, text.length() * 6 - 1);
    }

    private static int foreground(Container root, String id) {
        return root.findChildById(id).orElseThrow().getStyle().getForegroundColor().orElseThrow().getColor().hex();
    }

    @Test
    void accentHexTurnsRedWhenInvalidAndUpdatesPreviewAndThemeWhenValid() {
        Container app = open("PlaylistApp");
        StateManager states = PlaylistClient.instance.stateManager;
        clickEnd(RGBA.hexString(states.getStateInt("accentHex")));
        // One press 259 at the end of the hex text already makes it invalid, so the field and the
        // # mark turn 0xFF8880.
        game.run("press 259");
        assertEquals(0xFF8880, foreground(app, "AccentTextBox"));
        assertEquals(0xFF8880, foreground(app, "HexSymbol"));

        // Five more presses, six in all, clear the hex digits before 12ab34 is typed, and the new
        // accent applies at once with no confirm step.
        for (int i = 0; i < 5; i++) game.run("press 259");
        game.run("type 12ab34");
        assertEquals(0x12ab34, states.getStateInt("accentHex"));
        assertEquals(0xFFFFFF, foreground(app, "AccentTextBox"));
        assertEquals(0x12ab34, app.findChildById("AccentPreview").orElseThrow().getStyle().getBackgroundColor().getColor().hex());
        // Wave 1 of the accent theme follows the new accent: its green channel is 0xab / 255.
        RGBA accentWave = PlaylistClient.instance.volumeBarThemeManager.getTheme(new class_2960("playlist", "accent")).orElseThrow().waves.get(1).color;
        assertEquals(0xab / 255f, accentWave.g, 1e-6);
    }

    @Test
    void volumeBarThemeMenuMarksTheChoiceSavesItAndTheLabelFollows() throws IOException {
        Container app = open("PlaylistApp");
        // The first ">" opens the volume bar theme menu; the second (nth 1) opens the icon theme
        // menu.
        click(">", 0, 1);
        click("Ocean");
        assertEquals("playlist:ocean", ConfigManager.INSTANCE.volumeBarTheme.get());
        Container content = (Container) app.findChildById("VBTContent").orElseThrow();
        for (int i = 0; i < 2; i++) {
            Element entry = ((Container) content.getChildAt(i).orElseThrow()).findChildById("VolumeBarThemeEntry").orElseThrow();
            // Only Ocean, entry 1, has an opaque background; entry 0 has alpha 0.
            assertEquals(i == 1 ? 1f : 0f, entry.getStyle().getBackgroundColor().getColor().getAlpha());
        }
        click("Done");
        // After Done, the settings page draws Ocean as the chosen label and shows its Accent Color
        // row again.
        find("Ocean", 0);
        find("Accent Color", 0);
        game.run("pause on");
        game.run("tick 1");
        // Pausing and then ticking once writes config.json with the chosen theme id.
        assertTrue(Files.readString(gameDir.resolve("playlist/config.json")).contains("playlist:ocean"));
    }

    @Test
    void iconThemeMenuSavesTheChoiceAndTheLabelFollows() {
        open("PlaylistApp");
        click(">", 1, 1);
        click("Colorful");
        assertEquals("colorful", ConfigManager.INSTANCE.iconTheme.get());
        click("Done");
        find("Colorful", 0);
    }

    @Test
    void eachToggleFlipsItsState() {
        open("PlaylistApp");
        StateManager states = PlaylistClient.instance.stateManager;
        boolean darken = states.getStateBool("darkenBackground"), skip = states.getStateBool("skipInterlude");
        boolean quick = states.getStateBool("showQuickPlayer"), alt = ConfigManager.INSTANCE.showAltNames.get();
        click("Darken Background");
        click("Skip Interlude");
        click("Show Quick Player");
        click("Show Alt Names");
        assertEquals(!darken, states.getStateBool("darkenBackground"));
        assertEquals(!skip, states.getStateBool("skipInterlude"));
        assertEquals(!quick, states.getStateBool("showQuickPlayer"));
        assertEquals(!alt, ConfigManager.INSTANCE.showAltNames.get());
    }

    @Test
    void reportBugOpensTheLinkAndBackReturnsToThePlaylistScreen() {
        open("PlaylistApp");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Opening a link prints it to standard out here, so System.out is swapped for a buffer and
        // restored in finally even if the click fails.
        System.setOut(new PrintStream(printed, true));
        try {
            click("Report Bug");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("open link: http://www.bugtracker.example/playlist/issues"));
        click("<");
        assertEquals("screen: PlaylistScreen", game.run("screen").split("\n")[0]);
    }

    @Test
    void emptyNameShowsTheErrorMarkAndDisablesCreate() {
        open("CreatePlaylistApp");
        PlaylistManager playlists = PlaylistClient.instance.playlistManager;
        int count = playlists.getRegisteredPlaylists().size();
        clickEnd("My Playlist");
        // Eleven presses match the 11 characters of "My Playlist", so the name ends up empty.
        for (int i = 0; i < 11; i++) game.run("press 259");
        game.run("tick 1");
        find("!", 0);
        click("Create");
        // Create does nothing with an empty name: no playlist is added and the app stays open.
        assertEquals(count, playlists.getRegisteredPlaylists().size());
        assertTrue(game.run("screen").startsWith("screen: FluxScreen"));
    }

    @Test
    void createRegistersThePlaylistWithTheCloneToggleAndTimings() throws IOException {
        Path songInfo = gameDir.resolve("resourcepacks/songs/assets/playlist/songinfo/test.json");
        Files.createDirectories(songInfo.getParent());
        Files.writeString(songInfo, "{\"test_song\": {\"title\": \"Test Song\", \"artist\": \"A\", \"album\": \"B\", \"categories\": {\"category.menu\": []}}}");
        // A reload registers the new song, so cloning has at least one song to copy.
        game.reload();
        open("CreatePlaylistApp");
        PlaylistManager playlists = PlaylistClient.instance.playlistManager;
        clickEnd("My Playlist");
        game.run("type 2");
        // With the clone toggle on, the new playlist takes every registered song, which the
        // getSongCount check below relies on.
        click("Clone Default Playlist");
        click("Timings");
        clickEnd("900");
        // Three presses clear the default 900, then 600 is typed.
        for (int i = 0; i < 3; i++) game.run("press 259");
        game.run("type 600");
        clickEnd("35");
        for (int i = 0; i < 2; i++) game.run("press 259");
        // "35" is cleared and 50 typed, yet the stored variance asserted below is 300.
        game.run("type 50");
        click("Create");

        List<Integer> ids = playlists.getRegisteredPlaylists();
        PlaylistObj created = playlists.getRegisteredPlaylist(ids.get(ids.size() - 1));
        assertEquals("My Playlist2", created.getTitle());
        assertEquals(600, created.getTimeBetweenSongs());
        assertEquals(300, created.getTimeVariance());
        assertEquals(playlists.getRegisteredSongs().size(), created.getSongCount());
        assertEquals("screen: PlaylistScreen", game.run("screen").split("\n")[0]);
        find("My Playlist2", 0);
        game.run("pause on");
        game.run("tick 1");
        // Each playlist is saved to a file named by its unique id.
        String saved = Files.readString(gameDir.resolve("playlist/playlists/" + created.getUniqueId() + ".json"));
        assertTrue(saved.contains("My Playlist2") && saved.contains("600"), saved);
    }
}
