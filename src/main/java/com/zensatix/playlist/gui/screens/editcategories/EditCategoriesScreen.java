package com.zensatix.playlist.gui.screens.editcategories;

import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.objects.CategorySet;

import java.util.ArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;

// SKELETON: replaced by the screens work.
public class EditCategoriesScreen extends MenuScreen {
    public EditCategoriesScreen(class_437 parent, class_2960 songId, boolean singleSong, ArrayList<CategorySet> toEdit) {
        super(class_2561.method_43470("Edit"), parent);
    }
}
