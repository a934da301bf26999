/*
 * method_25426 builds the menu: a label, a condition list showing toEdit, an add button, a reset
 * button for a single song, and a Done button. The list, both buttons and AddCategoryScreen are
 * all handed the caller's own toEdit list, not a copy. So edits reach the caller's data directly,
 * and closing the screen needs no separate save.
 */
package com.zensatix.playlist.gui.screens.editcategories;

import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.screens.addcategory.AddCategoryScreen;
import com.zensatix.playlist.gui.screens.songinfo.ConditionList;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.utils.CategorySetsUtil;

import java.util.ArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Edits the given category sets in place, as the song info screen does for a song in a playlist.
 * Reset is offered only for a single song, whose registered categories it restores.
 */
public class EditCategoriesScreen extends MenuScreen {

    private final class_310 mc;
    private final class_2960 songId;
    private final boolean singleSong;
    private final ArrayList<CategorySet> toEdit;

    public EditCategoriesScreen(class_437 parent, class_2960 songId, boolean singleSong, ArrayList<CategorySet> toEdit) {
        super(class_2561.method_43471("screen.edit_categories.title"), parent);
        this.mc = class_310.method_1551();
        this.songId = songId;
        this.singleSong = singleSong;
        this.toEdit = toEdit;
    }

    @Override
    public void method_25426() {
        TextureManager textureManager = PlaylistClient.instance.textureManager;

        // The height is set before super.method_25426 runs, so that call already sees it.
        setMainContentHeight(130);
        super.method_25426();

        this.addTextLabel(0, 0, class_2561.method_43471("screen.song_info.categories"), 0xAAAAAA);
        // The list sits 15 px below the label and spans the full menu width.
        ConditionList categoryList = this.addConditionList(0, 15, this.menuWidth, 125, 12, true, this.toEdit);

        // The add button is an 8 × 8 icon at the right edge. When pressed, the current screen is
        // this one, so AddCategoryScreen gets this screen as its parent and the same toEdit list.
        TransparentButton addCategoryButton = this.addButton(this.menuWidth - 8, 0, 8, 8, null, selfButton -> {
            mc.method_1507(new AddCategoryScreen(mc.field_1755, false, null, this.toEdit));
        });
        addCategoryButton.setIcon(textureManager.getTexture("add"));
        addCategoryButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        addCategoryButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

        if (this.singleSong) {
            // The reset button spans menuWidth - 20 to menuWidth - 12, leaving a 4 px gap before
            // the add button.
            TransparentButton resetCategoriesButton = this.addButton(this.menuWidth - 20, 0, 8, 8, null, selfButton -> {
                // The song's registered categories are looked up by songId when the button is
                // pressed. conform changes toEdit in place, then refreshEntries rebuilds the
                // list's entries from it, or the list would go on showing the old sets.
                CategorySetsUtil.conform(this.toEdit, PlaylistClient.instance.playlistManager.getRegisteredSongObj(this.songId).getCategories());
                categoryList.refreshEntries(this.toEdit);
            });
            resetCategoriesButton.setIcon(textureManager.getTexture("reset"));
            resetCategoriesButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            resetCategoriesButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        }

        // Done only closes the screen, because every change has already been made in toEdit.
        this.setPrimaryMenuButton(class_2561.method_43471("generic.done"), onPress -> closeScreen());
    }
}
