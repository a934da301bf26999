/*
 * Mutable holder for one queued menu row: an optional icon path (null means a text-only row), a
 * label, an enabled flag and a press handler, all read by ContextMenu.build.
 */
package com.zensatix.playlist.gui.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4185;

public class ContextMenuItem {

    public class_2960 iconPath;
    public class_2561 text;
    public boolean enabled;
    public class_4185.class_4241 onPress;

    public ContextMenuItem(class_2960 iconPath, class_2561 text, boolean enabled, class_4185.class_4241 onPress) {
        this.iconPath = iconPath;
        this.text = text;
        this.enabled = enabled;
        this.onPress = onPress;
    }
}
