/*
 * Builds a pop-up menu of TransparentButton rows at a mouse position. Callers queue items with
 * addOption and then call build, which sizes the menu from the longest label, flips it left or up
 * so it stays on screen, and turns each queued item into a 20-pixel row. Before build runs,
 * options is empty, so nothing is drawn or clickable. When a row reports a click, close runs every
 * registered CloseAction.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class ContextMenu implements class_364, class_4068, class_6379 {

    private final class_310 mc;

    private int startX, startY;
    private final int mouseX, mouseY;
    private int width, height;
    /**
     * Run in the order they were added, each time close is called; nothing removes them.
     */
    private final List<CloseAction> closeActions = new ArrayList<>();

    private final List<TransparentButton> options = new ArrayList<>();
    /**
     * Filled by addOption and read only by build, so an option added after build gets no row.
     */
    private final List<ContextMenuItem> buildItems = new ArrayList<>();

    public ContextMenu(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        mc = class_310.method_1551();
    }

    public void addOption(class_2960 iconPath, class_2561 text, boolean enabled, class_4185.class_4241 onPress) {
        buildItems.add(new ContextMenuItem(iconPath, text, enabled, onPress));
    }

    public void build() {
        int longestTitle = 0;
        for (ContextMenuItem item : this.buildItems) {
            // Width is estimated from the character count at 6 pixels per character, not from the
            // measured width of the rendered text.
            int itemTextLength = item.text.getString().length();
            if (itemTextLength > longestTitle) longestTitle = itemTextLength;
        }
        // Example: a longest label of 20 characters gives max(125, 20*6+20) = 140, and any label
        // under 18 characters keeps the 125 minimum. Height is 20 per row plus 2, so 3 items give
        // 62.
        this.width = Math.max(125, longestTitle * 6 + 20);
        this.height = this.buildItems.size() * 20 + 2;

        // The menu opens to the left of the cursor if it would pass the screen's right edge.
        // Example: mouseX 400 and width 140 on a 480-wide screen give 540 > 480, so startX = 260.
        // The same flip is done vertically below.
        if (mouseX + width > mc.field_1755.field_22789) {
            this.startX = mouseX - width;
        } else {
            this.startX = mouseX;
        }

        if (mouseY + height > mc.field_1755.field_22790) {
            this.startY = mouseY - height;
        } else {
            this.startY = mouseY;
        }

        for (ContextMenuItem item : this.buildItems) {
            // options.size() is the number of rows already built, so each new row sits 20 pixels
            // below the one before it.
            TransparentButton option = new TransparentButton(this.startX, this.startY + (this.options.size() * 20), this.width, 20, item.text, item.onPress);
            if (item.iconPath != null) {
                option.setIcon(item.iconPath);
                option.setDisplayMode(TransparentButton.DisplayMode.ICON_AND_TEXT);
            }
            option.setPadding(5);
            option.setTextAlignment(TransparentButton.TextAlignment.LEFT);
            option.setDefaultColor(new RGBA(Theme.ELEMENT, 1f));
            option.setHoveredColor(new RGBA(Theme.HOVER, 1f));
            option.forceHover = true;
            option.disabled = !item.enabled;
            this.options.add(option);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The gray rectangle is one pixel larger on every side and is drawn before the buttons, so
        // only a one-pixel outline of it stays visible.
        RenderUtils.drawRect(this.startX - 1, this.startY - 1, this.startX + width + 1, this.startY + (options.size() * 20) + 1, 0.5f, 0.5f, 0.5f, 1f);
        for (TransparentButton option : this.options) {
            option.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the first row that reports the click counts. The menu then closes and the click is
        // consumed; a click that misses every row returns false and leaves the menu open.
        for (TransparentButton option : this.options) {
            boolean clicked = option.method_25402(mouseX, mouseY, button);
            if (clicked) {
                this.close();
                return true;
            }
        }

        return false;
    }

    /**
     * close does not hide or clear the menu itself; everything that happens depends on the
     * registered CloseActions.
     */
    public void close() {
        for (CloseAction closeAction : this.closeActions) {
            closeAction.onClose(this);
        }
    }

    public void addCloseAction(CloseAction closeAction) {
        this.closeActions.add(closeAction);
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {}

    /**
     * Receives the menu that is closing.
     */
    @Environment(EnvType.CLIENT)
    public interface CloseAction {

        void onClose(ContextMenu contextMenu);

    }

}
