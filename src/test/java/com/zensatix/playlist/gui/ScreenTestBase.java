/*
 * Shared setup and helpers for the screen tests. start writes three songs and their sound entries
 * into a resource pack, plus three playlist files and an order file. It then starts StandInGame on
 * the temp directory, enters an overworld world, presses the open key and selects the All tab. The
 * helpers read the game's screen dump, whose lines take the form "x,y text", to find texts and
 * list song titles. Each input helper runs one tick after its command.
 */
package com.zensatix.playlist.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.client.PlaylistClient;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/**
 * Three songs in a resource pack and three playlist files (Mix, the default, Other and Empty), then
 * the playlist screen opened by the open key in an overworld world, on the "All" tab.
 */
abstract class ScreenTestBase {

    @TempDir
    Path dir;
    StandInGame game;
    PlaylistManager playlists;

    /**
     * An overworld category set without conditions, shared by Mix and Other.
     */
    static final String SET_OVERWORLD = "{\"categoryId\":\"category.overworld\",\"conditions\":[]}";

    @BeforeEach
    void start() throws IOException {
        // Qa has an alt name, Qb a nether set with a condition, and Qc weight 3 with a creative
        // condition under the overworld; every artist starts with Qx and every album with Qm.
        write("resourcepacks/test/assets/test/songinfo/songs.json", """
                {"qa": {"title": "Qa Dawn", "artist": "Qx Yan", "album": "Qm Mu", "alt": "Wolfsong",
                        "categories": {"category.overworld": [], "category.menu": []}},
                 "qb": {"title": "Qb Ember", "artist": "Qx Zed", "album": "Qm Kappa",
                        "categories": {"category.nether": ["condition.aquatic"]}},
                 "qc": {"title": "Qc Frost", "artist": "Qx Xu", "album": "Qm Lambda", "weight": 3,
                        "categories": {"category.the_end": [], "category.overworld": ["condition.creative"]}}}""");
        // Registers qa, qb and qc under the playlist namespace, which the playlists reference as
        // playlist:qa and so on.
        write("resourcepacks/test/assets/playlist/sounds.json", "{\"qa\": {}, \"qb\": {}, \"qc\": {}}");
        // In Mix, Qc is kept under the nether only
        write("playlist/playlists/m.json", playlist("Mix", "m", "\"playlist:qa\", \"playlist:qb\", \"playlist:qc\"",
                "\"playlist:qa\": [" + SET_OVERWORLD + ", {\"categoryId\": \"category.menu\", \"conditions\": []}],"
                        + "\"playlist:qb\": [{\"categoryId\": \"category.nether\", \"conditions\": [\"condition.aquatic\"]}],"
                        + "\"playlist:qc\": [{\"categoryId\": \"category.nether\", \"conditions\": []}]",
                "\"playlist:qa\": 1, \"playlist:qb\": 1, \"playlist:qc\": 3"));
        write("playlist/playlists/o.json", playlist("Other", "o", "\"playlist:qa\"", "\"playlist:qa\": [" + SET_OVERWORLD + "]", "\"playlist:qa\": 1"));
        write("playlist/playlists/e.json", playlist("Empty", "e", "", "", ""));
        // The order m, o, e makes Mix index 0, Other 1 and Empty 2, with Mix as the default.
        write("playlist/playlist_order.json", "{\"order\": [\"m\", \"o\", \"e\"], \"default\": \"m\"}");
        game = StandInGame.start(dir);
        playlists = PlaylistClient.instance.playlistManager;
        game.run("world overworld");
        game.run("key key.playlist.open");
        game.run("tick 1");
        assertScreen("PlaylistScreen");
        // Every test starts from this tab, where Mix lists Qa, Qb and Qc.
        click("All");
    }

    void write(String file, String text) throws IOException {
        Path path = dir.resolve(file);
        // Creates parent folders so the nested paths given by start can be written.
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /**
     * Joins strings without escaping: contents, categorySets and weights go in as raw JSON, so
     * callers quote their own entries, and empty strings give an empty array and empty objects.
     */
    static String playlist(String title, String uuid, String contents, String categorySets, String weights) {
        return "{\"title\": \"" + title + "\", \"uuid\": \"" + uuid + "\", \"options\": {\"timeBetweenSongs\": 12, \"timeVariance\": 3},"
                + "\"contents\": [" + contents + "], \"customizations\": {\"categorySets\": {" + categorySets + "}, \"weights\": {" + weights + "}}}";
    }

    String screen() {
        return game.run("screen");
    }

    /** Where the last text drawn with exactly this content sits in the last frame (menus draw last). */
    int[] at(String text) {
        String screen = screen();
        int[] found = null;
        for (String line : screen.split("\n")) {
            // A line counts only if a comma comes before its first space and the rest equals the
            // text; for example "201,34 Qa Dawn" yields {201, 34}.
            int comma = line.indexOf(','), space = line.indexOf(' ');
            // Later matches overwrite found, so the last line drawn wins.
            if (comma > 0 && space > comma && line.substring(space + 1).equals(text))
                found = new int[]{Integer.parseInt(line.substring(0, comma)), Integer.parseInt(line.substring(comma + 1, space))};
        }
        if (found == null) throw new AssertionError("'" + text + "' not drawn:\n" + screen);
        return found;
    }

    void click(String text) {
        int[] at = at(text);
        // Aims 2 pixels right of and below the text's origin, so the point falls inside the drawn
        // text.
        click(at[0] + 2, at[1] + 2);
    }

    void rightClick(String text) {
        int[] at = at(text);
        // The trailing 1 sets this click apart from a plain click, and the tests use it to open
        // context menus.
        game.run("click " + (at[0] + 2) + " " + (at[1] + 2) + " 1");
        game.run("tick 1");
    }

    void click(int x, int y) {
        game.run("click " + x + " " + y);
        game.run("tick 1");
    }

    void type(String text) {
        game.run("type " + text);
        game.run("tick 1");
    }

    /** The song titles the song list shows, top to bottom. */
    List<String> songs() {
        List<String> titles = new ArrayList<>();
        for (String line : screen().split("\n"))
            if (line.matches("201,\\d+ Q[abc] \\w+")) titles.add(line.substring(line.indexOf(' ') + 1));
        return titles;
    }

    void assertShows(String text) {
        String screen = screen();
        // Matches text that follows a space and ends a line, so a text also matches as the tail of
        // a longer line; endsWith covers a last line with no newline after it.
        assertTrue(screen.contains(" " + text + "\n") || screen.endsWith(" " + text), "'" + text + "' not drawn:\n" + screen);
    }

    void assertScreen(String name) {
        String screen = screen();
        // The first line of the dump names the open screen.
        assertTrue(screen.startsWith("screen: " + name + "\n"), screen);
    }
}
