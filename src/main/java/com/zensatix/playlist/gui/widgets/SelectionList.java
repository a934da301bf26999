/*
 * Shows one clickable row per entry of an id-to-text map and tracks which row is chosen. The
 * constructor and setSelections build Selection entries from the map. Clicking a row, or calling
 * setSelected, passes that entry to method_25395, and only a click also forwards the row's id to
 * the SelectionAction. preRender paints a background panel slightly larger than the list area.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.HashMap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_6382;

public class SelectionList extends ListWidget {

    private HashMap<String, class_2561> selections;
    private SelectionAction selectionAction;

    public SelectionList(int x, int y, int width, int endY, int itemHeight, HashMap<String, class_2561> selections) {
        // Width is cut by 10 and top and bottom are shifted down by 3, and setLeftPos moves the
        // left edge in by 5; preRender adds those margins back when it draws the panel.
        super(class_310.method_1551(), width - 10, endY - y, y + 3, endY + 3, itemHeight);
        super.setLeftPos(x + 5);
        this.selections = selections;
        setHoveredColor(new RGBA(Theme.HOVER));
        setSelectedColor(new RGBA(Theme.ACTIVE));
        // Rows follow the HashMap's iteration order, not the order in which keys were put in.
        for (String id : this.selections.keySet()) {
            addEntry(new Selection(id, this.selections.get(id), this));
        }
    }

    public void setSelections(HashMap<String, class_2561> selections) {
        this.selections = selections;
        // The chosen entry is set to null before the old entries are removed; the map passed in is
        // stored as is, not copied.
        method_25395(null);
        clearEntries();
        for (String id : this.selections.keySet()) {
            addEntry(new Selection(id, this.selections.get(id), this));
        }
    }

    public void setSelected(String id) {
        // This is a choice made from code: no SelectionAction is called, and an id with no row
        // leaves the current choice unchanged.
        for (int i = 0; i < getEntryCount(); i++) {
            Selection selection = (Selection)getEntry(i);
            if (selection.getId().equals(id)) {
                method_25395(selection);
            }
        }
    }

    @Override
    public void preRender(class_4587 matrices, int mouseX, int mouseY, float delta) {
        RenderUtils.drawRect(left - 5, top - 3, right + 5, bottom + 3, Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT, 1);
    }

    public void onSelection(String id) {
        if (this.selectionAction != null) {
            this.selectionAction.onSelect(id);
        }
    }

    public void method_37020(class_6382 builder) {}

    public HashMap<String, class_2561> getSelections() {
        // Returns the stored map itself; changing it does not rebuild the rows until setSelections
        // is called.
        return selections;
    }

    public void setSelectionAction(SelectionAction selectionAction) {
        this.selectionAction = selectionAction;
    }

    public interface SelectionAction {
        void onSelect(String id);
    }

    public static class Selection extends ListWidget.Entry<Selection> {
        private final String id;
        private final class_2561 text;
        private final SelectionList parent;
        private final class_310 mc;

        public Selection(String id, class_2561 text, SelectionList parent) {
            this.id = id;
            this.text = text;
            this.parent = parent;
            this.mc = class_310.method_1551();
        }

        @Override
        public void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            // Text sits 4 pixels in from the row's left edge and is centred for 8-pixel text: a
            // 20-pixel row puts it at y + 10 - 4 = y + 6.
            this.mc.field_1772.method_30883(matrices, this.text, x + 4, y + Math.round((float)entryHeight / 2) - 4, 0xffffff);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Any mouse button chooses the row. The row is marked before the listener runs, so the
            // listener sees the new choice; returning true claims the click.
            this.parent.method_25395(this);
            this.parent.onSelection(this.id);
            return true;
        }

        public String getId() {
            return this.id;
        }

    }

}
