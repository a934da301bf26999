/*
 * Draws solid and vertically graded rectangles straight through the tessellator. Both drawing
 * methods enable blending, turn texturing off and set a drawing shader. They then submit quads,
 * re-enable texturing, disable blending and set a different shader afterwards. The RGBA overload
 * of drawRect only unpacks the color and delegates.
 */
package com.zensatix.playlist.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;

public class RenderUtils {

    public static void drawRect(int x, int y, int endX, int endY, float r, float g, float b, float a) {
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();

        // Draw rectangle
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        // Color blends source alpha over one minus source alpha, while the alpha written is the
        // source alpha alone (ONE, ZERO).
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
        RenderSystem.setShader(class_757::method_34539);

        // The color is set as shader state rather than per vertex, since the vertices below carry
        // only positions; one call tints the whole quad.
        RenderSystem.setShaderColor(r, g, b, a);
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
        // The corners are (x, endY), (endX, endY), (endX, y), (x, y), so x, y and endX, endY are
        // opposite corners.
        buffer.method_22912(x, endY, 0d).method_1344();
        buffer.method_22912(endX, endY, 0d).method_1344();
        buffer.method_22912(endX, y, 0d).method_1344();
        buffer.method_22912(x, y, 0d).method_1344();
        // Submits the quad while the color set above is still current.
        tessellator.method_1350();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();

        // Reset shader
        RenderSystem.setShader(class_757::method_34544);
    }

    /**
     * Passes the color's alpha through, whereas the gradient always draws with alpha 1.
     */
    public static void drawRect(int x, int y, int endX, int endY, RGBA color) {
        RenderUtils.drawRect(x, y, endX, endY, color.r, color.g, color.b, color.a);
    }

    public static void drawRectGradient(int x, int y, int endX, int endY, RGBA color1, RGBA color2) {
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();

        // Draw rectangle
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
        RenderSystem.setShader(class_757::method_34539);

        // Draws one 1x1 quad per pixel and submits each one separately, because the color is
        // shader state that must change between them. The cost grows with the area: a 100x50
        // rectangle takes 5000 draws. When endY equals y the inner loop never runs, so the
        // division below never meets a zero.
        for (int i = x; i < endX; i++) {
            for (int j = y; j < endY; j++) {

                float rGap = color1.r - color2.r;
                float gGap = color1.g - color2.g;
                float bGap = color1.b - color2.b;

                // The float cast avoids integer division, which would give 0 for every row. The
                // fraction runs from 0 on the first row to (h-1)/h on the last, so the top row is
                // exactly color2 and the bottom approaches color1 without reaching it. With y=0
                // and endY=4, the rows get 0, 0.25, 0.5 and 0.75. Both colors' alpha is ignored.
                float yPos = ((float)(j - y)) / (endY - y);
                float shaderR = color2.r + yPos * rGap;
                float shaderG = color2.g + yPos * gGap;
                float shaderB = color2.b + yPos * bGap;

                RenderSystem.setShaderColor(shaderR, shaderG, shaderB, 1f);

                buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
                buffer.method_22912(i, j + 1d, 0d).method_1344();
                buffer.method_22912(i + 1d, j + 1d, 0d).method_1344();
                buffer.method_22912(i + 1d, j, 0d).method_1344();
                buffer.method_22912(i, j, 0d).method_1344();
                tessellator.method_1350();
            }
        }

        RenderSystem.enableTexture();
        RenderSystem.disableBlend();

        // Reset shader
        RenderSystem.setShader(class_757::method_34544);
    }

}
