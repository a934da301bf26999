/*
 * Draws a single-line text input over a flat Theme.ELEMENT rectangle. It can add an 8x8 icon
 * tinted in the text color, a placeholder label, a blinking cursor and a selection box drawn with
 * a color logic op. The render method reads three values: lineScrollOffset and selectionEnd, which
 * the method_1884 override keeps in range whenever a position is set, and cursorCounter, which
 * rises on each method_1865 call. Text is drawn in two runs split at the cursor, so the cursor can
 * sit between them.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_757;

public class TransparentTextField extends class_342 {

    /**
     * Kept here as well as passed to the superclass; it is null until the superclass constructor
     * has returned, which method_1884 checks for.
     */
    private class_327 textRenderer;
    private class_2561 label;
    private boolean isEditable = true;
    /**
     * Colors are packed 0xRRGGBB ints. labelColor applies while the placeholder label shows;
     * otherwise isEditable picks between the other two.
     */
    private int labelColor = 11579568;
    private int editableColor = 16777215;
    private int uneditableColor = 11579568;
    /**
     * Index of the first character drawn; method_1884 keeps it within 0..text length.
     */
    private int lineScrollOffset;
    /**
     * Other end of the selection, clamped to 0..text length in method_1884; when it equals
     * method_1881 no selection box is drawn.
     */
    private int selectionEnd;
    /**
     * Raised once per method_1865 call and only read to time the cursor blink.
     */
    private int cursorCounter;
    private boolean enableBackgroundDrawing = true;
    /**
     * Only consulted when choosing the cursor style: at 64 or more characters the bar cursor is
     * used.
     */
    private int maxLength = 64;

    private class_2960 iconPath;

    public TransparentTextField(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
        super(textRenderer, x, y, width, height, label);
        this.textRenderer = textRenderer;
        this.label = label;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draws nothing unless method_1885 returns true.
        if (!this.method_1885()) return;

        int x = this.method_46426();
        int y = this.method_46427();

        // Draw text box
        {
            RenderUtils.drawRect(x, y, x + field_22758, y + field_22759, Theme.ELEMENT, Theme.ELEMENT, Theme.ELEMENT, 1f);
        }

        // The label stands in as placeholder only when method_25370 is false and the entered text
        // is empty.
        boolean showLabel = !method_25370() && this.method_1882().isEmpty();
        int textColor = showLabel ? this.labelColor : this.isEditable ? this.editableColor : this.uneditableColor;

        // Text color breakdown
        float r = ((textColor >> 16) & 0xFF) / 255.0f;
        // Example: 0xFF8000 gives r 1.0, g 128/255 ≈ 0.502 and b 0; these floats only tint the
        // icon.
        float g = ((textColor >> 8) & 0xFF) / 255.0f;
        float b = (textColor & 0xFF) / 255.0f;

        // Both positions are made relative to lineScrollOffset so they index into cutText; a
        // negative value means left of the visible run.
        int cursorLocation = this.method_1881() - lineScrollOffset;
        int selectionOffset = this.selectionEnd - lineScrollOffset;

        String text = showLabel ? label.getString() : method_1882();
        // The visible run is the text from the scroll offset, trimmed by method_27523 to the width
        // from method_1859, less 20 pixels when an icon takes room.
        String cutText = this.textRenderer.method_27523(text.substring(lineScrollOffset), this.method_1859() - (this.iconPath != null ? 20 : 0));

        boolean renderCursor = cursorLocation >= 0 && cursorLocation <= cutText.length();
        // Blink: cursorCounter values 0-5 show the cursor and 6-11 hide it, repeating every 12
        // calls.
        boolean showCursor = this.method_25370() && this.cursorCounter / 6 % 2 == 0 && renderCursor;

        int iconOffset = this.iconPath != null ? 20 : 0;
        // With background drawing the text is inset 4 pixels and centered vertically; for example,
        // a height of 20 puts textY at y + 6.
        int textX = (enableBackgroundDrawing ? x + 4 : x) + iconOffset;
        int textY = this.enableBackgroundDrawing ? y + (field_22759 - 8) / 2 : y;

        if (this.iconPath != null) {
            // The icon uses shader method_34542 and is tinted with the text color. The color and
            // shader are set back to white and method_34539 afterwards.
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderColor(r, g, b, 1);
            RenderSystem.setShaderTexture(0, this.iconPath);
            // The icon is drawn 16 pixels left of the text start, inside the 20-pixel gap that
            // iconOffset makes.
            this.method_25290(matrices, textX - 16, textY, 0, 0, 8, 8, 8, 8);
            RenderSystem.setShaderColor(1, 1, 1, 1);
            RenderSystem.setShader(class_757::method_34539);
        }


        int textEndX = textX;
        // Clamped so the substring used for the selection box stays within cutText.
        if (selectionOffset > cutText.length()) {
            selectionOffset = cutText.length();
        }

        if (!cutText.isEmpty()) {
            // The first run ends at the cursor. method_30881 returns the x where drawing stopped,
            // which becomes both the cursor x and the start of the second run.
            String fixedString = renderCursor ? cutText.substring(0, cursorLocation) : cutText;
            class_2561 fixedText;
            if (showLabel) {
                fixedText = class_2561.method_43470(fixedString).method_27692(class_124.field_1056);
            } else {
                fixedText = class_2561.method_43470(fixedString);
            }

            textEndX = this.textRenderer.method_30881(matrices, fixedText, textX, textY, textColor);
        }

        // The 1-pixel translucent bar is used when the cursor is before the end or the text has
        // reached maxLength; otherwise a "|" glyph is drawn.
        boolean showBlockCursor = this.method_1881() < this.method_1882().length() || this.method_1882().length() >= this.maxLength;
        int cursorX = textEndX;
        // A cursor outside the visible run is pinned to textX plus the widget width when it lies
        // past the run, and to textX when it lies before it.
        if (!renderCursor) {
            cursorX = cursorLocation > 0 ? textX + field_22758 : textX;
        } else if (showBlockCursor) {
            // Both the bar and the second run move back 1 pixel so the bar sits between the two
            // runs.
            cursorX = textEndX - 1;
            textEndX--;
        }
        if (!cutText.isEmpty() && renderCursor && cursorLocation < cutText.length()) {
            String fixedString = cutText.substring(cursorLocation);
            class_2561 fixedText;
            if (showLabel) {
                fixedText = class_2561.method_43470(fixedString).method_27692(class_124.field_1056);
            } else {
                fixedText = class_2561.method_43470(fixedString);
            }
            this.textRenderer.method_30881(matrices, fixedText, textEndX, textY, textColor);
        }

        if (showCursor) {
            if (showBlockCursor) {
                RenderUtils.drawRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.textRenderer.field_2000, 0f, 0f, 0f, .4f);
            } else {
                this.textRenderer.method_1720(matrices, "|", cursorX, textY, textColor);
            }
        }

        // The box spans from the cursor x to the width of cutText up to selectionOffset;
        // drawSelectionBox reorders and clamps the corners.
        if (selectionOffset != cursorLocation) {
            int selectionEndX = textX + this.textRenderer.method_1727(cutText.substring(0, selectionOffset));
            this.drawSelectionBox(cursorX, textY - 1, selectionEndX - 1, textY + 1 + this.textRenderer.field_2000);
        }
    }

    @Override
    public void method_1865() {
        super.method_1865();
        this.cursorCounter++;
    }

    @Override
    public void method_1884(int position) {
        super.method_1884(position);
        int length = this.method_1882().length();
        // selectionEnd follows the new position, clamped to 0..length; for example, position 15 in
        // 10 characters gives 10.
        this.selectionEnd = class_3532.method_15340(position, 0, length);
        // Skipped while textRenderer is unset, as during the superclass constructor; in that case
        // only selectionEnd changes.
        if (this.textRenderer != null) {
            if (this.lineScrollOffset > length) {
                this.lineScrollOffset = length;
            }
            int visibleWidth = this.method_1859() - (this.iconPath != null ? 20 : 0);
            String visibleText = this.textRenderer.method_27524(this.method_1882().substring(this.lineScrollOffset), visibleWidth, false);
            int visibleEnd = visibleText.length() + this.lineScrollOffset;
            if (this.selectionEnd == this.lineScrollOffset) {
                // When the selection sits exactly at the first visible character, the offset steps
                // back by the length method_27524 returns for the full content. The clamp below
                // turns any negative result into 0.
                this.lineScrollOffset -= this.textRenderer.method_27524(this.method_1882(), visibleWidth, true).length();
            }
            // Scrolls right just enough: with offset 0, 10 visible characters and selectionEnd 13,
            // the offset becomes 3.
            if (this.selectionEnd > visibleEnd) {
                this.lineScrollOffset += (this.selectionEnd - visibleEnd);
            } else if (this.selectionEnd <= this.lineScrollOffset) {
                // A selection at or before the offset becomes the new offset.
                this.lineScrollOffset -= (this.lineScrollOffset - this.selectionEnd);
            }
            this.lineScrollOffset = class_3532.method_15340(this.lineScrollOffset, 0, length);
        }
    }

    /**
     * Swaps values so that startX >= endX and startY >= endY, then clamps both x values to the
     * widget's right edge. It draws the quad with textures off through color logic op field_5110,
     * then restores white shader color, texturing and shader method_34544.
     */
    private void drawSelectionBox(int startX, int startY, int endX, int endY) {
        int x = this.method_46426();
        if (startX < endX) {
            int tempX = startX;
            startX = endX;
            endX = tempX;
        }
        if (startY < endY) {
            int tempY = startY;
            startY = endY;
            endY = tempY;
        }
        if (endX > x + field_22758) {
            endX = x + field_22758;
        }
        if (startX > x + field_22758) {
            startX = x + field_22758;
        }
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        RenderSystem.setShader(class_757::method_34539);
        RenderSystem.setShaderColor(0f, 0f, 255f, 255f);
        RenderSystem.disableTexture();
        RenderSystem.enableColorLogicOp();
        RenderSystem.logicOp(GlStateManager.class_1030.field_5110);
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
        buffer.method_22912(startX, endY, 0.0).method_1344();
        buffer.method_22912(endX, endY, 0.0).method_1344();
        buffer.method_22912(endX, startY, 0.0).method_1344();
        buffer.method_22912(startX, startY, 0.0).method_1344();
        tessellator.method_1350();
        RenderSystem.disableColorLogicOp();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableTexture();
        RenderSystem.setShader(class_757::method_34544);
    }

    public void setIcon(class_2960 iconPath) {
        this.iconPath = iconPath;
    }

    public void setLabel(class_2561 label) {
        this.label = label;
    }

}
