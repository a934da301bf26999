/*
 * Fills a rounded rectangle with one flat color through the game's immediate-mode tessellator. The
 * straight part is three quads: a full-width middle band, plus top and bottom strips inset by the
 * border radius. Each corner is built from one-pixel-wide columns whose heights come from a
 * per-radius table cached on the drawer. Blend and texture state are switched for the fill and
 * restored at the end. The shader color carries the fill color, with its alpha scaled by the
 * inherited opacity.
 */
package com.zensatix.playlist.fluxui.backgrounddrawer;

import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.ColorStyle;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public class SolidBackgroundDrawer implements BackgroundDrawer {

  @Override
  public void draw(
    class_4587 matrices,
    int x,
    int y,
    int width,
    int height,
    InheritedStyles inheritedStyles,
    ColorStyle colorStyle
  ) {
    Color color = colorStyle.getColor();
    int endX = x + width;
    int endY = y + height;
    // With radius 0 the top and bottom strips have zero height and the corner loop runs zero
    // times, leaving a plain rectangle.
    int borderRadius = inheritedStyles.getBorderRadius();

    class_289 tessellator = class_289.method_1348();
    class_287 buffer = tessellator.method_1349();
    Matrix4f posMatrix = matrices.method_23760().method_23761();

    RenderSystem.enableBlend();
    RenderSystem.disableTexture();
    // Color is alpha-blended over what is already drawn, while the written alpha takes the source
    // alpha and drops the destination's.
    RenderSystem.blendFuncSeparate(
      GlStateManager.class_4535.SRC_ALPHA,
      GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
      GlStateManager.class_4535.ONE,
      GlStateManager.class_4534.ZERO
    );

    RenderSystem.setShader(class_757::method_34539);
    // Vertices carry position only, so the whole shape takes its color from here; for example,
    // alpha 0.8 with opacity 0.5 draws at 0.4.
    RenderSystem.setShaderColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() * inheritedStyles.getOpacity());
    // One batch holds all three quads and is submitted by method_1350 below.
    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1592);

    // Draws main rectangle first
    buffer.method_22918(posMatrix, x, endY - borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, endX, endY - borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, endX, y + borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, x, y + borderRadius, 0).method_1344();

    buffer.method_22918(posMatrix, x + borderRadius, y + borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, endX - borderRadius, y + borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, endX - borderRadius, y, 0).method_1344();
    buffer.method_22918(posMatrix, x + borderRadius, y, 0).method_1344();

    buffer.method_22918(posMatrix, x + borderRadius, endY, 0).method_1344();
    buffer.method_22918(posMatrix, endX - borderRadius, endY, 0).method_1344();
    buffer.method_22918(posMatrix, endX - borderRadius, endY - borderRadius, 0).method_1344();
    buffer.method_22918(posMatrix, x + borderRadius, endY - borderRadius, 0).method_1344();
    tessellator.method_1350();

    // Entry i is the height of corner column i, measured outward from the inner edge.
    int[] circleMatrix = getCircleMatrix(borderRadius);

    int rX = endX - borderRadius; // Right X
    // Left columns step leftward from x + radius - 1, so column 0 is the pixel column just left of
    // the inset strips, matching column 0 on the right, which starts at endX - radius.
    int lX = (x + borderRadius) - 1; // Left X
    int bY = endY - borderRadius; // Bottom Y
    int tY = y + borderRadius; // Top Y

    // Rounded corners, drawn one pixel column at a time
    for (int i = 0; i < circleMatrix.length; i++) {
      // Each column is its own batch of four one-pixel-wide quads, one per corner, mirrored about
      // the inner corner points (rX or lX, with bY or tY).
      buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
      int offset = circleMatrix[i];

      buffer.method_22918(posMatrix, rX + i, bY + offset, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i + 1, bY + offset, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i + 1, bY, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i, bY, 0).method_1344();

      buffer.method_22918(posMatrix, lX - i, bY + offset, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i + 1, bY + offset, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i + 1, bY, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i, bY, 0).method_1344();

      buffer.method_22918(posMatrix, lX - i, tY, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i + 1, tY, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i + 1, tY - offset, 0).method_1344();
      buffer.method_22918(posMatrix, lX - i, tY - offset, 0).method_1344();

      buffer.method_22918(posMatrix, rX + i, tY, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i + 1, tY, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i + 1, tY - offset, 0).method_1344();
      buffer.method_22918(posMatrix, rX + i, tY - offset, 0).method_1344();
      tessellator.method_1350();
    }

    // Restores texture, blend and shader color state so later draws are unaffected.
    RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    RenderSystem.enableTexture();
    RenderSystem.disableBlend();
    RenderSystem.setShader(class_757::method_34544);
  }

  /**
   * Keyed by radius and shared by every draw on this instance, so each radius is computed only
   * once here.
   */
  private final HashMap<Integer, int[]> cachedCircles = new HashMap<>();

  public int[] getCircleMatrix(int radius) {
    if (this.cachedCircles.containsKey(radius)) return this.cachedCircles.get(radius);
    int[] resultMatrix = new int[radius];

    for (int x = 0; x < radius; x++) {
      // Height of the circle at the right edge of column x, less one pixel and rounded up; for
      // radius 4, column 0 gives ceil(sqrt(1 - 0.0625) * 4 - 1) = ceil(2.87) = 3.
      resultMatrix[x] = (int) Math.ceil(Math.sqrt(1 - Math.pow((double) (x + 1) / radius, 2)) * radius - 1);
    }

    this.cachedCircles.put(radius, resultMatrix);
    return resultMatrix;
  }
}
