/*
 * Builds PlaylistObj lists of the mod's own songs and measures, over 2000 draws, how often each
 * song comes out of getRandomSongBasedOnConditions or getRandomSongBasedOn. One StandInGame serves
 * every test, so each test first sets the world with run commands, and the conditions that hold
 * there decide which songs can be drawn. Custom weights and category sets put on the playlist are
 * checked against the songs' own.
 */
package com.zensatix.playlist;

import static org.junit.jupiter.api.Assertions.*;

import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInGame;

/** How PlaylistObj picks a song from the conditions that hold (the mod's own songs, stand-in game). */
class PlaylistSelectionTest {

    static StandInGame game;

    @BeforeAll
    static void start(@TempDir Path dir) {
        game = StandInGame.start(dir);
    }

    static class_2960 id(String name) {
        return new class_2960("playlist", name);
    }

    static PlaylistObj playlist(String... songs) {
        List<class_2960> ids = new ArrayList<>();
        for (String song : songs) ids.add(id(song));
        return new PlaylistObj(ids, "Test");
    }

    static ArrayList<CategorySet> sets(String category, String... conditions) {
        ArrayList<CategorySet> sets = new ArrayList<>();
        sets.add(new CategorySet(category, new ArrayList<>(List.of(conditions))));
        return sets;
    }

    /** Share of 2000 draws that gave the song. */
    static double share(Supplier<class_2960> draw, String song) {
        int hits = 0;
        for (int i = 0; i < 2000; i++) if (draw.get().equals(id(song))) hits++;
        // Shares of exactly 0.0 and 1.0 are compared with no tolerance, so they hold only when a
        // song is drawn never or every time.
        return hits / 2000.0;
    }

    @Test
    void weightsDecideHowOftenASongIsDrawn() {
        game.run("world menu");
        PlaylistObj playlist = playlist("menu1", "menu2", "menu3");
        playlist.setCustomWeight(id("menu1"), 3);
        playlist.setCustomWeight(id("menu3"), 0);
        // menu3 at weight 0 drops out, so 0.75 holds only if menu2 counts as weight 1 against
        // menu1's 3, giving 3 / (3 + 1).
        assertEquals(0.75, share(playlist::getRandomSongBasedOnConditions, "menu1"), 0.05);
        assertEquals(0.0, share(playlist::getRandomSongBasedOnConditions, "menu3"));
    }

    @Test
    void customCategoriesReplaceTheSongsOwn() {
        game.run("world menu");
        PlaylistObj playlist = playlist("calm1", "menu1");
        playlist.setCategorySets(id("calm1"), sets("category.menu"));
        // Swapping the categories leaves calm1 as the only song whose category holds in the menu
        // world.
        playlist.setCategorySets(id("menu1"), sets("category.nether"));
        assertEquals(1.0, share(playlist::getRandomSongBasedOnConditions, "calm1"));
    }

    @Test
    void unknownCategoryIsPassedOver() {
        game.run("world menu");
        PlaylistObj playlist = playlist("calm1", "menu1");
        ArrayList<CategorySet> unknownFirst = sets("category.unknown");
        unknownFirst.addAll(sets("category.menu"));
        // The unknown category is listed first, so calm1 is drawn only if the check moves on to
        // the menu set that follows it.
        playlist.setCategorySets(id("calm1"), unknownFirst);
        assertNotEquals(0.0, share(playlist::getRandomSongBasedOnConditions, "calm1"));
    }

    @Test
    void subcategoryMustHoldOrBeTheConditionAskedFor() {
        game.run("world overworld");
        game.run("creative on");
        PlaylistObj playlist = playlist("creative1", "axolotl");
        // Not under water: only the creative song's condition holds
        assertEquals(1.0, share(playlist::getRandomSongBasedOnConditions, "creative1"));
        // Asked for the aquatic condition: the song listing it under a holding category
        assertEquals(1.0, share(() -> playlist.getRandomSongBasedOn("condition.aquatic"), "axolotl"));
        game.run("creative off");
        game.run("water on");
        assertEquals(1.0, share(playlist::getRandomSongBasedOnConditions, "axolotl"));
    }
}
