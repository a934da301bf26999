/*
 * Lays out child elements in a row or column, paints a background behind them and routes mouse,
 * scroll, focus and keyboard events to optional handlers. draw does the work: it applies
 * translation and scale, sets the main-axis cursor from padding and content spacing, and picks one
 * placement lambda for the layout direction. It then aligns each child on the secondary axis and,
 * for a vertical container with an id whose content overflows, paints a scrollbar. getWidth and
 * getHeight resolve the style's Sizing against the parent, with autoWidth and autoHeight as
 * fallback, and store results in memo fields. getElementsAt and the reversed layouts read those
 * memo fields, so hit-testing reflects the last draw.
 */
package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.FluxHelper;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.backgrounddrawer.BackgroundDrawer;
import com.zensatix.playlist.fluxui.backgrounddrawer.BackgroundDrawers;
import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.Focusable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.clickables.MouseButton;
import com.zensatix.playlist.fluxui.clickables.Scrollable;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.ColorStyle;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.fluxui.style.container.Alignment;
import com.zensatix.playlist.fluxui.style.container.ContentSpacing;
import com.zensatix.playlist.fluxui.style.container.LayoutDirection;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.class_4587;

public class Container implements Element, Clickable, Scrollable, Focusable, KeyboardInputable {

    private final FluxInstance fluxInstance = FluxInstance.getInstance();
    /**
     * Shared helper that runs the scrollbar fade timeouts and produces the linear opacity
     * transition read in draw.
     */
    private final TransitionHelper transitionHelper = fluxInstance.getTransitionHelper();

    private String id;
    private Element parent;
    private Style style;
    private final BackgroundDrawer backgroundDrawer;

    private final ArrayList<Element> children = new ArrayList<>();

    private boolean isScrollable = false;
    /**
     * Pixels the vertical content is scrolled down; the VERTICAL drawer subtracts it from each
     * child's y. onScroll clamps it, and draw resets it to 0 when the content fits.
     */
    private int scrollOffset = 0;
    /**
     * Handle returned by setTimeout, kept so resetScrollbarHideTimeout can cancel the pending fade
     * before scheduling a new one.
     */
    private UUID scrollHideTimeout;
    /**
     * Evaluated once per draw for the scrollbar alpha; resetScrollbarHideTimeout replaces it with
     * a fixed 0.8 and later with a fading transition.
     */
    private Supplier<Float> scrollbarOpacity = () -> 0.9f;

    private boolean isWidthDirty = true;
    private boolean isHeightDirty = true;
    /**
     * memoX and memoY hold the translated position from the last draw; memoWidth and memoHeight
     * hold the last results of getWidth and getHeight.
     */
    private int memoX = 0;
    private int memoY = 0;
    private int memoWidth = 0;
    private int memoHeight = 0;

    private boolean interactable = false;
    private ClickHandler onClickHandler;
    private ClickHandler onReleaseHandler;
    private HoverHandler onHoverHandler;
    private UnHoverHandler onUnHoverHandler;
    private boolean focusable = false;
    private boolean focused = false;

    private final Runnable onFocus;
    private final Runnable onUnFocus;
    private final KeyboardHandler keyboardHandler;
    private final CharacterHandler characterHandler;

    /**
     * Uses the given style directly and leaves id null, so draw never runs scroll detection for
     * such a container. Here only a click handler or focusability sets interactable, and the
     * scrollbar timeout is not started.
     */
    public Container(Style style, ClickHandler onClickHandler, HoverHandler onHoverHandler, UnHoverHandler onUnHoverHandler, KeyboardHandler keyboardHandler, CharacterHandler characterHandler, boolean focusable, Runnable onFocus, Runnable onUnFocus) {
        this.style = style;
        this.onClickHandler = onClickHandler;
        this.onHoverHandler = onHoverHandler;
        this.onUnHoverHandler = onUnHoverHandler;
        this.keyboardHandler = keyboardHandler;
        this.characterHandler = characterHandler;
        this.focusable = focusable;
        this.onFocus = onFocus;
        this.onUnFocus = onUnFocus;
        this.backgroundDrawer = BackgroundDrawers.SOLID;

        if (onClickHandler != null || focusable) this.interactable = true;
    }

