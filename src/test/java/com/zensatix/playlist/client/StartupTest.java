/*
 * Each test writes song info into a resource pack, plus playlist, order or config files, under a
 * temporary game folder. It then starts a StandInGame there and checks what PlaylistClient's
 * managers hold afterwards. Song files and playlist files are read one by one, so a broken file
 * drops only itself, while a corrupt order file is deleted and replaced by one fallback playlist
 * of every song. Pausing and ticking once saves playlists, order and config, and a second start in
 * the same folder loads them back.
 */
package com.zensatix.playlist.client;

import static org.junit.jupiter.api.Assertions.*;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.objects.PlaylistObj;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** Start, resource reload and saving, through PlaylistClient as the game starts it. */
class StartupTest {

    @TempDir
    Path dir;

    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /**
     * Every playlist built here has 12 s between songs and 3 s of variance; contents and
     * customizations are pasted in as raw JSON.
     */
    static String playlist(String title, String uuid, String contents, String customizations) {
        return "{\"title\":\"" + title + "\",\"uuid\":\"" + uuid + "\",\"options\":{\"timeBetweenSongs\":12,\"timeVariance\":3},"
                + "\"contents\":[" + contents + "],\"customizations\":" + customizations + "}";
    }

    /**
     * The pack uses the test namespace, yet the asserts look the songs up as playlist:song_a, so
     * songs register under the playlist namespace. song_c has no categories and is expected to be
     * missing after loading.
     */
    void writePackSongs() throws IOException {
        write(dir.resolve("resourcepacks/test/assets/test/songinfo/songs.json"), """
                {"song_a": {"title": "Song A", "artist": "Artist A", "album": "Album", "weight": 3,
                            "categories": {"category.overworld": ["condition.creative"]}},
                 "song_b": {"title": "Song B", "artist": "Artist B", "album": "Album", "alt": "B alt",
                            "categories": {"category.menu": [], "test:boss": []}}}""");
        // A file that fails on its own: its broken entry is skipped, the other files still load
        write(dir.resolve("resourcepacks/test/assets/test/songinfo/broken.json"), "{\"song_c\": {\"title\": \"no categories\"}}");
    }

    @Test
    void startMakesTheModFoldersAndLoadsConfigDefaults() {
        StandInGame.start(dir);
        assertTrue(Files.isDirectory(dir.resolve("playlist/playlists")));
        var states = PlaylistClient.instance.stateManager;
        assertTrue(states.getStateBool("darkenBackground"));
        assertFalse(states.getStateBool("skipInterlude"));
        assertTrue(states.getStateBool("showQuickPlayer"));
        assertNotNull(states.getStateInt("accentHex"));
        // "light" is the icon theme when no config file exists yet.
        assertEquals("light", ConfigManager.INSTANCE.iconTheme.get());
        assertTrue(PlaylistClient.isLoadComplete.get());
    }

