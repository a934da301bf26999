/*
 * Tests the song context menu, the playlist list's options, and the add-to-playlist, edit
 * categories, song info and playlist options screens, all on ScreenTestBase's setup. Afterwards it
 * checks the category sets, weights, items and titles the playlist manager holds, and one saved
 * file. ids turns category sets into strings such as category.menu[], so a single list comparison
 * checks both categories and conditions. Many clicks use fixed coordinates on icons that draw no
 * text.
 */
package com.zensatix.playlist.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

/** The song context menu and the screens it and the playlist list open: add to playlist, edit categories, song info, playlist options. */
class SongScreensTest extends ScreenTestBase {

    static final class_2960 QA = new class_2960("playlist:qa"), QB = new class_2960("playlist:qb"), QC = new class_2960("playlist:qc");

    String sounds() {
        return game.run("sounds");
    }

    static List<String> ids(List<CategorySet> sets) {
        List<String> ids = new ArrayList<>();
        // Joins the id with its subcategories; for example category.nether with condition.aquatic
        // gives category.nether[condition.aquatic].
        for (CategorySet set : sets) ids.add(set.getCategoryId() + set.getSubcategories());
        return ids;
    }

    @Test
    void songContextMenuPlaysQueuesOpensScreensAndRemoves() {
        rightClick("Qb Ember");
        click("Play");
        assertTrue(sounds().startsWith("playing: playlist:qb"), sounds());
        rightClick("Qc Frost");
        click("Add to queue");
        click(108, 445); // skip plays the queued song
        assertTrue(sounds().startsWith("playing: playlist:qc"), sounds());
        rightClick("Qa Dawn");
        click("Add to playlist");
        assertScreen("AddToPlaylistScreen");
        click("<");
        rightClick("Qa Dawn");
        click("Info");
        assertScreen("SongInfoScreen");
        click("Close");
        click("Overworld");
        rightClick("Qa Dawn");
        click("Remove from category");
        assertEquals(List.of(), songs());
        // On the Overworld tab, removing Qa from that category leaves Mix's Qa with only its menu
        // set, so the list is empty.
        assertEquals(List.of("category.menu[]"), ids(playlists.getRegisteredPlaylist(0).getCategorySets(QA)));
        click("All");
        rightClick("Qb Ember");
        click("Remove from playlist");
        // Back on All, removing Qb leaves Qa and Qc.
        assertEquals(List.of("Qa Dawn", "Qc Frost"), songs());
    }

    @Test
    void addToPlaylistWithEditedOrResetCategories() {
        click(830, 100); // "+" on Qa Dawn's row
        assertShows("Using default categories");
        click(515, 300); // edit the categories first
        assertScreen("EditCategoriesScreen");
        // Menu drawn at x 332 shows the editor lists Qa's categories; the row at y 192 is the
        // first one.
        assertEquals(332, at("Menu")[0]);
        click(513, 192); // delete the first (Overworld)
        click("Done");
        assertShows("Using custom categories");
        click("Empty");
        click("Add");
        PlaylistObj empty = playlists.getRegisteredPlaylist(2);
        // Empty stores only the edited set for Qa.
        assertEquals(List.of("category.menu[]"), ids(empty.getCategorySets(QA)));
        assertShows("Added Qa Dawn to Empty");

        click(830, 140); // "+" on Qb Ember's row
        click(515, 300);
        click(513, 192); // delete its nether
        // The editor's reset restores Qb's nether row at x 332, and the next click deletes it
        // again.
        click(510, 172); // the editor's reset brings it back
        assertEquals(332, at("Nether")[0]);
        click(513, 192);
        click("Done");
        assertShows("Using custom categories");
        // The outer reset drops the custom edit, so Empty gets Qb's own nether set with its
        // aquatic condition.
        click(490, 300); // reset
        assertShows("Using default categories");
        click("Empty");
        click("Add");
        assertEquals(List.of("category.nether[condition.aquatic]"), ids(empty.getCategorySets(QB)));
        // Mix's Qa keeps both of its sets, so only the copy that was added was edited.
        assertEquals(2, playlists.getRegisteredPlaylist(0).getCategorySets(QA).size());
    }

    @Test
    void addToPlaylistSkipsSongsThePlaylistHolds() {
        click(805, 25);
        click("Qa Dawn");
        click("Qb Ember");
        click(775, 450);
        click("Other"); // holds Qa already
        click("Add");
        // Other already holds Qa, so only Qb is appended and the toast counts the one skipped
        // song.
        assertEquals(List.of(QA, QB), playlists.getRegisteredPlaylist(1).getPlaylistItems());
        assertShows("1 songs already in Other");
    }

