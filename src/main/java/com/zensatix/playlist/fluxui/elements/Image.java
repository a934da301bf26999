/*
 * Draws a texture, looked up from its source string, at a fixed width and height, and hit-tests
 * against that rectangle at the last drawn position. The texture id is resolved in the
 * constructor. draw resolves it again whenever TextureManager's update key no longer matches the
 * stored key, so the new id is used on the next draw without rebuilding the element. Drawing
 * enables alpha blending, tints by the inherited opacity and disables blending afterwards.
 */
package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.FluxHelper;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.ui.TextureManager;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class Image implements Element {

    private Element parent;
    private final String id;
    private final Style style;
    private final String source;
    private class_2960 sourceId;
    /**
     * This is the update key seen when sourceId was last resolved; a different key from
     * TextureManager means sourceId must be fetched again.
     */
    private UUID updateKey;
    private final int width;
    private final int height;

    public Image(String id, String source, int width, int height) {
        this.id = id;
        this.style = FluxInstance.getInstance().getStyleOrDefault(id);
        this.source = source;
        this.sourceId = FluxInstance.getInstance().getTexture(source);
        this.updateKey = TextureManager.INSTANCE.getUpdateKey();
        this.width = width;
        this.height = height;
    }

    /**
     * draw sets these and getElementsAt reads them; before the first draw the hit box sits at 0,0.
     */
    private int memoX = 0;
    private int memoY = 0;

    @Override
    public void draw(class_4587 matrices, int x, int y, InheritedStyles inheritedStyles) {
        this.memoX = x;
        this.memoY = y;

        // Refresh texture id if it needs to be updated
        if (!this.updateKey.equals(TextureManager.INSTANCE.getUpdateKey())) {
            this.sourceId = FluxInstance.getInstance().getTexture(this.source);
            this.updateKey = TextureManager.INSTANCE.getUpdateKey();
        }

        RenderSystem.enableBlend();
        // Colour is blended by source alpha, while the (ONE, ZERO) pair makes the resulting alpha
        // the source alpha alone.
        RenderSystem.blendFuncSeparate(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE,
                GlStateManager.class_4534.ZERO
        );
        // The inherited opacity scales the texture's alpha and leaves the colour channels at full
        // value.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, inheritedStyles.getOpacity());

        RenderSystem.setShaderTexture(0, this.sourceId);
        class_332.method_25290(matrices, x, y, 0.0F, 0.0F, this.width, this.height, this.width, this.height);
        RenderSystem.disableBlend();
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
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
        if (FluxHelper.isInside(x, y, this.memoX, this.memoY, this.width, this.height)) list.add(this);
        return list;
    }

    @Override
    public Optional<String> getId() {
        return Optional.ofNullable(this.id);
    }

}
