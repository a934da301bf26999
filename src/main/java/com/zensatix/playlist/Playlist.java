/*
 * Mod entry point registered as a ModInitializer whose onInitialize does nothing.
 */
package com.zensatix.playlist;

import net.fabricmc.api.ModInitializer;

public class Playlist implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