    /**
     * Looks up the style registered for the id and starts the scrollbar fade timeout. A click
     * handler, a hover handler or focusability makes the container interactable.
     */
    public Container(String id, ClickHandler onClickHandler, HoverHandler onHoverHandler, UnHoverHandler onUnHoverHandler, KeyboardHandler keyboardHandler, CharacterHandler characterHandler, boolean focusable, Runnable onFocus, Runnable onUnFocus) {
        this.id = id;
        this.style = FluxInstance.getInstance().getStyleOrDefault(id);
        this.onClickHandler = onClickHandler;
        this.onHoverHandler = onHoverHandler;
        this.onUnHoverHandler = onUnHoverHandler;
        this.keyboardHandler = keyboardHandler;
        this.characterHandler = characterHandler;
        this.focusable = focusable;
        this.onFocus = onFocus;
        this.onUnFocus = onUnFocus;
        this.backgroundDrawer = BackgroundDrawers.SOLID;

        resetScrollbarHideTimeout();

        if (onClickHandler != null || onHoverHandler != null || focusable) this.interactable = true;
    }

    @Override
    public void draw(class_4587 matrices, int x, int y, InheritedStyles inheritedStyles) {
        // Translate
        x += style.getTranslationX();
        y += style.getTranslationY();
        this.memoX = x;
        this.memoY = y;
        this.isWidthDirty = true;
        this.isHeightDirty = true;

        // Scale
        matrices.method_22903();
        matrices.method_22905(style.getScaleX(), style.getScaleY(), 1);
        // Inverse scale factors. Screen positions are multiplied by these so they land where
        // intended once the matrix scales them: with scale 2, a target x of 100 is passed as 50.
        float xOffset = 1 / style.getScaleX();
        float yOffset = 1 / style.getScaleY();

        // Shifts the origin so scaling happens around the centre. For x=10, width 100 and scaleX
        // 0.5, originX = 10 + 100*0.5/2 = 35; realX = 2*35 = 70, which the 0.5 scale draws at 35.
        int originX = (int) (x + getWidth() * (1 - style.getScaleX()) / 2);
        int originY = (int) (y + getHeight() * (1 - style.getScaleY()) / 2);
        int realX = (int) (xOffset * originX);
        int realY = (int) (yOffset * originY);

        // Styles handed to the background, every child and the scrollbar. The scrollbar step
        // changes this object's border radius only after all children are drawn.
        InheritedStyles childStyles = inheritedStyles.passDown(style);

        // Draw background
        if (this.backgroundDrawer != null) {
            // The background is painted before any child, so children appear on top of it.
            ColorStyle backgroundColor = style.getBackgroundColor();
            this.backgroundDrawer.draw(matrices, realX, realY, this.getWidth(), this.getHeight(), childStyles, backgroundColor);
        }

        // Set-up for element drawing
        LayoutDirection layoutDirection = style.getLayoutDirection();
        ContentSpacing contentSpacing = style.getContentSpacing();

        // AtomicInteger lets the placement lambdas below advance a shared cursor, since lambdas
        // can only capture effectively final locals.
        AtomicInteger mainAxisPos = new AtomicInteger(0);
        AtomicInteger secondaryAxisPos = new AtomicInteger(0);
        int contentGap = 0;

        // The main cursor starts at the padding of the edge the layout grows from. Reversed
        // directions start at the right or bottom padding because they measure from the far edge.
        switch (layoutDirection) {
            case HORIZONTAL -> {
                mainAxisPos.addAndGet(style.getPaddingLeft());
                secondaryAxisPos.addAndGet(style.getPaddingTop());
            }
            case HORIZONTAL_REVERSED -> {
                mainAxisPos.addAndGet(style.getPaddingRight());
                secondaryAxisPos.addAndGet(style.getPaddingTop());
            }
            case VERTICAL -> {
                mainAxisPos.addAndGet(style.getPaddingTop());
                secondaryAxisPos.addAndGet(style.getPaddingLeft());
            }
            case VERTICAL_REVERSED -> {
                mainAxisPos.addAndGet(style.getPaddingBottom());
                secondaryAxisPos.addAndGet(style.getPaddingLeft());
            }
        }

        int childrenMainDimension = 0;
        int containerMainDimension = 0;
        int containerSecondaryDimension = 0;

        switch (layoutDirection) {
            case HORIZONTAL, HORIZONTAL_REVERSED -> {
                childrenMainDimension = getChildrenCombinedWidth();
                containerMainDimension = getViewportInternalWidth();
                containerSecondaryDimension = getViewportInternalHeight();
            }
            case VERTICAL, VERTICAL_REVERSED -> {
                childrenMainDimension = getChildrenCombinedHeight();
                containerMainDimension = getViewportInternalHeight();
                containerSecondaryDimension = getViewportInternalWidth();
            }
        }
        // Negative when the children overflow the viewport; the spaced modes then produce negative
        // gaps.
        int remainingSpace = containerMainDimension - childrenMainDimension;
        int amountChildren = this.children.size();

        // With a viewport of 100 and three children of 20 each, remaining space is 40.
        // SPACED_BETWEEN gives a gap of 20. SPACED_AROUND gives spacing round(13.33) = 13 with a
        // lead of round(6.5) = 7. SPACED_EVENLY gives 40/4 = 10 as both lead and gap. Only
        // ADJACENT uses the style's gap value.
        switch (contentSpacing) {
            case ADJACENT -> contentGap = style.getGap();
            case SPACED_BETWEEN -> {
                // With fewer than two children there are no gaps, and the gap stays 0, which also
                // avoids dividing by zero.
                if (amountChildren < 2) break;
                contentGap = remainingSpace / (this.children.size() - 1);
            }
            case SPACED_AROUND -> {
                // Returning early for zero children avoids dividing by zero; SPACED_EVENLY divides
                // by size + 1, so it needs no such check.
                if (amountChildren == 0) break;
                int spacing = Math.round((float) remainingSpace / (this.children.size()));
                mainAxisPos.addAndGet(Math.round((float) spacing / 2));
                contentGap = spacing;
            }
            case SPACED_EVENLY -> {
                int spacing = remainingSpace / (this.children.size() + 1);
                mainAxisPos.addAndGet(spacing);
                contentGap = spacing;
            }
        }

        // Set up element drawing method
        ElementDrawer elementDrawer = (e, secondaryOffset) -> {}; // Default no-operation drawer

        int paddingTop = style.getPaddingTop();

        switch (layoutDirection) {
            case HORIZONTAL -> elementDrawer = (e, secondaryOffset) -> {
                int drawX = originX + mainAxisPos.get();
                int drawY = originY + secondaryAxisPos.get() + secondaryOffset;
                e.draw(matrices, (int) (drawX * xOffset), (int) (drawY * yOffset), childStyles);
                // The cursor is in screen space, so it advances by the child's width times this
                // container's scale.
                mainAxisPos.addAndGet((int) (e.getWidth() * style.getScaleX()));
            };
            case HORIZONTAL_REVERSED -> elementDrawer = (e, secondaryOffset) -> {
                // Places the child's right edge at memoWidth minus the cursor, filling from the
                // right. memoWidth was refreshed by the getWidth calls earlier in this draw.
                int drawX = originX + memoWidth - mainAxisPos.get() - e.getWidth();
                int drawY = originY + secondaryAxisPos.get() + secondaryOffset;
                e.draw(matrices, (int) (drawX * xOffset), (int) (drawY * yOffset), childStyles);
                mainAxisPos.addAndGet((int) (e.getWidth() * style.getScaleX()));
            };
            case VERTICAL -> elementDrawer = (e, secondaryOffset) -> {
                int drawX = originX + secondaryAxisPos.get() + secondaryOffset;
                // VERTICAL is the only direction that applies scrollOffset and clips to the
                // viewport.
                int drawY = originY + mainAxisPos.get() - scrollOffset;

                int scaledDrawX = (int) (drawX * xOffset);
                int scaledDrawY = (int) (drawY * yOffset);

                // Scrollable checks to know when to ignore drawing because out of bounds
                int elementHeight = e.getHeight();
                // A child is drawn only if it lies fully between the top padding and the bottom of
                // the viewport, so partly visible children are skipped whole. The cursor still
                // advances for skipped children, keeping later positions correct.
                boolean insideBottomBound = scaledDrawY + elementHeight * yOffset <= realY + (paddingTop + getViewportInternalHeight()) * yOffset;
                boolean insideTopBound = scaledDrawY >= realY + paddingTop * yOffset;
                if (insideBottomBound && insideTopBound) e.draw(matrices, scaledDrawX, scaledDrawY, childStyles);

                mainAxisPos.addAndGet((int) (e.getHeight() * style.getScaleY()));
            };
            case VERTICAL_REVERSED -> elementDrawer = (e, secondaryOffset) -> {
                int drawX = originX + secondaryAxisPos.get() + secondaryOffset;
                // Stacks children upward from the bottom edge, using memoHeight from this draw's
                // getHeight calls.
                int drawY = originY + memoHeight - mainAxisPos.get() - e.getHeight();
                e.draw(matrices, (int) (drawX * xOffset), (int) (drawY * yOffset), childStyles);
                mainAxisPos.addAndGet((int) (e.getHeight() * style.getScaleY()));
            };
        }

        // Draw all elements and increment position for the next element
        for (Element e : children) {
            int secondaryAxisElementOffset = 0;
            int childSecondaryDimension = 0;
            switch (layoutDirection) {
                case HORIZONTAL, HORIZONTAL_REVERSED -> childSecondaryDimension = e.getHeight();
                case VERTICAL, VERTICAL_REVERSED -> childSecondaryDimension = e.getWidth();
            }
            // A child's own alignment overrides the container's content alignment. Only CENTER and
            // END move the child; any other value keeps offset 0. For CENTER with a secondary size
            // of 50 and a child of 21, the offset is round(14.5) = 15.
            Alignment elementAlignment = e.getStyle().getSelfAlignment().orElse(this.style.getContentAlignment());
            switch (elementAlignment) {
                case CENTER ->
                        secondaryAxisElementOffset = Math.round(((containerSecondaryDimension - childSecondaryDimension) / 2.0f));
                case END -> secondaryAxisElementOffset = containerSecondaryDimension - childSecondaryDimension;
            }

            elementDrawer.draw(e, secondaryAxisElementOffset);
            // The gap is added after every child, including the last, which has no effect on
            // drawing.
            mainAxisPos.addAndGet(contentGap);
        }

        // Set if element is scrollable
        if (layoutDirection == LayoutDirection.VERTICAL && id != null) {
            int internalHeight = autoHeight() - style.getPaddingTop() - style.getPaddingBottom();
            isScrollable = internalHeight > getViewportInternalHeight();
            if (!isScrollable) this.scrollOffset = 0;
        }

        // Draw scrollbar
        if (isScrollable) {
            childStyles.setBorderRadius(0);
            // The thumb is proportional to the visible share: viewport 100 and content 400 give
            // 25. Its offset scales scrollOffset over the overflow, so an offset of 150 of 300
            // puts it 37 pixels down. It is drawn 1 pixel wide, 3 pixels in from the inner right
            // edge.
            int scrollBarHeight = (int) (((double) getViewportInternalHeight() / getTotalInternalHeight()) * getViewportInternalHeight());
            int scrollBarOffset = (int) ((getViewportInternalHeight() - scrollBarHeight) * ((double) scrollOffset / (getTotalInternalHeight() - getViewportInternalHeight())));
            int scrollBarY = (int) ((originY + style.getPaddingTop()) * yOffset) + scrollBarOffset + 1;
            int scrollBarX = (int) ((originX + style.getPaddingLeft()) * xOffset) + getViewportInternalWidth() - 3;
            BackgroundDrawers.SOLID.draw(matrices, scrollBarX, scrollBarY, 1, scrollBarHeight, childStyles, SolidColor.create(Color.create(1f, 1f, 1f, scrollbarOpacity.get())));
        }
        matrices.method_22909();
    }

