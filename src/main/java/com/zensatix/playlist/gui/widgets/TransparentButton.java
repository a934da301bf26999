/*
 * A button that paints its own flat background, an optional 8x8 icon and text. Colours come from
 * per-state fields, set one by one or in groups through setStyle. Each frame method_25394
 * recomputes hover, picks background and text colour by state (disabled, then focused, then
 * hovered, then default), and centres or left-aligns the content. HoverAction fires on the frame
 * the cursor first enters. The playlist screen's context-menu state is read every frame, so
 * PlaylistClient.instance must be ready before rendering.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public class TransparentButton extends class_4185 {
    private final class_310 mc;
    private RGBA defaultColor = new RGBA(Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT, 1);
    private RGBA hoveredColor = new RGBA(Theme.HOVER, Theme.HOVER, Theme.HOVER, 1);
    private RGBA activeColor = new RGBA(0.1f, 0.1f, 0.1f, 1);
    private int defaultTextColor = 0xFFFFFF;
    private int hoveredTextColor = 0xFFFFFF;
    private int activeTextColor = 0xFFFFFF;
    private int disabledTextColor = 0xAAAAAA;
    private int padding = 10;
    private TextAlignment textAlignment = TextAlignment.CENTERED;
    private DisplayMode displayMode = DisplayMode.TEXT_ONLY;
    /**
     * When true, hovering works even while the playlist screen's context menu is open.
     */
    public boolean forceHover = false;
    /**
     * Hover state from the previous frame, kept so HoverAction fires once on entry rather than on
     * every frame the cursor stays over the button.
     */
    private boolean lastFrameHovered = false;
    private HoverAction hoverAction;
    private class_2960 iconPath;
    public boolean isHalfHeight = false;
    /**
     * A disabled button keeps the default background, uses disabledTextColor and swallows clicks
     * without running the press action.
     */
    public boolean disabled = false;

    public TransparentButton(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
        this.mc = class_310.method_1551();
    }

    public void setDefaultColor(RGBA color) {
        this.defaultColor = color;
    }

    public void setHoveredColor(RGBA color) {
        this.hoveredColor = color;
    }

    public void setActiveColor(RGBA color) {
        this.activeColor = color;
    }

    public void setDefaultTextColor(int color) {
        this.defaultTextColor = color;
    }

    public void setHoveredTextColor(int color) {
        this.hoveredTextColor = color;
    }

    public void setActiveTextColor(int color) {
        this.activeTextColor = color;
    }

    public void setTextAlignment(TextAlignment alignment) {
        this.textAlignment = alignment;
    }

    public void setIcon(class_2960 iconPath) {
        this.iconPath = iconPath;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setStyle(ButtonStyle style) {
        // Each preset overwrites colours set earlier, so call setStyle before the individual
        // setters. DEFAULT and HIGH_CONTRAST leave activeColor as it was; TRANSPARENT makes every
        // background fully transparent.
        switch (style) {
            case DEFAULT -> {
                this.defaultColor = new RGBA(Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT);
                this.hoveredColor = new RGBA(Theme.HOVER, Theme.HOVER, Theme.HOVER);
                this.defaultTextColor = 0xFFFFFF;
                this.hoveredTextColor = 0xFFFFFF;
            }
            case TRANSPARENT -> {
                this.defaultColor = new RGBA(0,0,0,0);
                this.hoveredColor = new RGBA(0,0,0, 0);
                this.activeColor = new RGBA(0,0,0,0);
                this.defaultTextColor = 0xAAAAAA;
                this.hoveredTextColor = 0xFFFFFF;
            }
            case HIGH_CONTRAST -> {
                this.defaultColor = new RGBA(Theme.ELEMENT_HC, Theme.ELEMENT_HC, Theme.ELEMENT_HC, 1);
                this.hoveredColor = new RGBA(Theme.HOVER_HC, Theme.HOVER_HC, Theme.HOVER_HC, 1);
                this.defaultTextColor = 0xFFFFFF;
                this.hoveredTextColor = 0xFFFFFF;
            }
        }
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float partialTicks) {
        int x = this.method_46426();
        int y = this.method_46427();
        // Edges are half-open: a button at x 10 that is 50 wide counts columns 10 to 59 as
        // hovered.
        this.field_22762 = (this.forceHover || !PlaylistClient.instance.playlistScreenInstance.isContextMenuActive())
                && mouseX >= x && mouseY >= y && mouseX < x + this.field_22758 && mouseY < y + this.field_22759;
        if (this.field_22764) {
            // Fires only on the frame the hover begins, and only while the button is visible.
            if (this.field_22762 && !this.lastFrameHovered && this.hoverAction != null)
                this.hoverAction.onHover(this);
            RGBA color = this.disabled ? this.defaultColor : (this.method_25370() ? this.activeColor : (this.method_25367() ? this.hoveredColor : this.defaultColor));
            RenderUtils.drawRect(x, y, x + this.field_22758, y + this.field_22759, color.r, color.g, color.b, color.a);
            int drawX = x;
            // Centres 8-pixel-tall content vertically; a 20-high button gives y + 6.
            int drawY = y + (this.field_22759 - 8) / 2;
            if (this.textAlignment == TextAlignment.LEFT) {
                drawX += this.padding;
            } else {
                int contentLength = 0;
                if (this.displayMode == DisplayMode.ICON_AND_TEXT) {
                    contentLength = 8 + 5 + this.mc.field_1772.method_27525(this.method_25369());
                } else if (this.displayMode == DisplayMode.ICON_ONLY) {
                    contentLength = 8;
                } else if (this.displayMode == DisplayMode.TEXT_ONLY) {
                    contentLength = this.mc.field_1772.method_27525(this.method_25369());
                }
                // Uses integer halves: a 100-wide button with 40-pixel text starts the text at x +
                // 50 - 20 = x + 30. With ICON_AND_TEXT, the 8-pixel icon and 5-pixel gap are
                // counted in the width too.
                drawX = drawX + this.field_22758 / 2 - contentLength / 2;
            }
            int hex = this.disabled ? this.disabledTextColor : (this.method_25370() ? this.activeTextColor : (this.method_25367() ? this.hoveredTextColor : this.defaultTextColor));
            if (this.displayMode == DisplayMode.ICON_AND_TEXT || this.displayMode == DisplayMode.ICON_ONLY) {
                RenderSystem.setShader(class_757::method_34542);
                // The icon is tinted with the current text colour; 0xAAAAAA splits into 170/255,
                // about 0.67, for each channel.
                RenderSystem.setShaderColor(((hex & 0xFF0000) >> 16) / 255f, ((hex & 0xFF00) >> 8) / 255f, (hex & 0xFF) / 255f, 1f);
                RenderSystem.setShaderTexture(0, this.iconPath);
                // isHalfHeight changes the last size argument from 8 to 4.
                this.method_25290(matrices, drawX, drawY, 0,0, 8, 8, 8, this.isHalfHeight ? 4 : 8);
                // Resetting the colour and shader afterwards keeps the tint from leaking into the
                // text and any later draws.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                RenderSystem.setShader(class_757::method_34539);
                // The text follows the icon after the same 8 + 5 pixels used in the width sum.
                if (this.displayMode == DisplayMode.ICON_AND_TEXT) { drawX += 8 + 5; }
            }
            if (this.displayMode == DisplayMode.TEXT_ONLY || this.displayMode == DisplayMode.ICON_AND_TEXT)
                this.mc.field_1772.method_30883(matrices, this.method_25369(), drawX, drawY, hex);
        }
        // Updated even while the button is hidden, so showing it again under a cursor that has not
        // moved does not fire HoverAction.
        this.lastFrameHovered = this.field_22762;
    }

    /**
     * Moves the button before drawing, so a caller that positions it fresh each frame can reuse
     * one instance.
     */
    public void render(class_4587 matrices, int x, int y, int mouseX, int mouseY, float partialTicks) {
        this.method_46421(x);
        this.method_46419(y);
        this.method_25394(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && this.field_22764) {
            if (this.method_25351(button) && this.method_25361(mouseX, mouseY)) {
                // A disabled button still returns true, so the click stops here, but nothing else
                // runs.
                if (this.disabled) return true;
                this.method_25354(class_310.method_1551().method_1483());
                this.method_25348(mouseX, mouseY);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * TabSelector calls this every frame to set only the current tab's button to true.
     */
    public void overrideFocusedStatus(boolean newState) {
        this.method_25365(newState);
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    public void setHoverAction(HoverAction hoverAction) {
        this.hoverAction = hoverAction;
    }

    public enum TextAlignment {
        LEFT,
        CENTERED
    }

    public enum DisplayMode {
        TEXT_ONLY,
        ICON_ONLY,
        ICON_AND_TEXT
    }

    public enum ButtonStyle {
        DEFAULT,
        TRANSPARENT,
        HIGH_CONTRAST
    }

    public interface HoverAction {
        void onHover(TransparentButton button);
    }

}
