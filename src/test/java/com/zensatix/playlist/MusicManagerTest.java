package com.zensatix.playlist;

import static org.junit.jupiter.api.Assertions.*;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.objects.CategorySet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** Background music as PlaylistTickHandler drives MusicManager.tick in the stand-in game. */
class MusicManagerTest {

    static List<String> playing(StandInGame game) {
        return game.run("sounds").lines().filter(l -> l.startsWith("playing: ")).map(l -> l.substring(9)).toList();
    }

    /** The song's registered categories: a set of the category with no conditions (or with the given one). */
    static boolean plainIn(String songId, String category) {
        for (CategorySet set : PlaylistClient.instance.playlistManager.getRegisteredSongObj(new class_2960(songId)).getCategories())
            if (set.getCategoryId().equals(category) && !set.hasSubcategories()) return true;
        return false;
    }

    static MusicManager music() {
        return PlaylistClient.instance.musicManager;
    }

    @Test
    void menuSongStartsAfterMenuLeadTime(@TempDir Path dir) {
        StandInGame game = StandInGame.start(dir);
        // Menu lead time 0 s: the countdown is 1 or 2 s (20 or 40 ticks), played on the check after.
        game.run("tick 20");
        assertEquals(List.of(), playing(game));
        game.run("tick 21");
        List<String> songs = playing(game);
        assertEquals(1, songs.size());
        assertTrue(plainIn(songs.get(0), "category.menu"), songs.get(0));
        // A later reload's new music manager is the one that ticks
        game.reload();
        game.run("tick 41");
        assertNotNull(music().getCurrentSongId());
    }

    @Test
    void enteringWorldRestartsCountdownThenOverworldSong(@TempDir Path dir) {
        StandInGame game = StandInGame.start(dir);
        game.run("tick 41");
        game.run("world overworld");
        game.run("tick 2");
        // The menu song stopped with the world change; game lead time 30 s: 31 or 32 s of countdown
        assertEquals(List.of(), playing(game));
        assertTrue(music().isInInterlude());
        assertTrue(music().getTimeUntilNextSong() >= 600, "" + music().getTimeUntilNextSong());
        game.run("tick 641");
        class_2960 current = music().getCurrentSongId();
        assertNotNull(current);
        assertTrue(plainIn(current.toString(), "category.overworld"), current.toString());
        assertTrue(playing(game).contains(current.toString()));
    }

    @Test
    void finishedSongGivesInterludeThenNewSong(@TempDir Path dir) {
        StandInGame game = StandInGame.start(dir);
        game.run("tick 41");
        assertEquals(1, playing(game).size());
        game.run("finish");
        game.run("tick 1");
        // Menu time between songs 30 s: 600 or 620 ticks
        assertEquals(List.of(), playing(game));
        assertTrue(music().isInInterlude());
        // Previous with only the finished song in the history leaves the interlude running
        game.run("key key.playlist.previous");
        game.run("tick 1");
        assertTrue(music().isInInterlude());
        game.run("tick 594");
        assertEquals(List.of(), playing(game));
        game.run("tick 30");
        assertEquals(1, playing(game).size());
        assertFalse(music().isInInterlude());
    }

    @Test
    void waterInterruptsWithAquaticSongAndLeavingRestarts(@TempDir Path dir) {
        StandInGame game = StandInGame.start(dir);
        game.run("world overworld");
        game.run("tick 3");
        game.run("water on");
        game.run("tick 1");
        assertEquals(List.of("playlist:axolotl"), playing(game));
        game.run("water off");
        game.run("tick 1");
        assertFalse(playing(game).contains("playlist:axolotl"));
        class_2960 current = music().getCurrentSongId();
        // Restarted: a new countdown, or straight to a song when skipping interludes
        assertTrue(current == null ? music().isInInterlude() : plainIn(current.toString(), "category.overworld"));
    }

    @Test
    void playlistWhoseCategoriesNeverHoldStillPlays(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("playlist/playlists"));
        Files.writeString(dir.resolve("playlist/playlists/nether.json"), """
                {"title": "Nether", "uuid": "nether", "options": {"timeBetweenSongs": 900, "timeVariance": 300},
                 "contents": ["playlist:nether1", "playlist:rubedo"],
                 "customizations": {"categorySets": {}, "weights": {}}}""");
        StandInGame game = StandInGame.start(dir);
        game.run("tick 41");
        List<String> songs = playing(game);
        assertEquals(1, songs.size());
        assertTrue(List.of("playlist:nether1", "playlist:rubedo").contains(songs.get(0)), songs.get(0));
    }
}
