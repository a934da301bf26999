/*
 * A single-line editable text field. It draws its text and, while focused, a blinking cursor, and
 * it turns clicks, key presses and typed characters into cursor moves and edits. cursorPosition is
 * a character index into the text. draw turns it into a pixel offset only when cursorDrawDirty is
 * set, and the width is measured only when isDirty is set, so every edit path must raise both
 * flags. Text changes go through setText(String), which clamps the cursor, reports the string to
 * onTextUpdate and marks the sizes stale.
 */
package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.FluxHelper;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxUI;
import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.Focusable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.clickables.MouseButton;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

public class TextBox implements Element, Clickable, Focusable, KeyboardInputable {

    private final class_310 client;

    private final String id;
    private final Style style;
    private Element parent;
    /**
     * This also starts out as the shown text; getDefaultLabel returns it, and the box never puts
     * it back into text.
     */
    private class_2561 defaultLabel;
    private class_2561 text;
    private final Consumer<String> onTextUpdate;
    private final Runnable onFocus;
    private final Runnable onUnFocus;

    /**
     * Do we only accept numbers?
     */
    private boolean numbersOnly;

    /**
     * The maximum length of the text allowed in the text box. Cannot be changed.
     */
    private final int maxLength;

    /**
     * cursorPosition runs from 0 to the text length; cursorDrawX is its cached pixel offset from
     * the left edge, rebuilt in draw when cursorDrawDirty is set.
     */
    private boolean cursorDrawDirty = true;
    private int cursorPosition = 0;
    private int cursorDrawX = 0;
    private boolean isFocused = false;

    public TextBox(String id, class_2561 defaultLabel, Consumer<String> onTextUpdate, Runnable onFocus, Runnable onUnFocus, BoolProp numbersOnly, int maxLength) {
        this.id = id;
        this.defaultLabel = defaultLabel;
        this.text = defaultLabel;
        this.onTextUpdate = onTextUpdate;
        this.onFocus = onFocus;
        this.onUnFocus = onUnFocus;
        this.numbersOnly = numbersOnly.get();
        // A negative maximum means no limit.
        this.maxLength = maxLength < 0 ? Integer.MAX_VALUE : maxLength;

        this.style = FluxInstance.getInstance().getStyleOrDefault(id);

        this.client = FluxUI.getMinecraftClient().orElseThrow();
    }

    private boolean isDirty = true;

    private int memoX = 0;
    private int memoY = 0;
    private int memoW = 0;
    private int memoH = 0;

    @Override
    public void draw(class_4587 matrices, int x, int y, InheritedStyles inheritedStyles) {
        this.memoX = x;
        this.memoY = y;
        // memoW and memoH are refreshed before drawing so the cursor height and the hit box match
        // the current text.
        if (this.isDirty) {
            this.getWidth();
            this.getHeight();
        }

        SolidColor foregroundColor = this.style.getForegroundColor().orElse(inheritedStyles.getForegroundColor());
        int hex = foregroundColor.getColor().hex();
        // Alpha channel from the inherited opacity, kept above a small minimum
        int mixedOpacity = Math.round(inheritedStyles.getOpacity() * 0xFF) << 24;
        mixedOpacity = (int) Math.max(Integer.toUnsignedLong(mixedOpacity), 0x10000000L);

        this.client.field_1772.method_30883(matrices, this.text, this.memoX, this.memoY, hex + mixedOpacity);

        if (this.cursorDrawDirty) {
            this.cursorDrawDirty = false;

            // The width of the characters before the cursor gives the cursor's offset; for
            // example, cursor 2 in "abc" measures "ab".
            String cutText = this.text.getString().substring(0, this.cursorPosition);
            this.cursorDrawX = this.client.field_1772.method_1727(cutText);
        }

        // Blinking cursor
        if (this.isFocused && (this.framesDrawn / 60) % 2 == 0) {
            // framesDrawn / 60 alternates every 60 draws: frames 0-59 show the cursor, 60-119 hide
            // it, and so on. The cursor is 1 pixel wide and memoH tall.
            FluxHelper.drawRectangle(matrices, this.memoX + this.cursorDrawX, y, 1, this.memoH, 0.8F, 0.8F, 0.8F, 0.8F);
        }
        // This counts draw calls, not time, so the blink rate follows the frame rate.
        this.framesDrawn++;
    }

    @Override
    public int getWidth() {
        if (!this.isDirty) return this.memoW;
        this.isDirty = false;
        // The width is one pixel more than the text, matching the 1-pixel cursor drawn after the
        // last character.
        return this.memoW = this.client.field_1772.method_27525(this.text) + 1;
    }

    @Override
    public int getHeight() {
        this.memoH = 8;
        return this.memoH;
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
        if (FluxHelper.isInside(x, y, this.memoX, this.memoY, this.memoW, this.memoH)) list.add(this);
        return list;
    }

    @Override
    public Optional<String> getId() {
        // Optional.of throws on null, so this element requires a non-null id.
        return Optional.of(this.id);
    }

    @Override
    public boolean interactable() {
        return true;
    }

