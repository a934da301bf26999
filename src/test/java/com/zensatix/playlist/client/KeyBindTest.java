/*
 * Each test starts a new StandInGame in an overworld world and presses playlist key binds through
 * run commands. It then ticks so the tick handler polls them, and reads the playing sound, the
 * music manager and the drawn screen text. press returns the screen dump after that polling tick,
 * and title gives the current song's title in the form the screen lists it. The last test queues
 * two toasts and follows them tick by tick.
 */
package com.zensatix.playlist.client;

import static org.junit.jupiter.api.Assertions.*;

import com.zensatix.playlist.gui.PlaylistScreen;

import java.nio.file.Path;

import net.minecraft.class_2561;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** The key binds as the tick handler polls them, the quick player widgets they show, and toasts. */
class KeyBindTest {

    @TempDir
    Path dir;
    StandInGame game;

    @BeforeEach
    void start() {
        game = StandInGame.start(dir);
        game.run("world overworld");
        game.run("tick 1");
    }

    /** Presses a key and runs the tick that polls it. */
    String press(String key) {
        // Pressing a key prints nothing and takes effect only on the next tick, which is why press
        // runs one.
        assertEquals("", game.run("key key.playlist." + key));
        game.run("tick 1");
        return game.run("screen");
    }

    String playing() {
        // Null when no sound line starts with "playing: ", which the play_stop test relies on.
        return game.run("sounds").lines().filter(l -> l.startsWith("playing: ")).findFirst().orElse(null);
    }

    /** The title of the song playing, as the song widget shows it. */
    String title() {
        var client = PlaylistClient.instance;
        // The leading space matches how drawn text follows its position in the screen dump, so
        // contains finds the title as drawn text.
        return " " + client.playlistManager.getRegisteredSongObj(client.musicManager.getCurrentSongId()).getTitle();
    }

    @Test
    void openKeyShowsThePlaylistScreen() {
        assertTrue(press("open").startsWith("screen: PlaylistScreen"));
        assertSame(game.client.field_1755, PlaylistClient.instance.playlistScreenInstance);
        assertInstanceOf(PlaylistScreen.class, game.client.field_1755);
    }

    @Test
    void skipPlaysASongAndItsWidgetSlidesInThenGoes() {
        String screen = press("skip");
        assertNotNull(playing());
        String title = title();
        assertTrue(screen.contains(title), screen);
        // By 200 ticks after the skip the song widget has slid out, and its title is no longer
        // drawn.
        game.run("tick 200");
        assertFalse(game.run("screen").contains(title));
    }

    @Test
    void previousReplaysTheSongBefore() {
        press("skip");
        String first = playing();
        press("skip");
        String screen = press("previous");
        assertEquals(first, playing());
        assertTrue(screen.contains(title()), screen);
    }

    @Test
    void playStopStopsTheMusicThenPlaysAgain() {
        press("skip");
        String screen = press("play_stop");
        assertNull(playing());
        assertTrue(PlaylistClient.instance.musicManager.isMusicStopped());
        assertTrue(screen.contains(" Interlude"), screen);
        press("play_stop");
        assertFalse(PlaylistClient.instance.musicManager.isMusicStopped());
    }

    @Test
    void volumeKeysStepTheMusicVolume() {
        press("volume_down");
        // Two volume_down presses give 0.9 and one volume_up then gives 0.95, so each press steps
        // 0.05 and the start is full volume.
        String screen = press("volume_down");
        assertTrue(game.run("sounds").endsWith("volume: 0.9"));
        assertTrue(screen.contains(" Music Volume") && screen.contains(" 90%"), screen);
        press("volume_up");
        assertTrue(game.run("sounds").endsWith("volume: 0.95"));
    }

    @Test
    void noWidgetShowsWithQuickPlayerOff() {
        PlaylistClient.instance.stateManager.setStateBool("showQuickPlayer", false);
        String before = game.run("screen");
        press("skip");
        assertNotNull(playing());
        assertEquals(before, press("volume_down"));
    }

    @Test
    void toastsShowInOrderAndExpire() {
        press("open");
        PlaylistClient.instance.toastManager.addToast(class_2561.method_43470("First toast"), 10);
        // Each toast lasts 10 ticks and only one shows at a time: the first for the first 10
        // ticks, the second for the next 10, then neither.
        PlaylistClient.instance.toastManager.addToast(class_2561.method_43470("Second toast"), 10);
        game.run("tick 1");
        String screen = game.run("screen");
        assertTrue(screen.contains(" First toast") && !screen.contains(" Second toast"), screen);
        game.run("tick 10");
        screen = game.run("screen");
        assertTrue(!screen.contains(" First toast") && screen.contains(" Second toast"), screen);
        game.run("tick 10");
        assertFalse(game.run("screen").contains("toast"));
    }
}