    @Test
    void songInfoEditsCategoriesAndBiomeConditions() {
        rightClick("Qa Dawn");
        click("Info");
        assertShows("Also known as Wolfsong");
        click(522, 247); // add a category
        click("Nether");
        click("Add");
        // Adding Nether appends category.nether[] after Qa's two sets in Mix.
        assertEquals(List.of("category.overworld[]", "category.menu[]", "category.nether[]"), ids(playlists.getRegisteredPlaylist(0).getCategorySets(QA)));
        click(503, 290); // add a condition under the nether row
        click("Biome");
        String biome = null;
        // The first of these names found on the screen is picked as the biome.
        for (String name : new String[]{"Plains", "Forest", "Desert", "Ocean", "River", "Swamp", "Snowy Plains", "Nether Wastes", "Soul Sand Valley", "The End", "End Highlands"})
            if (biome == null && screen().contains(" " + name + "\n")) biome = name;
        click(biome);
        click("Add");
        assertShows("- " + biome);
        click(513, 266); // delete Overworld
        // The name becomes the id by lowercasing and using underscores; Snowy Plains, for example,
        // gives minecraft:snowy_plains.
        assertEquals(List.of("category.menu[]", "category.nether[condition.biome:minecraft:" + biome.toLowerCase().replace(' ', '_') + "]"),
                ids(playlists.getRegisteredPlaylist(0).getCategorySets(QA)));
        click(510, 247); // reset to the song's own categories
        // Reset restores Qa's sets from songs.json.
        assertEquals(List.of("category.overworld[]", "category.menu[]"), ids(playlists.getRegisteredPlaylist(0).getCategorySets(QA)));
        click(503, 266); // an edit after the reset stays in the playlist
        click("Creative");
        click("Add");
        // The Creative condition changes only the playlist, while the song's own categories stay
        // the same.
        assertEquals(List.of("category.overworld[]", "category.menu[]"), ids(playlists.getRegisteredSongObj(QA).getCategories()));
        click(510, 247);
        // Another reset removes Creative again.
        assertTrue(!screen().contains("- Creative"), screen());
        click("Close");
        click("All Songs");
        click("Search");
        type("qa");
        rightClick("Qa Dawn");
        click("Info");
        click(513, 266); // read-only: the hidden delete and add icons of Overworld do nothing
        click(503, 266);
        assertShows("Overworld");
    }

    @Test
    void songInfoWeightStaysWithinOneToNine() {
        rightClick("Qc Frost");
        click("Info");
        // Qc's weight 3 is drawn at 448,209.
        assertTrue(screen().contains("\n448,209 3\n"), screen());
        for (int i = 0; i < 8; i++) click(459, 207);
        // Six of the eight clicks raise 3 to 9, and the last two leave it at 9.
        assertTrue(screen().contains("\n448,209 9\n"), screen());
        for (int i = 0; i < 10; i++) click(459, 216);
        // Ten clicks down pass 1 and stay there, so the stored weight is 1.
        assertEquals(1, playlists.getRegisteredPlaylist(0).getCustomWeights().get(QC));
    }

    @Test
    void playlistOptionsSaveTitleAndTimings() throws IOException {
        rightClick("Mix");
        click("Options");
        assertShows("Mix");
        assertShows("3");
        click("12");
        type("x"); // not a whole number: save stays disabled
        click("Save");
        assertScreen("PlaylistOptionsScreen");
        click("12x");
        game.run("press 259");
        // One press of 259 followed by typing 0 turns 12x into 120, as checked below.
        type("0");
        click("Mix");
        // Three presses clear the three characters of Mix.
        for (int i = 0; i < 3; i++) game.run("press 259");
        click("Save"); // an empty title: still disabled
        assertScreen("PlaylistOptionsScreen");
        click("Title"); // the empty field shows its label
        type("Road");
        click("Save");
        assertScreen("PlaylistScreen");
        assertShows("Road");
        PlaylistObj mix = playlists.getRegisteredPlaylist(0);
        // The variance stays at the 3 written in m.json.
        assertEquals(List.of("Road", 120, 3), List.of(mix.getTitle(), mix.getTimeBetweenSongs(), mix.getTimeVariance()));
        game.run("pause on");
        game.run("tick 1");
        // Read after pause on and one tick, the saved file holds the new title and timing.
        String saved = Files.readString(dir.resolve("playlist/playlists/m.json"));
        assertTrue(saved.contains("\"title\": \"Road\"") && saved.contains("\"timeBetweenSongs\": 120"), saved);
    }
}
