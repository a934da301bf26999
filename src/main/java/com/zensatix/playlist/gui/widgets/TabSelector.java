/*
 * Lays out a row of tab buttons from an ordered id-to-label map and remembers which tab is
 * current. Each button's press handler stores its own id. method_25394 then sets only that tab's
 * button as focused, and method_25402 asks the playlist screen to refresh its song list after any
 * button takes a click.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.Theme;

import java.util.LinkedHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class TabSelector implements class_364, class_4068, class_6379 {

    private int x, y;
    private int endX, endY;
    /**
     * LinkedHashMap keeps the tabs in the caller's order, which is also their left-to-right order
     * on screen.
     */
    private LinkedHashMap<String, String> tabMap;
    private LinkedHashMap<String, TransparentButton> buttons;
    private String currentTab;
    private class_310 mc;

    public TabSelector(int x, int y, int endX, int endY, LinkedHashMap<String, String> tabs, String defaultTab) {
        this.buttons = new LinkedHashMap<>();
        this.tabMap = tabs;
        this.currentTab = defaultTab;
        this.mc = class_310.method_1551();
        int buttonX = x;
        for (String tabId : tabs.keySet()) {
            // Each tab is its label width plus 14 pixels wide. Labels 30 and 40 pixels wide give
            // buttons at x (44 wide) and x + 44 (54 wide), all 20 high.
            int buttonWidth = mc.field_1772.method_1727(tabs.get(tabId)) + 14;
            TransparentButton button = new TransparentButton(buttonX, y, buttonWidth, 20, class_2561.method_43470(tabs.get(tabId)), onPress -> {
                // The lambda captures this iteration's tabId, so each button selects its own tab.
                this.currentTab = tabId;
            });
            button.setDefaultTextColor(0xAAAAAA);
            button.setHoveredTextColor(0xAAAAAA);
            button.setActiveTextColor(0xFFFFFF);
            button.setActiveColor(new RGBA(Theme.ACTIVE));
            this.buttons.put(tabId, button);
            buttonX += buttonWidth;
        }
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.currentTab != null) {
            for (TransparentButton button : buttons.values()) {
                // Focus is cleared on every button first, so a tab that was current last frame
                // loses its highlight.
                button.overrideFocusedStatus(false);
            }
            // defaultTab must be a key of the map; otherwise get returns null and this line
            // throws.
            buttons.get(this.currentTab).overrideFocusedStatus(true);
        }
        for (TransparentButton button : buttons.values()) {
            button.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (TransparentButton tabButton : buttons.values()) {
            boolean clicked = tabButton.method_25402(mouseX, mouseY, button);
            if (clicked) {
                // Runs for any handled click. That includes a click on the tab that was already
                // current, and a click on a disabled button, which claims the click without
                // changing the tab.
                PlaylistClient.instance.playlistScreenInstance.refreshSongList();
                return true;
            }
        }
        return false;
    }

    public String getSelectedTab() {
        return this.currentTab;
    }

    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    public void method_37020(class_6382 builder) {}

}
