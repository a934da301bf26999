/*
 * Lets the user pick a condition or a category from the condition manager's registered conditions,
 * plus a biome option for conditions, and adds the chosen id to a song in a playlist. method_25426
 * builds two selection lists and an add button. method_25393 watches which entry of the first list
 * is focused, refills the second list with the current world's biomes when the biome entry is
 * focused, and enables the add button only once every needed choice is made. The add action passes
 * getSelectedId to the playlist, shows a toast for success or failure and closes the screen.
 */
package com.zensatix.playlist.gui.screens.addcondition;

import com.zensatix.playlist.Condition;
import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.widgets.SelectionList;
import com.zensatix.playlist.gui.widgets.TextLabel;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_7924;

public class AddConditionScreen extends MenuScreen {

    private class_310 mc;
    private int playlistId;
    private class_2960 songId;

    /**
     * True lists non-category conditions and adds a custom condition; false lists categories and
     * adds a custom category.
     */
    private boolean isCondition;
    /**
     * Passed only to addCustomCondition, so it has no effect in category mode.
     */
    private String underCategory;

    private SelectionList conditionList;
    private SelectionList metaList;
    private TransparentButton addButton;

    private TextLabel metaNotAvailable;

    /**
     * Focused entry of conditionList from the previous method_25393 call; comparing against it
     * means metaList is rebuilt only when the focus moves.
     */
    private SelectionList.Selection lastSelection;

    public AddConditionScreen(class_437 previousScreen, int playlistId, class_2960 songId, boolean isCondition, String underCategory) {
        super(class_2561.method_43471("screen.add_condition.title"), previousScreen);
        this.mc = class_310.method_1551();

        this.playlistId = playlistId;
        this.songId = songId;
        this.isCondition = isCondition;
        this.underCategory = underCategory;
    }

    @Override
    public void method_25426() {
        this.setMainContentHeight(160);
        super.method_25426();

        String labelIdentifier = "screen.add_condition.select_" + (this.isCondition ? "condition" : "category");
        this.addTextLabel(0, 0, class_2561.method_43471(labelIdentifier), 16777215);

        // Keyed by id, so a duplicate id keeps one entry, and the key is the id that getSelectedId
        // returns.
        HashMap<String, class_2561> selections = new HashMap<>();
        for (Condition condition : PlaylistClient.instance.conditionManager.getRegisteredConditions().values()) {
            if (!condition.isCategory() && this.isCondition) {
                selections.put(condition.getId(), ConditionManager.getDisplayName(condition.getId()));
            } else if (condition.isCategory() && !this.isCondition) {
                selections.put(condition.getId(), ConditionManager.getDisplayName(condition.getId()));
            }
        }

        // Biome is offered separately from the registered conditions
        if (this.isCondition) {
            selections.put("condition.biome", class_2561.method_43471("generic.biome"));
        }

        conditionList = this.addSelectionList(0, 16, this.menuWidth, 76, 12, selections);

        this.addTextLabel(0, 88, class_2561.method_43471("screen.add_condition.select_option"), 0xffffff);
        // Starts empty; method_25393 fills it when the biome entry is focused.
        metaList = this.addSelectionList(0, 104, this.menuWidth, 164, 12, new HashMap<>());

        class_2561 notAvailableText = class_2561.method_43471("screen.add_condition.not_available").method_27692(class_124.field_1056);
        // Centres the label: a menu width of 200 and a text width of 120 give x = 40.
        int middleX = (this.menuWidth - mc.field_1772.method_27525(notAvailableText)) / 2;
        metaNotAvailable = this.addSingleLineTextLabel(middleX, 130, notAvailableText, 0xaaaaaa);

        addButton = this.setPrimaryMenuButton(class_2561.method_43471("generic.add"), onPress -> {
            if (this.isCondition) {
                // The button is disabled while no condition is focused, so getSelectedId has a
                // focused condition to read here.
                boolean success = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(playlistId).addCustomCondition(songId, underCategory, getSelectedId());
                PlaylistClient.instance.toastManager.addToast(class_2561.method_43471(success ? "toast.condition_added" : "toast.condition_not_added"), 70);
                this.closeScreen();
            } else {
                boolean success = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(playlistId).addCustomCategory(songId, getSelectedId());
                PlaylistClient.instance.toastManager.addToast(class_2561.method_43471(success ? "toast.category_added" : "toast.category_not_added"), 70);
                this.closeScreen();
            }
        });
    }


    @Override
    public void method_25393() {
        super.method_25393();

        SelectionList.Selection selection = (SelectionList.Selection) conditionList.getFocused();
        // Compares references, so a change to or from null also counts as a new selection.
        if (selection != lastSelection) {
            if (selection != null && Objects.equals(selection.getId(), "condition.biome")) {
                HashMap<String, class_2561> selections = new HashMap<>();
                // Biome keys are the registry id strings, and the labels come from
                // GeneralUtils.getBiomeName.
                class_2378<class_1959> biomeList = mc.field_1687.method_30349().method_30530(class_7924.field_41236);
                for (class_1959 biome : biomeList) {
                    selections.put(biomeList.method_10221(biome).toString(), class_2561.method_43470(GeneralUtils.getBiomeName(biomeList.method_10221(biome))));
                }
                metaList.setSelections(selections);
            } else {
                metaList.setSelections(new HashMap<>());
            }
            // The placeholder shows whenever the focused entry has no options, including when
            // nothing is focused.
            metaNotAvailable.visible = metaList.getSelections().size() == 0;
        }
        lastSelection = selection;

        SelectionList.Selection metaSelection = (SelectionList.Selection) metaList.getFocused();
        // Add stays disabled until a condition is focused and, if that condition has options,
        // until an option is focused too; with biome focused and no biome picked, it stays
        // disabled.
        addButton.disabled = ((selection == null) || (metaList.getSelections().size() > 0 && metaSelection == null));
    }

    /**
     * Joins the focused ids as condition id, a colon, then the option id, for example
     * "condition.biome:" followed by a biome id; with no option focused it returns the condition
     * id alone.
     */
    public String getSelectedId() {
        SelectionList.Selection condition = (SelectionList.Selection) conditionList.getFocused();
        SelectionList.Selection metaSelection = (SelectionList.Selection) metaList.getFocused();

        if (metaSelection != null) {
            return condition.getId() + ":" + metaSelection.getId();
        } else {
            return condition.getId();
        }
    }

}
