/*
 * Shows one song's categories as rows, each category followed by its subcategories, with delete
 * and add icons on the rows when editing is allowed. ConditionList flattens the shared CategorySet
 * list into ListCondition entries, and every entry keeps that same list and its parent list. A
 * delete edits the list in place and then asks the parent to rebuild every row. Icons are placed
 * and shown in render, and the click handler hit-tests against those last rendered positions, so a
 * row has to be drawn before its icons respond.
 */
package com.zensatix.playlist.gui.screens.songinfo;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.screens.addcategory.AddCategoryScreen;
import com.zensatix.playlist.gui.widgets.ListWidget;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.utils.CategorySetsUtil;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.ArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_6382;

public class ConditionList extends ListWidget {

    /**
     * When false, render never shows the row icons and clicks on rows return false.
     */
    protected final boolean editable;

    public ConditionList(int x, int y, int width, int endY, int itemHeight, boolean editable, ArrayList<CategorySet> categorySets) {
        // The 10 pixels taken off the width and the 5-pixel left shift leave a margin on each
        // side, and the vertical bounds are shifted by 3. preRender pads the background by 5
        // horizontally and 3 vertically, so the frame reaches back out around those margins.
        super(class_310.method_1551(), width - 10, endY - y, y + 3, endY + 3, itemHeight);
        this.editable = editable;
        super.setLeftPos(x + 5);
        super.setHoveredColor(new RGBA(0.1F));
        refreshEntries(categorySets);
    }

    @Override
    public void preRender(class_4587 matrices, int mouseX, int mouseY, float delta) {
        RenderUtils.drawRect(left - 5, top - 3, right + 5, bottom + 3, Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT, 1.0F);
    }

    /**
     * Discards all rows and rebuilds them from the list in its current state. For example,
     * category A with subcategories x and y, then category B with none, gives four rows in the
     * order A, "- x", "- y", B.
     */
    public void refreshEntries(ArrayList<CategorySet> categorySets) {
        this.clearEntries();
        for (CategorySet categorySet : categorySets) {
            this.addEntry(new ListCondition(false, categorySet.getCategoryId(), null, this, categorySets));
            for (String subcategory : categorySet.getSubcategories()) {
                this.addEntry(new ListCondition(true, categorySet.getCategoryId(), subcategory, this, categorySets));
            }
        }
    }

    @Override
    public void method_37020(class_6382 builder) {
    }

    /**
     * One row, either a category or one of its subcategories. It holds the category id, the
     * subcategory name when it has one, and the shared list that its delete button edits.
     */
    static class ListCondition extends ListWidget.Entry<ListCondition> {

        private final boolean isSubcategory;

        private class_2561 text;
        private class_310 mc;
        private TransparentButton addConditionButton;
        private TransparentButton deleteButton;
        private ConditionList parent;

        public ListCondition(boolean isSubcategory, String category, String subcategory, ConditionList parent, ArrayList<CategorySet> categorySets) {
            TextureManager textureManager = PlaylistClient.instance.textureManager;
            this.isSubcategory = isSubcategory;
            this.parent = parent;
            if (isSubcategory) {
                text = class_2561.method_43470("- " + ConditionManager.getDisplayName(subcategory).getString());
            } else {
                text = ConditionManager.getDisplayName(category);
            }

            // A subcategory row removes only that subcategory from its category, while a category
            // row removes the whole category. Either way the parent is rebuilt, which replaces
            // this entry.
            deleteButton = new TransparentButton(0, 0, 8, 8, null, selfButton -> {
                if (isSubcategory) {
                    CategorySetsUtil.removeSubcategory(categorySets, category, subcategory);
                    parent.refreshEntries(categorySets);
                } else {
                    CategorySetsUtil.removeCategory(categorySets, category);
                    parent.refreshEntries(categorySets);
                }
            });
            deleteButton.setIcon(textureManager.getTexture("trash"));
            deleteButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
            deleteButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
            // Hidden until render finds the row hovered in an editable list.
            deleteButton.field_22764 = false;

            // Subcategory rows never create this button, so the field stays null and every later
            // use checks isSubcategory first.
            if (!isSubcategory) {
                addConditionButton = new TransparentButton(0, 0, 8, 8, null, selfButton -> {
                    // The lambda reads the field mc when pressed, not when created, so assigning
                    // mc at the end of the constructor is still in time.
                    mc.method_1507(new AddCategoryScreen(mc.field_1755, true, category, categorySets));
                });
                addConditionButton.setIcon(textureManager.getTexture("add"));
                addConditionButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
                addConditionButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
                addConditionButton.field_22764 = false;
            }

            mc = class_310.method_1551();
        }

        @Override
        public void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            // Computes hover from the row bounds, not from the hovered parameter, and treats the
            // row as not hovered while the playlist screen's context menu is open.
            boolean isHovered = mouseX >= x && mouseY >= y && mouseX < x + entryWidth && mouseY < y + entryHeight && !PlaylistClient.instance.playlistScreenInstance.isContextMenuActive();
            if (isHovered && parent.editable) {
                deleteButton.field_22764 = true;
                if (!isSubcategory) {
                    addConditionButton.field_22764 = true;
                }
            } else {
                deleteButton.field_22764 = false;
                if (!isSubcategory) {
                    addConditionButton.field_22764 = false;
                }
            }

            // The icons are placed again every frame from the row's right edge. With x = 10 and
            // entryWidth = 200, delete sits at x 198 and the add icon at x 188.
            deleteButton.render(matrices, x + entryWidth - 12, y + 2, mouseX, mouseY, delta);
            if (isSubcategory) {
                // Subcategories are indented 10 pixels and drawn in grey, while categories are
                // drawn flush left in white.
                mc.field_1772.method_30883(matrices, text, x + 10, y + 2, 0xAAAAAA);
            } else {
                mc.field_1772.method_30883(matrices, text, x, y + 2, 0xFFFFFF);
                addConditionButton.render(matrices, x + entryWidth - 22, y + 2, mouseX, mouseY, delta);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 counts. The hit test uses the positions set by the last render call,
            // and the right and bottom edges are inclusive. As in render, the icons act only in an
            // editable list while no context menu is open.
            if (!parent.editable || PlaylistClient.instance.playlistScreenInstance.isContextMenuActive()) return false;
            // With delete at x 198 and width 8, the test accepts x 198 through 206, which is 9
            // pixels because both edges count.
            if (button == 0 &&
                    mouseX >= deleteButton.method_46426() && mouseX <= deleteButton.method_46426() + deleteButton.method_25368() &&
                    mouseY >= deleteButton.method_46427() && mouseY <= deleteButton.method_46427() + deleteButton.method_25364()) {
                deleteButton.method_25348(mouseX, mouseY);
                return true;
            }

            // Checked after delete. With the add icon at 188 it covers 188 through 196, so the two
            // ranges never overlap and at most one button fires.
            if (!isSubcategory &&
                    button == 0 &&
                    mouseX >= addConditionButton.method_46426() && mouseX <= addConditionButton.method_46426() + addConditionButton.method_25368() &&
                    mouseY >= addConditionButton.method_46427() && mouseY <= addConditionButton.method_46427() + addConditionButton.method_25364()) {
                addConditionButton.method_25348(mouseX, mouseY);
                return true;
            }

            return false;
        }

        public class_2561 getText() {
            return text;
        }
    }
}
