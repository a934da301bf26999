/*
 * Builds a detail screen for one song: album art, title, artist, album, weight, an optional type
 * and alternate name, and then its category list. A playlistId of -1 shows the song outside any
 * playlist, so the weight comes from the song itself and nothing can be edited. Otherwise the
 * weight arrows and the category icons change this playlist's own data for the song directly. The
 * category list object is shared with ConditionList and AddCategoryScreen, and the tick method
 * re-reads the weight so the label follows the arrow presses.
 */
package com.zensatix.playlist.gui.screens.songinfo;

import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.screens.addcategory.AddCategoryScreen;
import com.zensatix.playlist.gui.widgets.TextLabel;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.objects.SongObj;
import com.zensatix.playlist.utils.CategorySetsUtil;
import com.zensatix.playlist.utils.GeneralUtils;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class SongInfoScreen extends MenuScreen {

    private final int playlistId;
    private final class_2960 songId;

    private final class_310 mc;

    private TextLabel weightNumber;

    public SongInfoScreen(class_437 previousScreen, int playlistId, class_2960 songId) {
        super(class_2561.method_43471("screen.song_info.title"), previousScreen);
        this.playlistId = playlistId;
        this.songId = songId;
        this.mc = class_310.method_1551();
    }

    @Override
    public void method_25426() {
        SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(this.songId);
        PlaylistObj playlist = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.playlistId);
        // This is the playlist's own category list for the song, not a copy. The list widget, both
        // add screens and the reset button all edit this same object.
        ArrayList<CategorySet> categorySets = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.playlistId).getCustomCategories().get(this.songId);
        TextureManager textureManager = PlaylistClient.instance.textureManager;
        PlaylistManager playlistManager = PlaylistClient.instance.playlistManager;

        int height = 170;
        setMainContentHeight(height - 10);
        super.method_25426();

        // Album art
        this.addTexture(0, 0, 75, 75, GeneralUtils.matchUpAlbumToArt(song.getAlbum()));

        // Info
        int count = 0;
        if (song.getAltName() != null) {
            count++;
        }
        if (song.getType() != null) {
            count++;
        }
        // Vertically centres the text block beside the 75-pixel album art. The block is 48 pixels
        // tall plus 12 for each optional line. With no optional lines startY is (75 - 48) / 2 =
        // 13, with one it is 7, and with two it is 3 / 2 = 1 by integer division.
        int startY = (75 - (48 + 12 * count)) / 2;
        this.addTextLabel(85, startY, class_2561.method_43470(song.getTitle()), 0xFFFFFF);
        this.addTextLabel(85, startY + 12, class_2561.method_43470(song.getArtist()), 0xAAAAAA);
        this.addTextLabel(85, startY + 24, class_2561.method_43470(song.getAlbum()).method_27692(class_124.field_1056), 0xAAAAAA);
        this.addTextLabel(85, startY + 42, class_2561.method_43471("screen.song_info.weight"), 0xAAAAAA);
        // The measured width of the weight label decides where the number and the arrows go, so
        // they follow the label's translated length.
        int weightTextLength = mc.field_1772.method_1727(class_2561.method_43471("screen.song_info.weight").getString());

        if (this.playlistId != -1) {
            // The up arrow sits 5 pixels above the label row and the down arrow 4 below it. Both
            // are at 93 + width, which is 8 pixels right of where the number starts.
            TransparentButton weightUpButton = this.addButton(93 + weightTextLength, startY + 37, 8, 8, null, onPress -> {
                // Clamps the weight to 1 through 9, so pressing up at 9 or down at 1 leaves it
                // unchanged. Only the playlist's stored weight changes here, and the tick method
                // refreshes the label.
                playlist.setCustomWeight(this.songId, Math.min(playlist.getCustomWeights().get(this.songId) + 1, 9));
            });
            weightUpButton.setIcon(textureManager.getTexture("arrow_up_short"));
            weightUpButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            weightUpButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

            TransparentButton weightDownButton = this.addButton(93 + weightTextLength, startY + 46, 8, 8, null, onPress -> {
                playlist.setCustomWeight(this.songId, Math.max(playlist.getCustomWeights().get(this.songId) - 1, 1));
            });
            weightDownButton.setIcon(textureManager.getTexture("arrow_down_short"));
            weightDownButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            weightDownButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        }

        // Inside a playlist the label shows the playlist's custom weight for this song, and
        // otherwise the song's own weight.
        int weightToUse = (this.playlistId != -1 ? playlist.getCustomWeights().get(this.songId) : song.getWeight());
        weightNumber = this.addSingleLineTextLabel(85 + weightTextLength, startY + 42, class_2561.method_43470(String.valueOf(weightToUse)), 0xAAAAAA);

        // The first optional line goes 12 pixels below the weight row. Type takes that slot when
        // present, so the alternate name lands at startY + 54 without a type and at startY + 66
        // with one.
        int y = 1;
        if (song.getType() != null) {
            this.addTextLabel(85, startY + 42 + (y * 12), class_2561.method_43469("screen.song_info.type", song.getType()), 0xAAAAAA);
            y++;
        }
        if (song.getAltName() != null) {
            this.addTextLabel(85, startY + 42 + (y * 12), class_2561.method_43469("screen.song_info.alt", song.getAltName()), 0xAAAAAA);
        }

        // CATEGORIES
        this.addTextLabel(0, 90, class_2561.method_43471("screen.song_info.categories"), 0xAAAAAA);
        // Editable only inside a playlist, so without one the rows never show delete or add icons.
        ConditionList categoryList = this.addConditionList(0, 105, this.menuWidth, 165, 12, this.playlistId != -1, categorySets);

        if (this.playlistId != -1) {
            TransparentButton addCategoryButton = this.addButton(this.menuWidth - 8, 90, 8, 8, null, selfButton -> {
                // Unlike the row icon, this passes false and no category, so it is not tied to an
                // existing row.
                mc.method_1507(new AddCategoryScreen(mc.field_1755, false, null, categorySets));
            });
            addCategoryButton.setIcon(textureManager.getTexture("add"));
            addCategoryButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            addCategoryButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

            // Sits 12 pixels left of the add button. It reshapes the shared list to match the
            // song's registered categories and then rebuilds the rows, because the widget does not
            // watch the list for changes.
            TransparentButton resetCategoriesButton = this.addButton(this.menuWidth - 20, 90, 8, 8, null, selfButton -> {
                CategorySetsUtil.conform(categorySets, playlistManager.getRegisteredSongObj(this.songId).getCategories());
                categoryList.refreshEntries(categorySets);
            });
            resetCategoriesButton.setIcon(textureManager.getTexture("reset"));
            resetCategoriesButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            resetCategoriesButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        }

        this.setPrimaryMenuButton(class_2561.method_43471("generic.close"), onPress -> closeScreen());
    }

    /**
     * Runs on every tick so that the weight number follows changes made by the arrow buttons,
     * which update only the playlist.
     */
    @Override
    public void method_25393() {
        PlaylistObj playlist = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.playlistId);

        super.method_25393();

        if (this.playlistId != -1) {
            weightNumber.setLabel(class_2561.method_43470(String.valueOf(playlist.getCustomWeights().get(this.songId))));
        }
    }
}
