/*
 * Lets the user pick a condition to add either as a top-level category or as a subcategory of
 * underCategory, editing the shared categorySets list in place. Init fills the upper list with the
 * conditions whose isCategory flag matches the mode, plus a biome entry in subcategory mode, and
 * creates an empty option list below it. Each tick watches the upper list's focus: choosing the
 * biome entry fills the option list from the client world's biome registry, and Add is enabled
 * only when a condition is chosen and, if options exist, one of them too. Pressing Add builds the
 * id from both choices, reports the outcome with a toast and closes.
 */
package com.zensatix.playlist.gui.screens.addcategory;

import com.zensatix.playlist.Condition;
import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.widgets.SelectionList;
import com.zensatix.playlist.gui.widgets.TextLabel;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_7924;

public class AddCategoryScreen extends MenuScreen {

    private final class_310 mc = class_310.method_1551();
    private final ToastManager toastManager = PlaylistClient.instance.toastManager;

    private final boolean isSubcategory;
    private final String underCategory;
    private final ArrayList<CategorySet> categorySets;

    private SelectionList conditionList;
    private SelectionList metaList;
    private TransparentButton addButton;
    private TextLabel metaNotAvailable;
    /**
     * Focus seen on the previous tick; comparing against it confines rebuilding the option list to
     * ticks where the focus changed.
     */
    private SelectionList.Selection lastSelection;

    public AddCategoryScreen(class_437 previousScreen, boolean isSubcategory, String underCategory, ArrayList<CategorySet> categorySets) {
        super(class_2561.method_43471("screen.add_category.title"), previousScreen);
        this.isSubcategory = isSubcategory;
        this.underCategory = underCategory;
        this.categorySets = categorySets;
    }

    @Override
    public void method_25426() {
        // 160 leaves room for both lists, the lower one ending at relative y 164.
        this.setMainContentHeight(160);
        super.method_25426();

        String labelIdentifier = "screen.add_category.select_" + (this.isSubcategory ? "subcategory" : "category");
        this.addTextLabel(0, 0, class_2561.method_43471(labelIdentifier), 0xffffff);

        HashMap<String, class_2561> selections = new HashMap<>();
        for (Condition condition : PlaylistClient.instance.conditionManager.getRegisteredConditions().values()) {
            // Subcategory mode lists non-category conditions and category mode lists category
            // conditions; keying by id keeps each id to one entry.
            if (!condition.isCategory() && this.isSubcategory) {
                selections.put(condition.getId(), ConditionManager.getDisplayName(condition.getId()));
            } else if (condition.isCategory() && !this.isSubcategory) {
                selections.put(condition.getId(), ConditionManager.getDisplayName(condition.getId()));
            }
        }
        // The biome entry comes from no registered condition; its id is the one method_25393
        // checks to fill the option list.
        if (this.isSubcategory) {
            // Hard-coded
            selections.put("condition.biome", class_2561.method_43471("generic.biome"));
        }
        // 12-pixel rows between relative y 16 and 76 give room for five rows.
        this.conditionList = this.addSelectionList(0, 16, this.menuWidth, 76, 12, selections);

        // Meta select text
        this.addTextLabel(0, 88, class_2561.method_43471("screen.add_category.select_option"), 0xffffff);
        this.metaList = this.addSelectionList(0, 104, this.menuWidth, 164, 12, new HashMap<>());
        class_2561 notAvailableText = class_2561.method_43471("screen.add_category.not_available").method_27692(class_124.field_1056);
        // Centres the text within menuWidth; e.g. text 100 pixels wide gives (200 - 100) / 2 = 50.
        int middleX = (this.menuWidth - this.mc.field_1772.method_27525(notAvailableText)) / 2;
        this.metaNotAvailable = this.addSingleLineTextLabel(middleX, 130, notAvailableText, 0xaaaaaa);

        this.addButton = this.setPrimaryMenuButton(class_2561.method_43471("generic.add"), onPress -> {
            if (!this.isSubcategory) {
                // Add category
                boolean success = true;
                // Reachable only while Add is enabled, which requires a focused condition.
                String toAdd = this.getSelectedId();
                // An id already present counts as a duplicate; nothing is added and the failure
                // toast is shown instead.
                for (CategorySet set : this.categorySets) {
                    if (set.getCategoryId().equals(toAdd)) {
                        success = false;
                        break;
                    }
                }

                if (success)
                    this.categorySets.add(new CategorySet(toAdd, new ArrayList<>()));
                this.toastManager.addToast(class_2561.method_43471(success ? "toast.category_added" : "toast.category_not_added"), 60);
            } else {
                // Add subcategory
                boolean success = false;
                // Every set whose id equals underCategory receives the subcategory; success holds
                // the last matching set's result and stays false if no set matches.
                for (CategorySet set : this.categorySets) {
                    if (Objects.equals(set.getCategoryId(), this.underCategory)) {
                        success = set.addSubcategory(this.getSelectedId());
                    }
                }
                this.toastManager.addToast(class_2561.method_43471(success ? "toast.subcategory_added" : "toast.subcategory_not_added"), 60);
            }
            // Closes after both success and failure, so the toast is the only feedback.
            this.closeScreen();
        });
    }

    @Override
    public void method_25393() {
        super.method_25393();

        SelectionList.Selection selection = (SelectionList.Selection) this.conditionList.getFocused();
        // Reference comparison: the option list is rebuilt only when a different Selection object
        // gains focus, including a change to or from null.
        if (selection != this.lastSelection) {
            // Metadata selection handling
            if (selection != null && Objects.equals(selection.getId(), "condition.biome")) {
                // Biome category handling
                HashMap<String, class_2561> selections = new HashMap<>();

                class_2378<class_1959> biomeList = this.mc.field_1687.method_30349().method_30530(class_7924.field_41236);
                for (class_1959 biome : biomeList) {
                    selections.put(biomeList.method_10221(biome).toString(), class_2561.method_43470(GeneralUtils.getBiomeName(biomeList.method_10221(biome))));
                }

                this.metaList.setSelections(selections);
            } else {
                // Clear
                this.metaList.setSelections(new HashMap<>());
            }

            // The "not available" label shows exactly when the option list has no entries.
            this.metaNotAvailable.visible = this.metaList.getSelections().size() == 0;
        }
        this.lastSelection = selection;

        // Because && binds tighter than ||, Add is disabled when no condition is chosen, or when
        // options exist but none is chosen; e.g. the biome entry with no biome picked keeps it
        // disabled.
        SelectionList.Selection metaSelection = (SelectionList.Selection) this.metaList.getFocused();


        // Add button enable/disable
        this.addButton.disabled = selection == null || this.metaList.getSelections().size() > 0 && metaSelection == null;
    }

    public String getSelectedId() {
        SelectionList.Selection condition = (SelectionList.Selection) this.conditionList.getFocused();
        SelectionList.Selection metaSelection = (SelectionList.Selection) this.metaList.getFocused();

        // With an option chosen the id becomes the condition id, a colon, then the option id, a
        // biome registry id in namespace:path form.
        if (metaSelection != null)
            return condition.getId() + ":" + metaSelection.getId();
        else
            return condition.getId();
    }
}
