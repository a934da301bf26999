/*
 * Draws one line of styled text at the position it is given and answers hit tests against the box
 * it last occupied. draw records that position, getWidth measures the text once and caches it
 * until setText marks it dirty, and getHeight is fixed at 8. getElementsAt therefore only covers
 * the right area after a draw and the size calls have run.
 */
package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.FluxHelper;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxUI;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;

public class FText implements Element {

    private final String id;
    private class_2561 text;
    private Style style;
    private Element parent;

    private final class_310 client;

    public FText(String id, class_2561 text) {
        this.id = id;
        this.style = FluxInstance.getInstance().getStyleOrDefault(id);
        this.text = text;
        this.client = FluxUI.getMinecraftClient().orElseThrow();
    }

    public class_2561 getText() {
        return this.text;
    }

    /**
     * Marks the cached width stale, so the next getWidth call measures the new text.
     */
    public void setText(class_2561 newText) {
        this.text = newText;
        this.isDirty = true;
    }

    /**
     * True until the current text has been measured; getWidth clears it and setText sets it again.
     */
    private boolean isDirty = true;

    private int memoX = 0;
    private int memoY = 0;
    private int memoWidth = 0;
    private int memoHeight = 0;

    @Override
    public void draw(class_4587 matrices, int x, int y, InheritedStyles inheritedStyles) {
        // getElementsAt reads this position, since it has no other way to know where the text was
        // drawn.
        this.memoX = x;
        this.memoY = y;
        SolidColor foregroundColor = this.style.getForegroundColor().orElse(inheritedStyles.getForegroundColor());
        int hex = foregroundColor.getColor().hex();
        // Alpha channel from the inherited opacity, kept above a small minimum
        int mixedOpacity = Math.round(inheritedStyles.getOpacity() * 0xFF) << 24;
        // Example: opacity 1.0 gives 255 << 24, which is a negative int, so it is compared as
        // unsigned and stays 0xFF000000. Opacity 0 gives 0, which is raised to 0x10000000, so the
        // alpha byte is never below 0x10.
        mixedOpacity = (int) Math.max(Integer.toUnsignedLong(mixedOpacity), 0x10000000L);

        this.client.field_1772.method_30883(matrices, this.text, x, y, hex + mixedOpacity);
    }

    @Override
    public int getWidth() {
        if (!this.isDirty) return this.memoWidth;
        this.isDirty = false;
        return this.memoWidth = this.client.field_1772.method_27525(this.text);
    }

    @Override
    public int getHeight() {
        this.memoHeight = 8;
        return 8;
    }

    @Override
    public void setParent(Element parent) {
        this.parent = parent;
    }

    @Override
    public Optional<Element> getParent() {
        return Optional.ofNullable(this.parent);
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public ArrayList<Element> getElementsAt(int x, int y) {
        ArrayList<Element> list = new ArrayList<>();
        if (FluxHelper.isInside(x, y, this.memoX, this.memoY, this.memoWidth, this.memoHeight)) list.add(this);
        return list;
    }

    @Override
    public Optional<String> getId() {
        return Optional.ofNullable(this.id);
    }

}
