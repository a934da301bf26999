/*
 * Lets the user pick a playlist and add one or more songs to it, along with category sets that
 * start as copies of each song's sets in the playlist given by fromPlaylist. The constructor
 * copies those sets per song. The widget-building method then draws a header (one cover with
 * details, or up to four stacked covers with a shortened title list), the playlist list, a label
 * saying whether custom categories are in use, and edit, reset and add buttons. When
 * allSongsCategorySets is non-null it stands in for every per-song list, both when checking
 * defaults and when writing to the chosen playlist.
 */
package com.zensatix.playlist.gui.screens.addtoplaylist;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.screens.editcategories.EditCategoriesScreen;
import com.zensatix.playlist.gui.widgets.SelectionList;
import com.zensatix.playlist.gui.widgets.TextLabel;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.objects.SongObj;
import com.zensatix.playlist.utils.CategorySetsUtil;
import com.zensatix.playlist.utils.GeneralUtils;
import com.zensatix.playlist.utils.RGBA;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class AddToPlaylistScreen extends MenuScreen {

    private final class_310 mc;
    private final ToastManager toastManager;
    private final TextureManager textureManager;
    private final PlaylistManager playlistManager;

    private final ArrayList<class_2960> songsToAdd;
    /**
     * Id of the playlist the songs come from; the starting category sets are read from it here and
     * again on reset.
     */
    private final int fromPlaylist;
    private String title;
    private String altName;
    private String artist;
    private String album;
    private class_2960 albumArt;
    private final HashMap<class_2960, ArrayList<CategorySet>> categorySets; // This is the reference that the screen changes
    private ArrayList<CategorySet> allSongsCategorySets; // Tracks an ArrayList of categories if, when adding multiple songs, their categories are all the same
    /**
     * Kept so the add action can check whether it is a PlaylistScreen, then show toasts and leave
     * its selection mode.
     */
    private final class_437 oldScreen;

    private TransparentButton mainButton;
    private SelectionList playlistList;

    public AddToPlaylistScreen(ArrayList<class_2960> songsToAdd, int fromPlaylist, class_437 previousScreen) {
        super(class_2561.method_43471("screen.add_to_playlist.title"), previousScreen);

        this.playlistManager = PlaylistClient.instance.playlistManager;
        this.mc = class_310.method_1551();
        this.toastManager = PlaylistClient.instance.toastManager;
        this.textureManager = PlaylistClient.instance.textureManager;
        this.songsToAdd = songsToAdd;
        this.fromPlaylist = fromPlaylist;
        this.oldScreen = previousScreen;
        this.categorySets = new HashMap<>();

        for (class_2960 song : songsToAdd) {
            // The lists and their sets are copied so edits made here don't change the source
            // playlist. Only the adding step writes them anywhere.
            categorySets.put(song, CategorySetsUtil.copy(playlistManager.getRegisteredPlaylist(fromPlaylist).getCategorySets(song)));
        }

        // Song details are loaded only when there is one song; for several songs the header reads
        // each song's data while building widgets, and title stays null.
        if (songsToAdd.size() == 1) {
            SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(songsToAdd.get(0));
            this.title = song.getTitle();
            this.altName = song.getAltName();
            this.artist = song.getArtist();
            this.album = song.getAlbum();
            this.albumArt = GeneralUtils.matchUpAlbumToArt(album);
        }
    }

    @Override
    public void method_25426() {
        setMainContentHeight(160);

        super.method_25426();

        if (songsToAdd.size() != 1) {
            // Index of the last cover to draw, at most 3: two songs give 1, ten songs give 3.
            int albumArtAmount = Math.min(4, songsToAdd.size()) - 1;
            int lastTextureX = 0;
            int lastTextureWidth = 0;
            boolean lastTextureSet = false;

            float colorRange = 0.95f;
            // Covers are added from the highest index down, so the first song's cover is added
            // last; the first pass (highest index) records that cover's x and width for placing
            // the text.
            for (int i = albumArtAmount; i >= 0; i--) {
                class_2960 albumTexture = GeneralUtils.matchUpAlbumToArt(
                        playlistManager.getRegisteredSongObj(songsToAdd.get(i)).getAlbum());
                // x grows with a square root: i = 0, 1, 2, 3 give 0, 18, 26, 32. Width shrinks by
                // 2 per step (25 to 19) and height by 4 (25 to 13).
                int textureX = (int) Math.sqrt(360 * i);
                int textureWidth = 25 - i * 2;

                if (!lastTextureSet) {
                    lastTextureX = textureX;
                    lastTextureWidth = textureWidth;
                    lastTextureSet = true;
                }

                // Tint runs from 1.0 for i = 0 down to 0.05 + 0.95 * 0.25 = 0.2875 for i = 3.
                float colorFilter = 0.05f + colorRange * (1 - i / 4f);

                addTexture(textureX, i * 2, textureWidth, 25 - i * 4, albumTexture, new RGBA(colorFilter));
            }

            // Text starts 7 px past the highest-index cover: with four or more songs that is 32 +
            // 19 + 7 = 58, with two songs 18 + 23 + 7 = 48.
            int textX = lastTextureX + lastTextureWidth + 7;
            addTextLabel(textX, 3, class_2561.method_43469("screen.add_to_playlist.multiple_songs", songsToAdd.size()), 0xffffff);

            int limit = Math.min(3, songsToAdd.size());

            StringBuilder subText = new StringBuilder();
            boolean stringOverflow = false;
            // Builds "A & B" for two songs, "A, B, & C" for three, and "A, B, C" plus a trailing
            // ", ..." for more, unless the width check cuts it short.
            for (int j = 0; j < limit; j++) {
                if (j == limit - 1 && songsToAdd.size() <= 3) {
                    subText.append("& ");
                }

                subText.append(playlistManager.getRegisteredSongObj(songsToAdd.get(j)).getTitle());

                // Width is checked after each title is appended but before its separator is added.
                if (mc.field_1772.method_1727(subText.toString()) < menuWidth - textX) {

                    if (j != limit - 1 && limit != 2) {
                        subText.append(", ");
                    }

                    if (j == 0 && limit == 2) {
                        subText.append(" ");
                    }

                } else {

                    // On overflow, characters are dropped until the text is narrower than the
                    // space minus 8 px, which leaves room for the "...", and no further titles are
                    // added.
                    while (mc.field_1772.method_1727(subText.toString())
                            >= menuWidth - textX - 8) {
                        subText.deleteCharAt(subText.length() - 1);
                    }
                    subText.append("...");

                    stringOverflow = true;
                    break;
                }
            }

            // The ellipsis marks songs beyond the third; it is skipped when truncation has already
            // added one.
            if (!stringOverflow && songsToAdd.size() > 3) {
                subText.append(", ...");
            }

            addTextLabel(textX, mc.field_1772.field_2000 + 6,
                    class_2561.method_43470(subText.toString()).method_27692(class_124.field_1056), 0xb0b0b0);
        } else {
            addTextLabel(32, 3, class_2561.method_43470(title), 0xffffff);

            // The alternate name is placed 5 px past the rendered width of the title.
            if (altName != null) {
                addTextLabel(32 + mc.field_1772.method_1727(title) + 5, 3,
                             class_2561.method_43470("(" + altName + ")").method_27692(class_124.field_1056), 0xb0b0b0);
            }

            addTextLabel(32, mc.field_1772.field_2000 + 6,
                    class_2561.method_43470(artist + " - " + album), 0xb0b0b0);

            addTexture(0, 0, 25, 25, albumArt);
        }

        addDivider(35);
        addTextLabel(0, 45, class_2561.method_43471("screen.add_to_playlist.select_text"), 0xaaaaaa);

        // Keys are playlist ids as strings; the add action parses the focused selection's id back
        // to an int.
        HashMap<String, class_2561> playlists = new HashMap<>();
        for (int i : playlistManager.getRegisteredPlaylists()) {
            playlists.put(String.valueOf(i), class_2561.method_43470(playlistManager.getRegisteredPlaylist(i).getTitle()));
        }
        playlistList = addSelectionList(0, 60, menuWidth, menuHeight - 34, 16, playlists);

        TextLabel usingCategories = addSingleLineTextLabel(0, menuHeight - 14, class_2561.method_43471(determineTranslationKey()), 0xffffff);

        // With one song this passes that song's own list from categorySets. With several songs, a
        // shared list is created empty on first use; from then on it replaces every per-song list
        // in areCategoriesDefault and when adding.
        TransparentButton editCategoriesButton = addButton(menuWidth - 20, menuHeight - 20, 20, 20, null, onPress -> {
            ArrayList<CategorySet> toEdit;
            if (songsToAdd.size() == 1) {
                toEdit = categorySets.get(songsToAdd.get(0));
            } else {
                if (allSongsCategorySets == null) {
                    allSongsCategorySets = new ArrayList<>();
                }
                toEdit = allSongsCategorySets;
            }
            mc.method_1507(new EditCategoriesScreen(this, songsToAdd.get(0), songsToAdd.size() == 1, toEdit));
        });
        editCategoriesButton.setIcon(textureManager.getTexture("edit"));
        editCategoriesButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

        // Reset drops the shared list and copies every song's sets again from the source playlist,
        // then refreshes the label, since both inputs to determineTranslationKey have changed.
        TransparentButton resetButton = addButton(menuWidth - 45, menuHeight - 20, 20, 20, null, onPress -> {
            allSongsCategorySets = null;
            categorySets.clear();
            for (class_2960 song : songsToAdd) {
                categorySets.put(song,
                        CategorySetsUtil.copy(playlistManager.getRegisteredPlaylist(fromPlaylist).getCategorySets(song)));
            }

            // Update label
            usingCategories.setLabel(class_2561.method_43471(determineTranslationKey()));
        });
        resetButton.setIcon(textureManager.getTexture("reset"));
        resetButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

        mainButton = setPrimaryMenuButton(class_2561.method_43471("generic.add"), onPress -> {

            // The cast and parse rely on the button being disabled while no playlist is focused.
            SelectionList.Selection selected = (SelectionList.Selection) playlistList.getFocused();
            int selectedPlaylist = Integer.parseInt(selected.getId());
            int errorCount = 0;

            for (class_2960 song : songsToAdd) {
                boolean added = playlistManager.addSongToPlaylist(selectedPlaylist, song);

                if (added) { // Only change categories if the song was actually added
                    PlaylistObj playlist = playlistManager.getRegisteredPlaylist(selectedPlaylist);

                    if (allSongsCategorySets == null) {
                        // Categories are tracked per song, so set each song's own categories on the new playlist.
                        playlist.setCategorySets(song, categorySets.get(song));
                    } else {
                        // If all the songs have the same categories, we should be using allSongsCategorySets. We should make a copy of this
                        // object because otherwise if the user selects another list, the categories saved to the first list can be overridden.
                        playlist.setCategorySets(song, CategorySetsUtil.copy(allSongsCategorySets));
                    }
                }

                // errorCount counts songs that addSongToPlaylist refused; for three songs with one
                // refused, the multi-song toast reports 1.
                if (!added) {
                    errorCount += 1;
                }
            }

            // Toasts and leaving selection mode happen only when the previous screen is a
            // PlaylistScreen; in every case the screen then closes.
            if (oldScreen instanceof PlaylistScreen) {
                PlaylistScreen playlistScreen = (PlaylistScreen) oldScreen;
                String playlistTitle = playlistManager.getRegisteredPlaylist(selectedPlaylist).getTitle();

                if (errorCount == 0) {

                    if (songsToAdd.size() == 1) {
                        toastManager.addToast(class_2561.method_43469("toast.song_added", title, playlistTitle), 60);
                    } else {
                        toastManager.addToast(class_2561.method_43469("toast.songs_added", songsToAdd.size(), playlistTitle), 60);
                    }

                } else {

                    if (songsToAdd.size() == 1) {
                        toastManager.addToast(class_2561.method_43469("toast.song_not_added", playlistTitle, title), 60);
                    } else {
                        toastManager.addToast(class_2561.method_43469("toast.songs_not_added", errorCount, playlistTitle), 60);
                    }

                }

                if (playlistScreen.isSelectionMode()) {
                    playlistScreen.toggleSelectionMode();
                }
            }

            closeScreen();
        });

        // Starts disabled because no playlist is focused yet; method_25393 enables it once one is.
        mainButton.disabled = true;
    }

    @Override
    public void method_25393() {
        // Recomputed on every call, so losing focus disables adding again.
        mainButton.disabled = playlistList.getFocused() == null;
    }

    /**
     * Returns true if the category sets are default across all the songs, otherwise false.
     */
    private boolean areCategoriesDefault() {
        // With no songs the loop does not run and the result is true. When a shared list exists,
        // every song's default categories must equal that one list.
        for (class_2960 songId : categorySets.keySet()) {
            ArrayList<CategorySet> sets;

            if (allSongsCategorySets != null) {
                sets = allSongsCategorySets;
            } else {
                sets = categorySets.get(songId);
            }

            ArrayList<CategorySet> defaultSets = playlistManager.getRegisteredSongObj(songId).getCategories();
            if (!CategorySetsUtil.equals(sets, defaultSets)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines the translation key used in the "using categories" label.
     */
    private String determineTranslationKey() {
        String translationKey = "screen.add_to_playlist.using_default";

        if (!areCategoriesDefault()) {
            translationKey = "screen.add_to_playlist.using_custom";
        }

        return translationKey;
    }

}
