package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.utils.RenderUtils;

import net.minecraft.class_4587;

public class FluxHelper {
    public static boolean isInside(double x, double y, int left, int top, int width, int height) {
        return x >= left && y >= top && x < left + width && y < top + height;
    }

    public static void drawRectangle(class_4587 matrices, int x, int y, int width, int height, float r, float g, float b, float a) {
        RenderUtils.drawRect(x, y, x + width, y + height, r, g, b, a);
    }
}
