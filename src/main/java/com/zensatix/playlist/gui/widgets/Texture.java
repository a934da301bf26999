package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RGBA;

import net.minecraft.class_2960;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

// SKELETON: replaced by the screens work.
public class Texture implements class_364, class_4068, class_6379 {
    public Texture(int x, int y, int w, int h, class_2960 texture) {}
    public Texture(int x, int y, int w, int h, class_2960 texture, RGBA color) {}
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {}
    public class_6379.class_6380 method_37018() { return class_6379.class_6380.field_33784; }
    public void method_37020(class_6382 builder) {}
}
