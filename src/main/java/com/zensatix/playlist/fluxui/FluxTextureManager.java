package com.zensatix.playlist.fluxui;

import net.minecraft.class_2960;

/**
 * Provides textures to everything else in the system
 */
public interface FluxTextureManager {
  /**
   * Looks up a texture by name; implementations decide what an unknown name returns.
   */
  class_2960 getTexture(String name);
}