    @Test
    void reloadReadsSongsPlaylistsAndTheOrderFile() throws IOException {
        writePackSongs();
        // The customizations replace song_a's own overworld category with nether, and its weight
        // of 3 with 7.
        write(dir.resolve("playlist/playlists/a.json"), playlist("First", "uuid-a", "\"playlist:song_a\"",
                "{\"categorySets\":{\"playlist:song_a\":[{\"categoryId\":\"category.nether\",\"conditions\":[]}]},\"weights\":{\"playlist:song_a\":7}}"));
        write(dir.resolve("playlist/playlists/b.json"), playlist("Second", "uuid-b", "\"playlist:song_b\"",
                "{\"categorySets\":{},\"weights\":{}}"));
        // A broken file is skipped on its own, and a gone uuid in the order leaves no gap
        write(dir.resolve("playlist/playlists/c.json"), "{\"title\": \"no uuid\"}");
        // With uuid-gone skipped, uuid-b takes index 0 and uuid-a index 1, so the default uuid-a
        // resolves to index 1 and the music manager starts on that playlist.
        write(dir.resolve("playlist/playlist_order.json"), "{\"order\":[\"uuid-gone\",\"uuid-b\",\"uuid-a\"],\"default\":\"uuid-a\"}");
        StandInGame.start(dir);

        PlaylistManager manager = PlaylistClient.instance.playlistManager;
        assertEquals("Song A", manager.getRegisteredSongObj(new class_2960("playlist:song_a")).getTitle());
        assertEquals("B alt", manager.getRegisteredSongObj(new class_2960("playlist:song_b")).getAltName());
        assertNull(manager.getRegisteredSongObj(new class_2960("playlist:song_c")));
        assertEquals("Second", manager.getRegisteredPlaylist(0).getTitle());
        PlaylistObj first = manager.getRegisteredPlaylist(1);
        assertEquals("First", first.getTitle());
        assertEquals(12, first.getTimeBetweenSongs());
        assertEquals(7, first.getCustomWeights().get(new class_2960("playlist:song_a")));
        assertEquals("category.nether", first.getCategorySets(new class_2960("playlist:song_a")).get(0).getCategoryId());
        assertEquals(1, manager.getDefaultPlaylist());
        assertEquals(1, PlaylistClient.instance.musicManager.getCurrentPlaylist());
        assertTrue(PlaylistClient.isLoadComplete.get());
        // Registering returns the next free index, 2, after the two loaded playlists.
        assertEquals(2, manager.registerPlaylist(new PlaylistObj("Third")));
        assertEquals(List.of(0, 1, 2), manager.getRegisteredPlaylists());
        // Removing one before the default: the default and the playing playlist move with it
        manager.removeRegisteredPlaylist(0);
        assertEquals(0, manager.getDefaultPlaylist());
        assertEquals(0, PlaylistClient.instance.musicManager.getCurrentPlaylist());
    }

    @Test
    void aCorruptOrderFileIsDeletedAndTheFallbackPlaylistHoldsEverySong() throws IOException {
        writePackSongs();
        write(dir.resolve("playlist/playlist_order.json"), "{not json");
        StandInGame.start(dir);

        // A corrupt order file is removed rather than kept, and with no playlist files a single
        // "My Playlist" is made holding exactly the registered songs.
        assertFalse(Files.exists(dir.resolve("playlist/playlist_order.json")));
        PlaylistManager manager = PlaylistClient.instance.playlistManager;
        assertEquals(1, manager.getRegisteredPlaylists().size());
        assertEquals("My Playlist", manager.getRegisteredPlaylist(0).getTitle());
        assertEquals(manager.getRegisteredSongs(), manager.getRegisteredPlaylist(0).getPlaylistItems());
        assertTrue(manager.getRegisteredSongs().contains(new class_2960("playlist:song_a")));
    }

    @Test
    void pausingSavesEverythingAndARestartLoadsItBack() throws IOException {
        writePackSongs();
        StandInGame game = StandInGame.start(dir);
        PlaylistObj extra = new PlaylistObj("Extra");
        extra.addSong(new class_2960("playlist:song_b"));
        PlaylistClient.instance.playlistManager.registerPlaylist(extra);
        PlaylistClient.instance.stateManager.setStateBool("skipInterlude", true);
        ConfigManager.INSTANCE.iconTheme.set("colorful");
        // Pausing and then ticking once triggers the save; the two files are the fallback "My
        // Playlist" and Extra.
        game.run("pause on");
        game.run("tick 1");

        try (var files = Files.list(dir.resolve("playlist/playlists"))) {
            assertEquals(2, files.count());
        }
        assertTrue(Files.exists(dir.resolve("playlist/playlist_order.json")));
        assertTrue(Files.exists(dir.resolve("playlist/config.json")));

        StandInGame.start(dir);
        PlaylistManager manager = PlaylistClient.instance.playlistManager;
        assertEquals("My Playlist", manager.getRegisteredPlaylist(0).getTitle());
        assertEquals("Extra", manager.getRegisteredPlaylist(1).getTitle());
        // A namespaced category id is saved as a string
        assertEquals("test:boss", manager.getRegisteredPlaylist(1).getCategorySets(new class_2960("playlist:song_b")).get(1).getCategoryId());
        assertTrue(PlaylistClient.instance.stateManager.getStateBool("skipInterlude"));
        assertEquals("colorful", ConfigManager.INSTANCE.iconTheme.get());
    }
}
