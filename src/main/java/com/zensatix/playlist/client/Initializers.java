package com.zensatix.playlist.client;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.fluxui.FluxInstance;

import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3300;

/**
 * Sets up the conditions the music manager checks and the Flux instance the mod's apps run on.
 */
public class Initializers {

    /**
     * Categories by the world's dimension (menu when no world is loaded), then conditions on the
     * player and the boss bar. Aquatic and end dragon interrupt the song when they turn true.
     */
    public static void initConditions(ConditionManager conditionManager) {
        class_310 mc = class_310.method_1551();
        conditionManager.registerCondition("category.overworld", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25179);
        conditionManager.registerCondition("category.nether", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25180);
        conditionManager.registerCondition("category.the_end", true, () -> mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25181);
        conditionManager.registerCondition("category.menu", true, () -> mc.field_1687 == null);
        conditionManager.registerCondition("condition.creative", false, () -> mc.field_1724 != null && mc.field_1724.method_7337());
        conditionManager.registerActiveCondition("condition.aquatic", false, () -> mc.field_1724 != null && mc.field_1724.method_5869());
        conditionManager.registerActiveCondition("condition.end_dragon", false, () -> mc.field_1687 != null && mc.field_1705.method_1740().method_12168());
    }

    public static FluxInstance initFlux(class_3300 resourceManager) {
        return null;
    }
}
