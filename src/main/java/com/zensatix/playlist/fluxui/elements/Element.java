package com.zensatix.playlist.fluxui.elements;

import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.class_4587;

/**
 * Contract for every node in the layout tree. Container measures each child with getWidth and
 * getHeight before calling its draw, and advances its layout by those sizes, so a child's sizes
 * are read before the child draws in a frame.
 */
public interface Element {

    /**
     * Draw the element to the screen
     *
     * @param matrices The matrices stack to manipulate for scaling
     * @param x The x-value to draw at
     * @param y The y-value to draw at
     * @param inheritedStyles The styles this element inherits
     */
    void draw(class_4587 matrices, int x, int y, InheritedStyles inheritedStyles);

    /**
     * Get the width of this element (in px)
     * @return The width of the element in px
     */
    int getWidth();

    /**
     * Get the height of this element (in px)
     * @return The height of the element in px
     */
    int getHeight();

    /**
     * Set the parent of the element (usually another container element)
     * @param parent The new parent of the element
     */
    void setParent(Element parent);

    /**
     * Get the parent of this element
     * @return An Optional possibly containing an Element (if this element doesn't have a parent, Optional will be empty)
     */
    Optional<Element> getParent();

    /**
     * Get this element's style
     * @return The style object for this element
     */
    Style getStyle();

    /**
     * Get element at the x and y coordinates (based on this element's position)
     * @param x The x-coordinate to look for elements at
     * @param y The y-coordinate to look for elements at
     * @return A list of all the elements at the given coordinates and this element
     */
    ArrayList<Element> getElementsAt(int x, int y);

    /**
     * Get the ID of this element
     * @return An Optional containing a String represents the element's ID (Optional is empty if the element doesn't have an ID)
     */
    Optional<String> getId();

}
