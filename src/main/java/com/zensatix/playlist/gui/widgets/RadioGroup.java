/*
 * Draws a set of labelled round check boxes, keyed by string id, and toggles them on click.
 * addRadioButton places each box relative to the group origin. method_25394 draws every box,
 * filling selected ones dark and hovered unselected ones grey. method_25402 flips the first box
 * under the cursor and reports the change to the optional PressAction; several boxes can be
 * selected at once, and getSelectedButtons collects all their ids. Hit tests read the playlist
 * screen's context-menu state, so PlaylistClient.instance must be set up before the group is used.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.RenderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class RadioGroup implements class_364, class_4068, class_6379 {

    private int x;
    private int y;
    /**
     * HashMap iteration order is not insertion order, so boxes are visited in hash order; the two
     * loops in method_25394 still agree because the map does not change between them.
     */
    private Map<String, RadioButton> buttons = new HashMap<>();
    private class_310 mc;
    /**
     * Stays null when the two-argument constructor is used; method_25402 checks for that before
     * calling it.
     */
    private PressAction pressAction;

    public RadioGroup(int x, int y) {
        this.x = x;
        this.y = y;
        this.mc = class_310.method_1551();
    }

    public RadioGroup(int x, int y, PressAction pressAction) {
        this.x = x;
        this.y = y;
        this.mc = class_310.method_1551();
        this.pressAction = pressAction;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int i = 0;
        // Index of the first box under the cursor in iteration order, or -1 when there is none;
        // the second loop matches it by counting the same way.
        int hoveredRadio = -1;
        for (RadioButton button : buttons.values()) {
            if (button.isOver(mouseX, mouseY)) {
                hoveredRadio = i;
                break;
            }
            i++;
        }
        i = 0;
        for (RadioButton button : buttons.values()) {
            // Draw outline
            RenderUtils.drawRect(button.x + 1, button.y, button.x + 7, button.y + 8, 1, 1, 1, 1);
            RenderUtils.drawRect(button.x, button.y + 1, button.x + 8, button.y + 7, 1, 1, 1, 1);
            // The label starts 16 pixels right of the box, which is the same 16 that RadioButton
            // adds to its width.
            this.mc.field_1772.method_30883(matrices, button.label, button.x + 16, button.y, 0xFFFFFF);
            if (button.selected) {
                // Draw inside of radio button
                RenderUtils.drawRect(button.x + 2, button.y + 1, button.x + 6, button.y + 7, 0, 0, 0, 1);
                RenderUtils.drawRect(button.x + 1, button.y + 2, button.x + 7, button.y + 6, 0, 0, 0, 1);
            }
            if (hoveredRadio == i && !button.selected) {
                RenderUtils.drawRect(button.x + 2, button.y + 1, button.x + 6, button.y + 7, 0.7f, 0.7f, 0.7f, 1);
                RenderUtils.drawRect(button.x + 1, button.y + 2, button.x + 7, button.y + 6, 0.7f, 0.7f, 0.7f, 1);
            }
            i++;
        }
    }

    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    public void method_37020(class_6382 builder) {}

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int i = 0;
        for (RadioButton radioButton : buttons.values()) {
            if (radioButton.isOver(mouseX, mouseY)) {
                // Only the clicked box changes; every other box keeps its state. Any mouse button
                // toggles it, and the callback runs after the flip, so getSelectedButtons already
                // reflects the change.
                radioButton.selected = !radioButton.selected;
                if (this.pressAction != null) {
                    this.pressAction.onPress(this);
                }
                return true;
            }
            i++;
        }
        return false;
    }

    public void addRadioButton(int x, int y, String id, class_2561 label) {
        // Coordinates are offsets from the group origin; reusing an id replaces the earlier box.
        buttons.put(id, new RadioButton(this.x + x, this.y + y, label));
    }

    public ArrayList<String> getSelectedButtons() {
        ArrayList<String> selectedButtons = new ArrayList<>();
        for (String id : buttons.keySet()) {
            RadioButton radioButton = buttons.get(id);
            if (radioButton.selected) selectedButtons.add(id);
        }
        return selectedButtons;
    }

    /**
     * An unknown id makes get return null, and the assignment then throws NullPointerException;
     * PressAction is not called here.
     */
    public void setRadioButton(String id, boolean value) {
        RadioButton button = buttons.get(id);
        button.selected = value;
    }

    public interface PressAction {
        void onPress(RadioGroup radioGroup);
    }

    private class RadioButton {
        public int x, y;
        public int width, height;
        public class_2561 label;
        public boolean selected;

        public RadioButton(int x, int y, class_2561 label) {
            this.x = x;
            this.y = y;
            this.width = 16 + mc.field_1772.method_27525(label);
            this.height = 8;
            this.label = label;
        }

        public boolean isOver(double x, double y) {
            // Bounds are inclusive, so a box with a 40-pixel label covers 57 columns (x to x+56)
            // and 9 rows; the test always fails while the context menu is open.
            return x >= this.x && x <= this.x + this.width
                    && y >= this.y && y <= this.y + this.height
                    && !PlaylistClient.instance.playlistScreenInstance.isContextMenuActive();
        }
    }

}
