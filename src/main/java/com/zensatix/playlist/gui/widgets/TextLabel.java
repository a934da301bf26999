/*
 * Draws one piece of text at a fixed position in one colour each frame unless visible is false;
 * setLabel swaps the text in place, and the new text shows from the next frame on.
 */
package com.zensatix.playlist.gui.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public class TextLabel implements class_364, class_4068, class_6379 {

    private int x;
    private int y;
    private class_2561 label;
    private int color;
    private class_310 mc;
    /**
     * Public so callers can hide the label without removing it; a hidden label draws nothing.
     */
    public boolean visible = true;

    public TextLabel(int x, int y, class_2561 label, int color) {
        this.x = x;
        this.y = y;
        this.label = label;
        this.color = color;
        this.mc = class_310.method_1551();
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (visible) {
            this.mc.field_1772.method_30883(matrices, this.label, this.x, this.y, this.color);
        }
    }

    public void method_37020(class_6382 builder) {

    }

    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    public void setLabel(class_2561 label) {
        this.label = label;
    }
}