    @Override
    public Optional<String> getId() {
        // Empty for containers built with an explicit style and never given an id.
        return Optional.ofNullable(id);
    }

    public void setId(String id) {
        this.id = id;
        // Replaces the current style, including one passed to the first constructor, with the
        // style registered for the new id.
        this.style = fluxInstance.getStyleOrDefault(id);
    }

    @Override
    public int getWidth() {
        Sizing dimensionWidth = style.getWidth();

        // Recomputed on every call. The Sizing gets the parent and autoWidth as a fallback, so a
        // call can recurse through all descendants.
        this.memoWidth = dimensionWidth.calculate(Sizing.Dimension.WIDTH, parent, this::autoWidth);
        this.isWidthDirty = false;

        return this.memoWidth;
    }

    @Override
    public int getHeight() {
        Sizing dimensionHeight = style.getHeight();

        this.memoHeight = dimensionHeight.calculate(Sizing.Dimension.HEIGHT, parent, this::autoHeight);
        Sizing dimensionMaxHeight = style.getMaxHeight();

        // Take minimum between the calculated size & maxHeight sizing
        if (dimensionMaxHeight.getSizingType() != Sizing.SizingType.AUTO) {
            int maxHeight = dimensionMaxHeight.calculate(Sizing.Dimension.HEIGHT, parent, this::autoHeight);
            this.memoHeight = Math.min(this.memoHeight, maxHeight);
        }

        this.isHeightDirty = false;

        return this.memoHeight;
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
        ArrayList<Element> elements = new ArrayList<>();

        if (FluxHelper.isInside(x, y, memoX, memoY, memoWidth, memoHeight)) {
            elements.add(this);
            this.children.forEach((child) -> elements.addAll(child.getElementsAt(x, y)));
        }

        return elements;
    }

