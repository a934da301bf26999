package com.zensatix.playlist.fluxui.transitions;

import com.zensatix.playlist.fluxui.elements.Element;

import java.util.function.Supplier;

/**
 * Quick transitions are transitions that can be applied to UI elements while
 * they are in certain states. For example, when initializing with the 'scaleIn'
 * transition, the element will be scaled from the given start scale to 100% over
 * the duration provided, as well as fade from 0% opacity to 100% opacity. When the
 * element closes, you can also use the 'scaleOut' transition, which will reverse
 * the effects used in 'scaleIn', so it will scale and fade out.
 */
public class QuickTransition {

    /**
     * Scale and opacity start on the same tick and finish together after duration ticks. X and Y
     * get the same supplier object, so they always match.
     */
    public static void scaleIn(Element element, TransitionHelper transitioner, float scaleStart, int duration) {
        final Supplier<Float> scaleSupplier = transitioner.bezier(scaleStart, 1f, duration);
        final Supplier<Float> opacitySupplier = transitioner.bezier(0f, 1f, duration);

        element.getStyle().setScaleX(scaleSupplier);
        element.getStyle().setScaleY(scaleSupplier);
        element.getStyle().setOpacity(opacitySupplier);
    }

    /**
     * Ends at scaleEnd and zero opacity; the suppliers stay attached and hold those end values.
     */
    public static void scaleOut(Element element, TransitionHelper transitioner, float scaleEnd, int duration) {
        final Supplier<Float> scaleSupplier = transitioner.bezier(1f, scaleEnd, duration);
        final Supplier<Float> opacitySupplier = transitioner.bezier(1f, 0f, duration);

        element.getStyle().setScaleX(scaleSupplier);
        element.getStyle().setScaleY(scaleSupplier);
        element.getStyle().setOpacity(opacitySupplier);
    }

    public static void slideInHorizontal(Element element, TransitionHelper transitioner, int offset, int duration) {
        final Supplier<Float> opacitySupplier = transitioner.bezier(0f, 1f, duration);
        // Integer arguments pick the Integer bezier overload, so translation moves in whole
        // pixels. offset is the starting displacement, eased to 0.
        final Supplier<Integer> translateSupplier = transitioner.bezier(offset, 0, duration);

        element.getStyle().setOpacity(opacitySupplier);
        element.getStyle().setTranslationX(translateSupplier);
    }

    public static void slideOutHorizontal(Element element, TransitionHelper transitioner, int offset, int duration) {
        final Supplier<Float> opacitySupplier = transitioner.bezier(1f, 0f, duration);
        // Mirrors slideInHorizontal: moves from 0 out to offset while fading to 0.
        final Supplier<Integer> translateSupplier = transitioner.bezier(0, offset, duration);

        element.getStyle().setOpacity(opacitySupplier);
        element.getStyle().setTranslationX(translateSupplier);
    }

    public static void fadeOut(Element element, TransitionHelper transitioner, float to, int duration) {
        // 'to' is the final opacity; anything above 0 leaves the element partly visible.
        final Supplier<Float> opacitySupplier = transitioner.bezier(1f, to, duration);

        element.getStyle().setOpacity(opacitySupplier);
    }

}
