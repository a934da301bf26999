/*
 * Hosts one view at a time in its container and gives the children goTo and goBack props for
 * stack-based navigation. goTo pushes the current first child, scales it out, and after a timeout
 * of 2 replaces it with the new element. goBack scales the current view out and after the same
 * timeout either restores the popped view or calls the required onExit runnable when the history
 * is empty. onLoadFinished scales in the first view.
 */
package com.zensatix.playlist.ui.apps;

import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.transitions.QuickTransition;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;

import java.util.Optional;
import java.util.Stack;

import net.minecraft.class_2960;

/**
 * Container for the Playlist app that navigates between views.
 */
public class PlaylistApp implements ComponentBuilder {

    private final FluxInstance fluxInstance;
    private final TransitionHelper transition;
    private final class_2960 xmlFile;

    private final PropTemplate propTemplate;

    public PlaylistApp() {
        this.fluxInstance = FluxInstance.getInstance();
        this.transition = fluxInstance.getTransitionHelper();
        this.xmlFile = new class_2960("playlist", "fluxui/playlist_app/layout.xml");
        this.propTemplate = new PropTemplate();
        this.propTemplate.requireRunnable("onExit");
    }

    @Override
    public PropProvider build(String id, Container self, PropProvider propProvider, State state) {
        // Each build call gets its own history stack, with the most recent previous view on top.
        Stack<Element> elementStack = new Stack<>();
        PropProvider childProps = new PropProvider();

        childProps.setElementConsumer("goTo", e -> {
            Optional<Element> currentViewOpt = self.getChildAt(0);
            // With no current child there is nothing to push or animate, so the call is ignored.
            if (currentViewOpt.isEmpty()) return;

            Element currentView = currentViewOpt.get();
            // Pushed before the transition starts so that goBack can restore this exact element.
            elementStack.push(currentView);

            QuickTransition.scaleOut(currentView, transition, 0.9f, 2);
            // The children are swapped only after the timeout so the scale-out can play first, and
            // the removed view stays reachable through the stack.
            transition.setTimeout(() -> {
                self.removeAllChildren();
                self.addChild(e);
                QuickTransition.scaleIn(e, transition, 1.1f, 2);
            }, 2);
        });

        Runnable onExit = propProvider.getRunnable("onExit");
        childProps.setRunnable("goBack", () -> {
            Optional<Element> currentViewOpt = self.getChildAt(0);
            if (currentViewOpt.isEmpty()) return;

            Element currentView = currentViewOpt.get();

            // Uses 1.1f here and 0.9f for the scale-in, the reverse of goTo's pair.
            QuickTransition.scaleOut(currentView, transition, 1.1f, 2);
            transition.setTimeout(() -> {
                self.removeAllChildren();

                // If there are no elements in the stack, exit the app
                if (elementStack.isEmpty()) {
                    // The container has already been emptied at this point, so after onExit it
                    // shows no view.
                    onExit.run();
                    return;
                }

                // Otherwise, pop the element off the stack and scale it in
                Element previousElement = elementStack.pop();
                // Example: from view A, goTo(B) and then goTo(C) leave [A, B] on the stack; goBack
                // shows B, a second goBack shows A, and a third calls onExit.
                self.addChild(previousElement);
                QuickTransition.scaleIn(previousElement, transition, 0.9f, 2);
            }, 2);
        });

        return childProps;
    }

    @Override
    public void onLoadFinished(Container self, PropProvider propProvider) {
        // Uses the same 1.1f factor as goTo's scale-in.
        self.getChildAt(0).ifPresent(e -> QuickTransition.scaleIn(e, transition, 1.1f, 2));
    }

    @Override
    public void refresh() {
    }

    @Override
    public PropTemplate getPropTemplate() {
        return this.propTemplate;
    }

    @Override
    public class_2960 getComponentLocation() {
        return xmlFile;
    }

}