    // Clickable interface methods
    @Override
    public boolean interactable() {
        return this.interactable;
    }

    @Override
    public void onClick(MouseButton mouseButton, float x, float y) {
        if (this.onClickHandler != null) this.onClickHandler.handle(this, mouseButton, x, y);
    }

    @Override
    public void onRelease(MouseButton mouseButton, float x, float y) {
        // The release handler can only be set through setOnReleaseHandler; neither constructor
        // takes one.
        if (this.onReleaseHandler != null) this.onReleaseHandler.handle(this, mouseButton, x, y);
    }

    @Override
    public void onHover(Supplier<Float> x, Supplier<Float> y) {
        if (this.onHoverHandler != null) this.onHoverHandler.handle(this, x, y);
    }

    @Override
    public void onUnHover() {
        if (this.onUnHoverHandler != null) this.onUnHoverHandler.handle(this);
    }

    // Container methods
    public Container addChild(Element e) {
        // Setting the parent first lets the child resolve relative sizing against this container.
        // Returns this for chaining.
        e.setParent(this);
        this.children.add(e);
        this.isWidthDirty = true;
        this.isHeightDirty = true;
        return this;
    }

    public Container insertChildAfter(int pos, Element e) {
        e.setParent(this);
        this.isWidthDirty = true;
        this.isHeightDirty = true;
        // Inserts at pos + 1, so pos -1 inserts at the front; ArrayList.add throws
        // IndexOutOfBoundsException when pos + 1 exceeds the size.
        this.children.add(pos + 1, e);
        return this;
    }

