package com.zensatix.playlist;

import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

/**
 * Short messages shown one at a time, in the order they were added, centred at the bottom of the
 * screen above the y offset. A toast counts down only while it is shown.
 */
public class ToastManager {

    private final List<Toast> toasts = new ArrayList<>();
    private int yOffset = 0;

    public void addToast(class_2561 text, int ticks) {
        this.toasts.add(new Toast(text, ticks));
    }

    public void tick() {
        if (this.toasts.isEmpty())
            return;

        Toast toast = this.toasts.get(0);
        if (--toast.ticksLeft <= 0)
            this.toasts.remove(0);
    }

    public void render(class_4587 matrices, int width, int height) {
        if (this.toasts.isEmpty())
            return;

        class_327 textRenderer = class_310.method_1551().field_1772;
        class_2561 text = this.toasts.get(0).text;
        int textWidth = textRenderer.method_27525(text);
        int x = (width - textWidth) / 2;
        int y = height - this.yOffset - 20;

        RenderUtils.drawRect(x - 5, y - 5, x + textWidth + 5, y + 13, Theme.BKG, Theme.BKG, Theme.BKG, 0.9f);
        textRenderer.method_30883(matrices, text, x, y, 0xFFFFFF);
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    private static class Toast {
        private final class_2561 text;
        private int ticksLeft;

        private Toast(class_2561 text, int ticks) {
            this.text = text;
            this.ticksLeft = ticks;
        }
    }

}
