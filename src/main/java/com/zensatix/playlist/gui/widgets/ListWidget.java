/*
 * Abstract list of fixed-height rows between top and bottom, with selection, focus, hover
 * highlight, a scrollbar and arrow-key movement. Subclasses supply Entry objects and may draw
 * around the list in preRender and postRender. Each method_25394 call finds the hovered row, draws
 * the rows that fall inside the band, then draws a scrollbar thumb if there are more rows than
 * fit. scrollAmount is the content's pixel offset; setScrollAmount passes it through
 * class_3532.method_15350 with bounds 0 and getMaxScroll. Row positions and hit tests both derive
 * from it.
 */
package com.zensatix.playlist.gui.widgets;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public abstract class ListWidget<E extends ListWidget.Entry<E>> extends class_362 implements class_4068, class_6379 {
    protected final class_310 client;

    private final PlaylistScreen playlistScreen;

    protected final int itemHeight;
    /**
     * Entries in display order; an entry's index is its row number in getRowTop and
     * getEntryAtPosition.
     */
    private final List<E> children = new ArrayList<>();

    protected int width;
    protected int height;
    protected int top;
    protected int bottom;
    protected int right;
    protected int left;
    protected boolean centerListVertically = true;
    private double scrollAmount;
    private boolean renderSelection = true;
    private boolean renderHeader;
    /**
     * Reset by updateScrollingState on every click inside the list; while true, left-button drags
     * move the scroll position.
     */
    private boolean scrolling;
    /**
     * When false, method_25401 leaves the scroll position alone and returns false, so this list
     * does not consume the wheel event.
     */
    private boolean isScrollPermitted = true;
    /**
     * When true, a row is drawn as long as its top is not below bottom, so a partly visible last
     * row shows; otherwise a row must end at or above bottom.
     */
    private boolean renderBottomOffScreen = false;
    /**
     * Keyboard selection, kept apart from the focused child that a click sets. renderList
     * highlights the focused entry, not this one.
     */
    @Nullable
    private E selected;
    /**
     * Recomputed on every method_25394 call and read by renderList and method_37018.
     */
    @Nullable
    private E hoveredEntry;

    private RGBA itemHoverColor = new RGBA(Theme.HOVER_HC);
    private RGBA itemActiveColor = new RGBA(Theme.ACTIVE_HC);

    /**
     * left starts at 0 and right at width; setLeftPos moves both together. itemHeight must be
     * nonzero, because row lookup divides by it.
     */
    public ListWidget(class_310 minecraftClient, int width, int height, int top, int bottom, int itemHeight) {
        this.client = minecraftClient;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
        this.left = 0;
        this.right = this.left + width;

        this.playlistScreen = PlaylistClient.instance.playlistScreenInstance;

    }

    /**
     * Hook run at the start of every method_25394 call; it does nothing by default.
     */
    public void checkAndUpdateFocused() {}

    public int getRowWidth() {
        return this.width;
    }

    @Nullable
    public E getSelectedOrNull() {
        return this.selected;
    }

    public void setSelected(@Nullable E entry) {
        this.selected = entry;
    }

    @Nullable
    public E getFocused() {
        // Calls the superclass version explicitly, because method_25399 below is overridden to
        // call this method, and an unqualified call would recurse.
        return (E) (super.method_25399());
    }

    /**
     * Returns the backing list itself, so changes made through it show up in rendering and hit
     * tests.
     */
    public final List<E> method_25396() {
        return this.children;
    }

    protected final void clearEntries() {
        this.children.clear();
    }

    protected void replaceEntries(Collection<E> newEntries) {
        this.children.clear();
        this.children.addAll(newEntries);
    }

    protected E getEntry(int index) {
        return this.method_25396().get(index);
    }

    /**
     * The returned index is always the last one, because the entry is appended.
     */
    protected int addEntry(E entry) {
        this.children.add(entry);
        return this.children.size() - 1;
    }

    protected int getEntryCount() {
        return this.method_25396().size();
    }

    protected boolean isSelectedEntry(int index) {
        return Objects.equals(this.getSelectedOrNull(), this.method_25396().get(index));
    }

    @Nullable
    protected final E getEntryAtPosition(double x, double y) {
        int minX = this.left;
        int maxX = this.left + this.width;
        // offsetY is the pixel offset below top including scroll, and the row is offsetY /
        // itemHeight. For example, top 40, y 95, scroll 30 and itemHeight 20 give offsetY 85 and
        // row 4. Returns null outside left..left+width, above the list, or past the last entry.
        int offsetY = class_3532.method_15357(y - this.top) + (int) this.getScrollAmount();
        int row = offsetY / this.itemHeight;
        return x < minX || x > maxX || row < 0 || offsetY < 0 || row >= this.getEntryCount() ? null : this.method_25396().get(row);
    }

    /**
     * right is kept equal to left + width, so the scrollbar and the hit tests move together with
     * the list.
     */
    public void setLeftPos(int left) {
        this.left = left;
        this.right = left + this.width;
    }

    /**
     * Total content height in pixels; for example, 25 entries of 20 px give 500.
     */
    protected int getMaxPosition() {
        return this.getEntryCount() * this.itemHeight;
    }

    public void renderBottomOffScreen(boolean shouldRender) {
        renderBottomOffScreen = shouldRender;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {

        checkAndUpdateFocused();

        int rowLeft = this.getRowLeft();
        int scrolledTop = this.top + 4 - (int) this.getScrollAmount();
        // While the playlist screen reports an active context menu, no row counts as hovered.
        this.hoveredEntry = this.method_25405(mouseX, mouseY) && !PlaylistClient.instance.playlistScreenInstance.isContextMenuActive()
                ? this.getEntryAtPosition(mouseX, mouseY) : null;
        this.preRender(matrices, mouseX, mouseY, delta);
        this.renderList(matrices, rowLeft, scrolledTop, mouseX, mouseY, delta);
        this.postRender(matrices, mouseX, mouseY, delta);

        // Number of whole rows that fit. The scrollbar is drawn only when there are more entries
        // than this.
        int maxNumberListItems = (int) Math.floor((float) (this.bottom - this.top) / this.itemHeight);

        if (this.getEntryCount() != 0 && maxNumberListItems < this.getEntryCount()) {

            // Example: a 200 px area with 20 px rows and 25 entries fits 10 rows, so the thumb is
            // 200*10/25 = 80 px, maxScrollAmount is 500-200 = 300, and at scrollAmount 150 the
            // thumb starts 120*0.5 = 60 px below top.
            int scrollHeight = (int) ((this.bottom - this.top) * ((float) maxNumberListItems / this.getEntryCount()));
            int maxScrollAmount = this.getEntryCount() * this.itemHeight - (this.bottom - this.top);
            // The thumb offset is proportional to scrollAmount / maxScrollAmount, both over the
            // list area bottom - top.
            int curScrollAmount = (int) ((this.bottom - this.top - scrollHeight) * (this.scrollAmount / maxScrollAmount));

            RenderUtils.drawRect(this.right - 1, this.top + curScrollAmount, this.right, this.top + scrollHeight + curScrollAmount, 1f, 1f, 1f, 1f);

        }

    }

    protected void renderList(class_4587 matrices, int x, int y, int mouseX, int mouseY, float delta) {
        int entryCount = this.getEntryCount();
        for (int index = 0; index < entryCount; ++index) {
            int rowTop = this.getRowTop(index);
            // A row whose top has scrolled above the list is skipped entirely rather than clipped,
            // so a partly scrolled-off first row disappears.
            if (rowTop < this.top) continue;
            int rowBottom = rowTop + this.itemHeight;

            if (rowBottom < this.top || (this.renderBottomOffScreen ? rowTop > this.bottom : rowBottom > this.bottom)) continue;
            int rowHeight = this.itemHeight;
            E entry = this.getEntry(index);
            int rowLeft = this.left;
            int rowWidth = this.width;
            // An entry whose own context menu is open stays highlighted after the mouse moves
            // away.
            if (Objects.equals(this.hoveredEntry, entry) || entry.isSelfContextMenuOpen) {
                this.renderHovered(entry, matrices, rowLeft, rowTop, rowWidth, rowHeight);
            }
            // renderHovered draws nothing for the focused row, so only the active color fills it.
            if (Objects.equals(this.getFocused(), entry)) this.renderSelected(matrices, rowLeft, rowTop, rowWidth, rowHeight);
            // isMouseOver is passed as false for every row.
            entry.render(matrices, index, rowLeft, rowTop, rowWidth, rowHeight, mouseX, mouseY, false, delta);
        }
    }

    public void preRender(class_4587 matrices, int mouseX, int mouseY, float delta) {}

    public void postRender(class_4587 matrices, int mouseX, int mouseY, float delta) {}

    public void setHoveredColor(RGBA color) {
        this.itemHoverColor = color;
    }

    public void setSelectedColor(RGBA color) {
        this.itemActiveColor = color;
    }

    public void renderHovered(ListWidget.Entry<E> entry, class_4587 matrices, int x, int y, int width, int height) {

        if (!Objects.equals(this.getFocused(), entry)) RenderUtils.drawRect(x, y, x + width, y + height, itemHoverColor.r, itemHoverColor.g, itemHoverColor.b, itemHoverColor.a);

    }

    public void renderSelected(class_4587 matrices, int x, int y, int width, int height) {

        RenderUtils.drawRect(x, y, x + width, y + height, itemActiveColor.r, itemActiveColor.g, itemActiveColor.b, itemActiveColor.a);

    }

    /**
     * Scrolls so that a row of margin stays on each side. Example: top 40, itemHeight 20 and
     * rowTop 50 give 50-40-4-20 = -14, so it scrolls up 14. With bottom 240 and rowTop 220,
     * 240-220-40 = -20, so it scrolls down 20. setScrollAmount bounds both moves.
     */
    protected void ensureVisible(E entry) {
        int rowTop = this.getRowTop(this.method_25396().indexOf(entry));
        int margin = rowTop - this.top - 4 - this.itemHeight;
        if (margin < 0) this.scroll(margin);
        if ((margin = this.bottom - rowTop - this.itemHeight - this.itemHeight) < 0) this.scroll(-margin);
    }

    private void scroll(int amount) {
        this.setScrollAmount(this.getScrollAmount() + amount);
    }

    public double getScrollAmount() {
        return this.scrollAmount;
    }

    public void setScrollAmount(double amount) {
        this.scrollAmount = class_3532.method_15350(amount, 0.0, this.getMaxScroll());
    }

    /**
     * Zero when the content fits, so short lists cannot scroll; 500 px of rows in a 200 px area
     * allow 300.
     */
    public int getMaxScroll() {
        return Math.max(0, this.getMaxPosition() - (this.bottom - this.top));
    }

    protected boolean updateScrollingState(double mouseX, double mouseY, int button) {
        // Needs the left button within 2 px of right, strictly between top and bottom.
        // method_25402 first requires the point to be within left..right, so only right-2..right
        // can actually start a drag.
        this.scrolling = button == 0 && mouseX >= this.right - 2 && mouseX < this.right + 2 && mouseY > this.top && mouseY < this.bottom;
        return this.scrolling;
    }

    protected int getScrollbarPositionX() {
        return this.right - 1;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.method_25405(mouseX, mouseY)) return false;
        if (this.updateScrollingState(mouseX, mouseY, button)) return true;

        E entry = this.getEntryAtPosition(mouseX, mouseY);
        // The entry decides whether it takes the click. Only then is it focused,
        // method_25398(true) called and the click sound played through client.method_1483().
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            this.method_25398(true);
            this.client.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
            return true;
        }

        // Always false here, because a true scrolling state already returned above.
        return this.scrolling;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The release goes only to the focused entry, wherever the cursor is, and is never
        // reported as consumed.
        if (this.getFocused() != null) this.getFocused().method_25406(mouseX, mouseY, button);

        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // The superclass gets the drag first; scrollbar dragging runs only when it declines.
        if (super.method_25403(mouseX, mouseY, button, deltaX, deltaY)) return true;

        if (button == 0 && this.scrolling) {
            // Dragging above or below the list jumps straight to the start or the end.
            if (mouseY < this.top) this.setScrollAmount(0.0);
            else if (mouseY > this.bottom) this.setScrollAmount(this.getMaxScroll());
            else {
                // Math.max(1, ...) keeps the ratio positive when nothing can scroll;
                // setScrollAmount then pins the result at 0.
                double maxScroll = Math.max(1, this.getMaxScroll());
                int listHeight = this.bottom - this.top;
                // Thumb length is listHeight*listHeight / content height, clamped to
                // 32..listHeight-8. scrollPerPixel turns mouse pixels into scroll pixels, at least
                // 1:1. For example, listHeight 200 and content 500 give thumb 80 and scrollPerPixel
                // = 300 / 120 = 2.5, so a 10 px drag scrolls 25.
                int thumbHeight = class_3532.method_15340((int) ((float) (listHeight * listHeight) / this.getMaxPosition()), 32, listHeight - 8);
                double scrollPerPixel = Math.max(1.0, maxScroll / (listHeight - thumbHeight));
                this.setScrollAmount(this.getScrollAmount() + (deltaY * scrollPerPixel));
            }
            return true;
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // One wheel step (amount 1) moves a third of a row, about 6.67 px for 20 px rows. A
        // positive amount scrolls toward the top.
        if (isScrollPermitted) this.setScrollAmount(this.getScrollAmount() - amount * this.itemHeight / 3.0);
        else return false;
        return true;
    }

    public void permitScroll(boolean scrollPermitted) {
        isScrollPermitted = scrollPermitted;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Up and Down are consumed even when the selection cannot move.
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            this.moveSelection(MoveDirection.DOWN);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_UP) {
            this.moveSelection(MoveDirection.UP);
            return true;
        }
        return false;
    }

    protected void moveSelection(MoveDirection direction) {
        this.moveSelectionIf(direction, entry -> true);
    }

    protected void moveSelectionIf(MoveDirection direction, Predicate<E> predicate) {
        int next;
        int step = direction == MoveDirection.UP ? -1 : 1;
        if (!this.method_25396().isEmpty()) {
            // Steps from the selected index, clamped to the list ends. It stops at the first entry
            // passing the predicate, or when clamping leaves the index unchanged at an end. With
            // nothing selected, indexOf gives -1, so either direction selects index 0.
            for (int current = this.method_25396().indexOf(this.getSelectedOrNull()); current != (next = class_3532.method_15340(current + step, 0, this.getEntryCount() - 1)); current = next) {
                E entry = this.method_25396().get(next);
                if (!predicate.test(entry)) continue;
                this.setSelected(entry);
                // Only the selection changes and is scrolled into view; focus stays where it was.
                this.ensureVisible(entry);
                break;
            }
        }
    }

    /**
     * Bounds are inclusive on all four sides. getEntryAtPosition has no bottom limit of its own,
     * so clicks and hover depend on this test to ignore points below the list.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= this.top && mouseY <= this.bottom && mouseX >= this.left && mouseX <= this.left + this.width;
    }

    public int getRowLeft() {
        return this.left;
    }

    public int getRowRight() {
        return this.getRowLeft() + this.getRowWidth();
    }

    /**
     * Example: top 40, scroll 30 and itemHeight 20 put row 3 at 40-30+60 = 70.
     */
    protected int getRowTop(int index) {
        return this.top - (int) this.getScrollAmount() + index * this.itemHeight;
    }

    private int getRowBottom(int index) {
        return this.getRowTop(index) + this.itemHeight;
    }

    @Override
    public class_6379.class_6380 method_37018() {
        // The result reflects hoveredEntry as computed by the last method_25394 call.
        if (this.hoveredEntry != null) return class_6379.class_6380.field_33785;
        return class_6379.class_6380.field_33784;
    }

    protected E remove(int index) {
        E entry = this.children.get(index);
        // An index out of range throws; null is returned only if the removal itself fails.
        return removeEntry(this.children.get(index)) ? entry : null;
    }

    protected boolean removeEntry(E entry) {
        boolean removed = this.children.remove(entry);
        // The selection is cleared when it is the removed entry, compared by identity. The focused
        // child is left unchanged.
        if (removed && entry == this.getSelectedOrNull()) this.setSelected(null);
        return removed;
    }

    @Nullable
    protected E getHoveredEntry() {
        return this.hoveredEntry;
    }

    @Override
    @Nullable
    public class_364 method_25399() {
        return this.getFocused();
    }

    @Environment(value=EnvType.CLIENT)
    public static abstract class Entry<E extends Entry<E>> implements class_364 {

        /**
         * method_25405 reads this, so it must be assigned before hit tests on the entry.
         */
        @Deprecated
        ListWidget parentList;
        /**
         * While true, renderList draws this row highlighted whether or not it is hovered.
         */
        public boolean isSelfContextMenuOpen = false;

        public abstract void render(class_4587 matrices, int index, int x, int y, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isMouseOver, float tickDelta);

        /**
         * The entry counts as under the mouse only when the parent's hit test at that point
         * returns this very entry, so the list's x bounds and row layout decide the result.
         */
        public boolean method_25405(double mouseX, double mouseY) {
            return Objects.equals(parentList.getEntryAtPosition(mouseX, mouseY), this);
        }

    }

    protected static enum MoveDirection {
        UP, DOWN;
    }

}