    public void removeAllChildren() {
        this.children.clear();
        this.isWidthDirty = true;
        this.isHeightDirty = true;
    }

    public void removeChildAt(int pos) {
        // An out-of-range index is ignored silently rather than throwing.
        if (pos < 0 || pos >= this.children.size()) return;
        this.children.remove(pos);
    }

    /**
     * Searches only direct children and returns the index of the first child whose id matches.
     */
    public Optional<Integer> getChildPosition(String id) {
        for (int i = 0; i < children.size(); i++) {
            Optional<String> childId = children.get(i).getId();
            if (childId.isPresent() && childId.get().equals(id)) return Optional.of(i);
        }
        return Optional.empty();
    }

    public Optional<Element> getChildAt(int index) {
        // ArrayList.get throws for an out-of-range index; the Optional is empty only when the
        // stored element is null.
        return Optional.ofNullable(children.get(index));
    }

    /**
     * Depth-first, returning the first match. A child without an id is skipped along with its
     * whole subtree, so containers without ids are never searched.
     */
    public Optional<Element> findChildById(String id) {
        for (Element child : children) {
            Optional<String> childIdOpt = child.getId();
            if (childIdOpt.isEmpty()) continue;

            String childId = childIdOpt.get();
            if (childId.equals(id)) return Optional.of(child);
            if (child instanceof Container childContainer) {
                Optional<Element> potentialFind = childContainer.findChildById(id);
                if (potentialFind.isPresent()) return potentialFind;
            }
        }
        return Optional.empty();
    }

