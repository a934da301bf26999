package com.zensatix.playlist;

import net.minecraft.class_2561;
import net.minecraft.class_4587;

// SKELETON: replaced by the keys work.
public class ToastManager {
    public void addToast(class_2561 text, int ticks) {}
    public void tick() {}
    public void render(class_4587 matrices, int width, int height) {}
    public void setYOffset(int yOffset) {}
}
