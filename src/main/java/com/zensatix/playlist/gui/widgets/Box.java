/*
 * Holds a fixed rectangle from (x, y) to (endX, endY) and one RGBA color, all set only in the
 * constructor. Each call to method_25394 passes them to RenderUtils.drawRect, and method_37020
 * adds nothing to the builder.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class Box implements class_364, class_4068, class_6379 {

    private int x, y;
    private int endX, endY;
    private RGBA color;

    public Box(int x, int y, int endX, int endY, RGBA color) {
        this.x = x;
        this.y = y;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The mouse position, matrices and delta are ignored, so the rectangle is drawn the same
        // way on every call.
        RenderUtils.drawRect(x, y, endX, endY, color.r, color.g, color.b, color.a);
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {}

}
