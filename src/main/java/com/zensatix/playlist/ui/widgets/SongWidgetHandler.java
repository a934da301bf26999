/*
 * Shows a short-lived popup in the bottom-right corner when the song or the volume changes, and
 * replaces whichever popup was shown before it. Both public methods register a FluxWidget with
 * WidgetHandler and keep its id in lastSongWidget. They slide the new popup in and, through the
 * shared TransitionHelper, schedule it to fade and then be deleted. The previous popup slides out
 * and is deleted 8 units later. The displayingVolume flag lets repeated volume changes refresh the
 * live volume popup and restart its timer instead of stacking new popups. init must run before
 * INSTANCE is used, and WidgetHandler.INSTANCE must already exist.
 */
package com.zensatix.playlist.ui.widgets;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxWidget;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.transitions.QuickTransition;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;

public class SongWidgetHandler {

    /**
     * Sets the slide direction of the song popup and the action passed in its props; PLAY slides
     * with no offset.
     */
    public enum SongWidgetDisplayMode {
        SKIP,
        REWIND,
        PLAY
    }

    /**
     * Set only by init and null until then.
     */
    public static SongWidgetHandler INSTANCE;

    private final class_310 minecraftClient;
    private final class_2960 volumeWidgetLocation;

    /**
     * Id in WidgetHandler of the popup shown last, song or volume; it is read to slide that popup
     * out before the next one appears.
     */
    private int lastSongWidget;
    /**
     * True while the popup under lastSongWidget is the volume popup and has not yet started to
     * fade.
     */
    private final BoolProp displayingVolume = new BoolProp(false);
    /**
     * Timeout that starts the volume popup's fade; it is kept so that a later volume change can
     * reset or remove it.
     */
    private UUID volumeWidgetTimerId;

    private SongWidgetHandler() {
        this.minecraftClient = class_310.method_1551();
        this.volumeWidgetLocation = new class_2960("playlist", "fluxui/song_widget/volume_widget/layout.xml");
    }

    public static SongWidgetHandler init() {
        INSTANCE = new SongWidgetHandler();
        return INSTANCE;
    }

    /**
     * Shows the current volume as a percent. If the volume popup is already on screen, fresh
     * content is swapped into it and its timer restarts; otherwise whatever popup was shown last
     * is replaced with a new one.
     */
    public void displayVolumeWidget() {
        FluxInstance fluxInstance = FluxInstance.getInstance();
        TransitionHelper transitionHelper = fluxInstance.getTransitionHelper();

        FluxWidget lastWidget = null;
        Element lastWidgetElement = null;

        Optional<FluxWidget> lastWidgetOpt = WidgetHandler.INSTANCE.getWidget(lastSongWidget);
        if (lastWidgetOpt.isPresent()) {
            lastWidget = lastWidgetOpt.get();
            lastWidgetElement = lastWidget.getWidget();
        }

        // If we're not on the volume
        if (lastWidgetElement != null && !displayingVolume.get()) {
            // A song popup is still showing, so it slides out and is removed once the 8-unit slide
            // ends.
            QuickTransition.slideOutHorizontal(lastWidgetElement, transitionHelper, 0, 8);

            // Copied now because lastSongWidget is overwritten with the new popup's id before this
            // timeout fires; reading the field then would delete the new popup.
            int lastSongSaved = lastSongWidget;
            transitionHelper.setTimeout(() -> {
                WidgetHandler.INSTANCE.deleteWidget(lastSongSaved);
            }, 8);
        }

        PropProvider props = new PropProvider();
        float currentVolume = this.minecraftClient.field_1690.method_1630(class_3419.field_15253);
        props.setString("volumeLevel", this.floatToPercent(currentVolume));

        Optional<Element> volumeWidgetOpt = fluxInstance.loadElementFromXML(this.volumeWidgetLocation, props);
        // If the layout fails to load, no new popup appears, but a song popup slid out above is
        // still deleted.
        if (volumeWidgetOpt.isEmpty()) {
            return;
        }

        Element volumeWidget = volumeWidgetOpt.get();

        // lastWidget is non-null whenever lastWidgetElement is, since both are set together above.
        if (lastWidgetElement != null && displayingVolume.get()) {
            // Reusing the live popup skips another slide-in, and resetting its timer keeps it on
            // screen for a full 175 units from this change.
            lastWidget.setWidget(volumeWidget);
            transitionHelper.resetTimeout(this.volumeWidgetTimerId);
        } else {
            FluxWidget widget = new FluxWidget(volumeWidget, FluxWidget.AnchorPoint.BOTTOM_RIGHT_CORNER);
            int id = WidgetHandler.INSTANCE.addWidget(widget);
            this.lastSongWidget = id;

            QuickTransition.slideInHorizontal(volumeWidget, transitionHelper, 0, 8);
            this.displayingVolume.set(true);

            // The timer id is kept so the branch above can reset it. It waits 175, fades over 8,
            // then deletes after another 8. An earlier volume widget's timer is dropped first.
            transitionHelper.removeTimeout(this.volumeWidgetTimerId);
            this.volumeWidgetTimerId = transitionHelper.setTimeout(() -> {
                QuickTransition.fadeOut(widget.getWidget(), transitionHelper, 0f, 8);

                transitionHelper.setTimeout(() -> {
                    WidgetHandler.INSTANCE.deleteWidget(id);
                }, 8);

                // Cleared as the fade starts, so a volume change during the fade builds a new
                // popup instead of reusing the fading one.
                this.displayingVolume.set(false);
            }, 175);
        }
    }