    public Optional<Alignment> getSelfAlignment() {
        return style.getSelfAlignment();
    }

    // Dimension calculation methods (private)
    /**
     * Calculate the auto height of this element based on its layout direction and content spacing
     *
     * @return The calculated size measured in pixels
     */
    private int autoHeight() {
        // For a vertical layout with ADJACENT spacing, children of 10, 20 and 30, gap 5 and
        // padding 4 top and bottom, this gives 60 + 2*5 + 8 = 78. A horizontal layout uses the
        // tallest child instead.
        int rawHeight = 0;
        switch (style.getLayoutDirection()) {
            case VERTICAL, VERTICAL_REVERSED -> {
                // Calculate the children's heights
                rawHeight = getChildrenCombinedHeight();

                // If content spacing is adjacent, then factor in gaps between elements
                if (style.getContentSpacing() == ContentSpacing.ADJACENT) {
                    int amountOfGaps = Math.max(0, this.children.size() - 1);
                    rawHeight += style.getGap() * amountOfGaps;
                }
            }
            case HORIZONTAL, HORIZONTAL_REVERSED -> {
                // Take the max height out of all the children
                for (Element e : children) {
                    int childHeight = e.getHeight();
                    if (childHeight > rawHeight) rawHeight = childHeight;
                }
            }
        }

        // Factor in padding
        return rawHeight + style.getPaddingTop() + style.getPaddingBottom();
    }

    /**
     * Calculate the auto width of this element based on its layout direction and content spacing
     *
     * @return The calculated size measured in pixels
     */
    private int autoWidth() {
        // Mirrors autoHeight on the other axis: a horizontal layout sums widths plus ADJACENT
        // gaps, and a vertical layout uses the widest child; both add left and right padding.
        int rawWidth = 0;
        switch (style.getLayoutDirection()) {
            case HORIZONTAL, HORIZONTAL_REVERSED -> {
                // Calculate the children's widths
                rawWidth = getChildrenCombinedWidth();

                // If content spacing is adjacent, then factor in gaps between elements
                if (style.getContentSpacing() == ContentSpacing.ADJACENT) {
                    int amountOfGaps = Math.max(0, this.children.size() - 1);
                    rawWidth += style.getGap() * amountOfGaps;
                }
            }
            case VERTICAL, VERTICAL_REVERSED -> {
                // Take the max width out of all the children
                for (Element e : children) {
                    int childWidth = e.getWidth();
                    if (childWidth > rawWidth) rawWidth = childWidth;
                }
            }
        }

        // Factor in padding
        return rawWidth + style.getPaddingLeft() + style.getPaddingRight();
    }

    /**
     * Width available to children inside the padding, used as the main-axis space for horizontal
     * layouts and for the scrollbar's x position.
     */
    private int getViewportInternalWidth() {
        return this.getWidth() - style.getPaddingLeft() - style.getPaddingRight();
    }

    /**
     * Visible content height inside the padding; it bounds vertical clipping and sets the
     * scrollbar size.
     */
    private int getViewportInternalHeight() {
        return this.getHeight() - style.getPaddingTop() - style.getPaddingBottom();
    }

    private int getChildrenCombinedWidth() {
        int combinedWidth = 0;
        for (Element e : this.children) {
            combinedWidth += e.getWidth();
        }
        return combinedWidth;
    }

    private int getChildrenCombinedHeight() {
        int combinedHeight = 0;
        for (Element e : this.children) {
            combinedHeight += e.getHeight();
        }
        return combinedHeight;
    }

