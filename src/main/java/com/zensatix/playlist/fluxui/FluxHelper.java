package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.utils.RenderUtils;

import net.minecraft.class_4587;

/**
 * Hit testing and plain drawing shared by the elements.
 */
public class FluxHelper {

  /**
   * True when (x, y) lies in the box, counting its left and top edges but not its right and bottom.
   */
  public static boolean isInside(int x, int y, int boxX, int boxY, int width, int height) {
    return x >= boxX && x < boxX + width && y >= boxY && y < boxY + height;
  }

  public static void drawRectangle(class_4587 matrices, int x, int y, int width, int height, float r, float g, float b, float a) {
    RenderUtils.drawRect(x, y, x + width, y + height, r, g, b, a);
  }
}
