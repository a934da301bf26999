/*
 * Keeps a fixed position, size, texture id and tint, all final, and draws them on every render
 * call. Each call sets a texture shader, the tint and the texture, draws the image stretched over
 * width by height, then resets the tint to white and sets the other shader back. The two remaining
 * overrides return a constant and add nothing to the builder.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RGBA;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;
import net.minecraft.class_757;

/**
 * A texture drawn whole at (x, y), scaled to width by height, tinted by color (white when none).
 */
public class Texture implements class_364, class_4068, class_6379 {

    private final int x, y;
    private final int width, height;
    private final class_2960 texture;
    private final RGBA color;

    public Texture(int x, int y, int width, int height, class_2960 texture) {
        this(x, y, width, height, texture, new RGBA(1f));
    }

    public Texture(int x, int y, int width, int height, class_2960 texture, RGBA color) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.texture = texture;
        this.color = color;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(color.r, color.g, color.b, color.a);
        RenderSystem.setShaderTexture(0, texture);
        // The region and the texture size passed are both width by height, starting from u and v
        // of 0, so the whole image fills the rectangle whatever its real pixel size.
        class_332.method_25290(matrices, x, y, 0, 0, width, height, width, height);
        // The tint is reset so later drawing is not coloured by it.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShader(class_757::method_34539);
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {}

}