    /**
     * Full content height without padding; it is the denominator when sizing and placing the
     * scrollbar thumb.
     */
    private int getTotalInternalHeight() {
        return this.autoHeight() - style.getPaddingTop() - style.getPaddingBottom();
    }

    // Scrollable interface methods
    @Override
    public boolean isScrollable() {
        return this.isScrollable;
    }

    @Override
    public void onScroll(int x, int y, int amount) {
        int internalHeight = this.autoHeight() - style.getPaddingTop() - style.getPaddingBottom();

        // Each scroll unit moves 7 pixels, and a positive amount scrolls toward the top. With
        // content 400, viewport 100 and offset 290, an amount of -2 gives 304, clamped to 300.
        this.scrollOffset -= 7 * amount;
        this.scrollOffset = Math.max(0, this.scrollOffset);
        this.scrollOffset = Math.min(internalHeight - this.getViewportInternalHeight(), this.scrollOffset);

        // Any scroll makes the scrollbar visible again and restarts its fade.
        resetScrollbarHideTimeout();
    }

    // Focusable interface methods
    @Override
    public boolean isFocusable() {
        return this.focusable;
    }

    @Override
    public boolean isFocused() {
        return this.focused;
    }

    @Override
    public void setFocused(boolean focused) {
        // Only stores the flag; onFocus and onUnFocus must be called separately.
        this.focused = focused;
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

    // KeyboardInputable interface methods
    @Override
    public void onKeyPressed(int keyCode) {
        if (this.keyboardHandler != null) this.keyboardHandler.handle(this, keyCode);
    }

    @Override
    public void onCharPressed(char c) {
        if (this.characterHandler != null) this.characterHandler.handle(this, c);
    }

    // Miscellaneous methods
    public String getTree(int depth) {
        // Indents two spaces per depth level by filling a char array with NUL characters and
        // replacing them with spaces. A null or empty id falls back to "Container".
        StringBuilder tree = new StringBuilder(new String(new char[depth * 2]).replace("\0", " "));
        String name = this.id == null || this.id.equals("") ? "Container" : this.id;
        tree.append("-> ").append(name).append("\n");

        depth += 1;
        for (Element child : children) {
            // Nested containers recurse with their own subtrees; other elements print a single
            // line, named "Element" when their id is absent or empty.
            if (child instanceof Container c) {
                tree.append(c.getTree(depth));
            } else {
                tree.append(new String(new char[depth * 2]).replace("\0", " "));
                String childName = child.getId().orElse("Element");
                childName = childName.equals("") ? "Element" : childName;
                tree.append("-> ").append(childName).append("\n");
            }
        }

        return tree.toString();
    }

    private void resetScrollbarHideTimeout() {
        // Cancels any pending fade, shows the scrollbar at 0.8 opacity, then schedules a switch
        // after 40 to a linear fade from 0.8 to 0.1 over 30, in the TransitionHelper's units.
        this.transitionHelper.removeTimeout(scrollHideTimeout);
        this.scrollbarOpacity = () -> 0.8f;
        this.scrollHideTimeout = this.transitionHelper.setTimeout(() -> this.scrollbarOpacity = this.transitionHelper.linear(0.8f, 0.1f, 30), 40);
    }

    public Container setInteractable(boolean interactable) {
        // Overrides the value the constructor derived from the handlers and focusability.
        this.interactable = interactable;
        return this;
    }

    public Container setOnClickHandler(ClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
        return this;
    }

    public Container setOnReleaseHandler(ClickHandler onReleaseHandler) {
        this.onReleaseHandler = onReleaseHandler;
        return this;
    }

    public Container setOnHoverHandler(HoverHandler onHoverHandler) {
        this.onHoverHandler = onHoverHandler;
        return this;
    }

    public Container setOnUnHoverHandler(UnHoverHandler onUnHoverHandler) {
        this.onUnHoverHandler = onUnHoverHandler;
        return this;
    }

    /**
     * Lets draw choose the placement rule for the layout direction once, before looping over the
     * children.
     */
    private interface ElementDrawer {
        void draw(Element e, int secondaryOffset);
    }
}
