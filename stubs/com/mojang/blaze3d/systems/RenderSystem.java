// Stand-in for Blaze3D's render state: there is no GPU here, so every call does nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public class RenderSystem {
    /**
     * The supplier is never called, whereas Blaze3D calls it to get the shader that later draws
     * use.
     */
    public static void setShader(Supplier<Object> shader) {}
    public static void setShaderColor(float r, float g, float b, float a) {}
    public static void setShaderTexture(int slot, class_2960 texture) {}
    public static void enableTexture() {}
    public static void disableTexture() {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void enableColorLogicOp() {}
    public static void disableColorLogicOp() {}
    public static void logicOp(GlStateManager.class_1030 op) {}
    public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {}
}