    /**
     * Shows the popup for songId, or the interlude popup when songId is null, unless the
     * showQuickPlayer state is off. The old popup leaves and the new one enters from opposite
     * sides: SKIP moves the old one by -20 and brings the new one in from 20, REWIND does the
     * reverse, and PLAY uses 0 for both.
     */
    public void displayWidget(class_2960 songId, SongWidgetDisplayMode displayMode) {
        FluxInstance fluxInstance = FluxInstance.getInstance();
        StateManager stateManager = PlaylistClient.instance.stateManager;
        TransitionHelper transitionHelper = fluxInstance.getTransitionHelper();

        if (!stateManager.getStateBool("showQuickPlayer")) {
            return;
        }

        // Animation offsets
        int oldWidgetOffset = 0;
        int newWidgetOffset = 0;
        switch (displayMode) {
            case SKIP -> {
                oldWidgetOffset = -20;
                newWidgetOffset = 20;
            }
            case REWIND -> {
                oldWidgetOffset = 20;
                newWidgetOffset = -20;
            }
        }

        // A copy is needed because the lambda can only capture an effectively final local.
        int finalOldWidgetOffset = oldWidgetOffset;
        WidgetHandler.INSTANCE.getWidget(this.lastSongWidget).ifPresent(widget -> {
            QuickTransition.slideOutHorizontal(widget.getWidget(), transitionHelper, finalOldWidgetOffset, 8);

            // Captured before lastSongWidget is pointed at the new popup below, so the delayed
            // delete removes the old popup.
            int lastSongSaved = this.lastSongWidget;
            transitionHelper.setTimeout(() -> {
                WidgetHandler.INSTANCE.deleteWidget(lastSongSaved);
            }, 8);
        });

        // Generate new widget
        Element widgetElement;
        if (songId != null) {
            PropProvider props = this.generateSongWidgetProps(songId, displayMode);
            Optional<Element> widgetOpt = fluxInstance.buildComponent("SongWidget", null, props);
            // If the component cannot be built, the old popup still slides out and is deleted, and
            // nothing takes its place.
            if (widgetOpt.isEmpty()) {
                return;
            }

            widgetElement = widgetOpt.get();
        } else {
            Optional<Element> widgetOpt = fluxInstance.buildComponent("InterludeWidget", null, null);
            if (widgetOpt.isEmpty()) {
                return;
            }

            widgetElement = widgetOpt.get();
        }

        FluxWidget widget = new FluxWidget(widgetElement, FluxWidget.AnchorPoint.BOTTOM_RIGHT_CORNER);
        int id = WidgetHandler.INSTANCE.addWidget(widget);
        this.lastSongWidget = id;

        QuickTransition.slideInHorizontal(widgetElement, transitionHelper, newWidgetOffset, 8);
        // The volume popup is no longer the one shown, so the next volume change builds a fresh
        // popup.
        this.displayingVolume.set(false);

        // Each song popup removes itself after 175 units plus an 8-unit fade. This timeout is not
        // tracked, so it still runs if a newer popup has already replaced this one.
        transitionHelper.setTimeout(() -> {
            QuickTransition.fadeOut(widgetElement, transitionHelper, 0f, 8);

            transitionHelper.setTimeout(() -> {
                WidgetHandler.INSTANCE.deleteWidget(id);
            }, 8);
        }, 175);
    }

    /**
     * The action strings match the cases that SongWidget.build turns into an actionIcon.
     */
    private PropProvider generateSongWidgetProps(class_2960 songId, SongWidgetDisplayMode displayMode) {
        PropProvider props = new PropProvider();
        props.setString("songId", songId.toString());
        switch (displayMode) {
            case SKIP -> props.setString("action", "skip");
            case REWIND -> props.setString("action", "rewind");
            case PLAY -> props.setString("action", "play");
        }
        return props;
    }

    /**
     * Math.round returns an int, which is stored back in the float and then cast. For example,
     * 0.456 becomes 45.6, rounds to 46, and the method returns "46%".
     */
    private String floatToPercent(float volume) {
        volume = Math.round(volume * 100);
        return (int) volume + "%";
    }

}
