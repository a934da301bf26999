/*
 * Resolves an element's width or height in pixels: a fixed count, a fraction of the parent's inner
 * size, or a caller-supplied automatic size. Factories wrap constants in suppliers so the same
 * paths also serve animated values. calculate chooses the path by sizing type, and a dependent
 * size falls back to the automatic callback when the parent sizes that same dimension
 * automatically.
 */
package com.zensatix.playlist.fluxui.style.sizing;

import com.zensatix.playlist.fluxui.elements.Element;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Sizing {

    public enum SizingType {
        FIXED,
        DEPENDENT,
        AUTO;
    }

    public enum Dimension {
        WIDTH,
        HEIGHT;
    }

    /**
     * Both suppliers are null here, which calculate tolerates because the AUTO branch reads
     * neither.
     */
    public static final Sizing AUTO = new Sizing(SizingType.AUTO, null, null);
    private final SizingType sizingType;
    private final Supplier<Float> dependentSize;
    private final Supplier<Integer> fixedSize;
    private final Logger LOGGER = LogManager.getLogger();

    public Sizing(SizingType sizingType, Supplier<Float> dependentSize, Supplier<Integer> fixedSize) {
        this.sizingType = sizingType;
        this.dependentSize = dependentSize;
        this.fixedSize = fixedSize;
    }

    public static Sizing px(int size) {
        return new Sizing(SizingType.FIXED, null, () -> size);
    }

    public static Sizing pxSupplier(Supplier<Integer> size) {
        return new Sizing(SizingType.FIXED, null, size);
    }

    public static Sizing percent(float percent) {
        // The value is a fraction that multiplies the parent size, so 0.5 means half.
        return new Sizing(SizingType.DEPENDENT, () -> percent, null);
    }

    public static Sizing percentSupplier(Supplier<Float> percent) {
        return new Sizing(SizingType.DEPENDENT, percent, null);
    }

    /**
     * autoSize is only invoked for AUTO, or for DEPENDENT when the parent is AUTO in the requested
     * dimension; parent is only read in the DEPENDENT case.
     */
    public int calculate(final Dimension dimension, final Element parent, final Supplier<Integer> autoSize) {
        switch (this.sizingType) {
            case FIXED -> {
                return this.fixedSize.get();
            }
            case DEPENDENT -> {
                // If the parent has auto sizing in the dimension we are trying to calculate,
                // we cannot use it... so we fallback to the autoSize calculation callback.
                if ((dimension == Dimension.WIDTH && parent.getStyle().getWidth().sizingType == SizingType.AUTO)
                || ((dimension == Dimension.HEIGHT && parent.getStyle().getHeight().sizingType == SizingType.AUTO))) {
                    return autoSize.get();
                }

                final int paddingV = parent.getStyle().getPaddingTop() + parent.getStyle().getPaddingBottom();
                final int paddingH = parent.getStyle().getPaddingLeft() + parent.getStyle().getPaddingRight();
                // Padding on the measured axis is removed first: parent width 200 with left and
                // right padding of 10 each gives 180.
                final int parentSize = dimension == Dimension.WIDTH ? parent.getWidth() - paddingH : parent.getHeight() - paddingV;
                // The cast truncates toward zero: 180 * 0.5 = 90, while 180 * 0.33 = 59.4 becomes
                // 59.
                return (int) (parentSize * this.dependentSize.get());
            }
            case AUTO -> {
                return autoSize.get();
            }
        } return 0;
    }

    public SizingType getSizingType() {
        return this.sizingType;
    }

}
