/*
 * Lists every theme in the volume bar theme manager, marks the configured one as selected, and
 * stores a new choice in the config as soon as it is selected; the close button only closes the
 * screen.
 */
package com.zensatix.playlist.gui.screens.changevolumebartheme;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.VolumeBarThemeManager;
import com.zensatix.playlist.client.ConfigManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.widgets.SelectionList;

import java.util.LinkedHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;

public class ChangeVolumeBarThemeScreen extends MenuScreen {

    private final VolumeBarThemeManager volumeBarThemeManager;
    private final StateManager stateManager;

    public ChangeVolumeBarThemeScreen(class_2561 title, class_437 previousScreen) {
        super(title, previousScreen);

        this.volumeBarThemeManager = PlaylistClient.instance.volumeBarThemeManager;
        this.stateManager = PlaylistClient.instance.stateManager;
    }

    @Override
    public void method_25426() {
        setMainContentHeight(80);

        super.method_25426();

        addSingleLineTextLabel(0, 0, class_2561.method_43471("screen.change_volume_bar_theme.select"), 0xffffff);

        LinkedHashMap<String, class_2561> selections = new LinkedHashMap<>();
        // Entries are keyed by the full id string, the same form the config value is matched
        // against and written as. Each label translates the string that method_12832 returns, and
        // LinkedHashMap keeps the themes' iteration order.
        for (class_2960 id : volumeBarThemeManager.themes.keySet()) {
            selections.put(id.toString(), class_2561.method_43471(id.method_12832()));
        }
        SelectionList selectionList = addSelectionList(0, 15, menuWidth, menuHeight, 12, selections);
        selectionList.setSelected(ConfigManager.INSTANCE.volumeBarTheme.get());
        // The choice is saved on selection, so closing needs no extra step.
        selectionList.setSelectionAction(selectedId -> ConfigManager.INSTANCE.volumeBarTheme.set(selectedId));

        setPrimaryMenuButton(class_2561.method_43471("generic.close"), onPress -> {
            closeScreen();
        });
    }
}