    @Override
    public void onClick(MouseButton mouseButton, float x, float y) {
        if (x > this.memoX + this.memoW) {
            this.cursorPosition = this.text.getString().length();
            this.cursorDrawDirty = true;
            return;
        }
        if (x < this.memoX) {
            this.cursorPosition = 0;
            this.cursorDrawDirty = true;
            return;
        }

        // The loop walks character boundaries left to right and stops at the first whose measured
        // width reaches x. Within 2 pixels left of boundary i the cursor snaps to i - 1, otherwise
        // to i. With memoX 0 and boundary i at width 10, x = 7 picks i - 1 and x = 9 picks i. If
        // no boundary is reached, the cursor keeps its old position.
        for (int i = 0; i <= this.text.getString().length(); i++) {
            String truncatedString = this.text.method_10858(i);
            class_2561 truncatedText = class_2561.method_43470(truncatedString);
            int truncatedTextWidth = this.client.field_1772.method_27525(truncatedText);

            if (x <= this.memoX + truncatedTextWidth - 2) {
                this.cursorPosition = i - 1;
                this.cursorDrawDirty = true;
                break;
            }

            if (x <= this.memoX + truncatedTextWidth) {
                this.cursorPosition = i;
                this.cursorDrawDirty = true;
                break;
            }
        }
    }

    @Override
    public void onRelease(MouseButton mouseButton, float x, float y) {
    }

    @Override
    public void onHover(Supplier<Float> x, Supplier<Float> y) {

    }

    @Override
    public void onUnHover() {

    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public boolean isFocused() {
        return this.isFocused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.isFocused = focused;
    }

    @Override
    public void onFocus() {
        if (this.onFocus == null) return;
        this.onFocus.run();
    }

    @Override
    public void onUnFocus() {
        if (this.onUnFocus == null) return;
        this.onUnFocus.run();
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (!this.isFocused) return;

        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                String textAsString = this.text.getString();

                // There is nothing to delete before the cursor; returning here also skips the
                // isDirty update at the end.
                if (textAsString.length() < 1 || this.cursorPosition < 1) return;

                String firstSubSection = textAsString.substring(0, this.cursorPosition - 1);
                String secondSubSection = textAsString.substring(this.cursorPosition);
                String newString = firstSubSection + secondSubSection;
                // The cursor moves back before setText, so setText's clamp sees an index that
                // already fits. For example, "abc" with cursor 2 becomes "ac" with cursor 1.
                this.cursorPosition--;
                this.cursorDrawDirty = true;
                this.setText(newString);
            }
            case GLFW.GLFW_KEY_DELETE -> {
                String textAsString = this.text.getString();
                // Delete removes the character at the cursor, so the cursor stays put; at the end
                // of the text there is nothing to remove.
                if (textAsString.length() < 1 || this.cursorPosition >= textAsString.length()) return;
                String firstSubSection = textAsString.substring(0, this.cursorPosition);
                String secondSubSection = textAsString.substring(this.cursorPosition + 1);
                String newString = firstSubSection + secondSubSection;
                this.setText(newString);
            }
            case GLFW.GLFW_KEY_LEFT -> {
                // The arrow keys only move the cursor, clamped to 0 through the text length, and
                // leave the text unchanged.
                this.cursorPosition = Math.max(0, this.cursorPosition - 1);
                this.cursorDrawDirty = true;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                this.cursorPosition = Math.min(this.text.getString().length(), this.cursorPosition + 1);
                this.cursorDrawDirty = true;
            }
        }

        // Every other key reaches this line too, so any key press marks the width for remeasuring.
        this.isDirty = true;
    }

    @Override
    public void onCharPressed(char c) {
        if (!this.isFocused) return;

        // The check counts the current text, so a box already at maxLength accepts no more
        // characters.
        if (this.text.getString().length() >= this.maxLength) return;

        // In numbers-only mode only ASCII digits pass; signs and decimal points are rejected.
        if (this.numbersOnly && (c < '0' || c > '9')) return;

        String textAsString = this.text.getString();
        String firstSubSection = textAsString.substring(0, this.cursorPosition);
        String secondSubSection = textAsString.substring(this.cursorPosition);
        String newString = firstSubSection + c + secondSubSection;

        this.setText(newString);

        // The cursor is incremented after setText, whose clamp leaves the old index alone because
        // the text just grew. So "ab" with cursor 1 plus 'x' gives "axb" with cursor 2.
        this.cursorPosition++;
        this.cursorDrawDirty = true;
        this.isDirty = true;
    }

    private long framesDrawn = 0;

    /**
     * The key and character edits also arrive here, so onTextUpdate, which is called without a
     * null check, fires on every change.
     */
    public void setText(String newText) {
        this.text = class_2561.method_43470(newText);
        this.cursorPosition = Math.min(this.cursorPosition, newText.length());
        this.cursorDrawDirty = true;
        this.onTextUpdate.accept(newText);
        this.isDirty = true;
    }

    public String getText() {
        return this.text.getString();
    }

    public class_2561 getDefaultLabel() {
        return this.defaultLabel;
    }

}
