package com.zensatix.playlist.client;

import com.zensatix.playlist.ConditionManager;
import com.zensatix.playlist.fluxui.FluxInstance;

import net.minecraft.class_3300;

/**
 * Sets up the conditions the music manager checks and the Flux instance the mod's apps run on.
 */
public class Initializers {

    public static void initConditions(ConditionManager conditionManager) {
    }

    public static FluxInstance initFlux(class_3300 resourceManager) {
        return null;
    }
}
