/*
 * Builds and runs the playlist browser: a left column with the all-songs and new-playlist buttons,
 * a playlist selector and playback controls, and a main area with category tabs, search, sort
 * buttons and a song list. The visible list lives in songMap, which sortList rebuilds from the
 * viewed playlist's ids after filterPlaylistItems narrows them to the selected tab and
 * processSearch narrows them to the search text; refreshEntries is then called on the list widget.
 * View state (scroll, viewed playlist, search text, category tab) is written to the StateManager
 * in setScreen and read back once, then cleared, by getStateInt and getStateString when
 * method_25426 runs again. A context menu and a selection mode sit on top, and clicks are routed
 * so that an open context menu captures them.
 */
package com.zensatix.playlist.gui;

import com.zensatix.playlist.MusicManager;
import com.zensatix.playlist.PlaylistManager;
import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.TextureManager;
import com.zensatix.playlist.ToastManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.enums.SortCategory;
import com.zensatix.playlist.enums.SortDirection;
import com.zensatix.playlist.fluxui.FluxInstance;
import com.zensatix.playlist.fluxui.FluxUI;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.gui.screens.addtoplaylist.AddToPlaylistScreen;
import com.zensatix.playlist.gui.widgets.Box;
import com.zensatix.playlist.gui.widgets.ContextMenu;
import com.zensatix.playlist.gui.widgets.ExpandedVolumeControl;
import com.zensatix.playlist.gui.widgets.TabSelector;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.gui.widgets.TransparentTextField;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.SongObj;
import com.zensatix.playlist.objects.SortQuery;
import com.zensatix.playlist.utils.Mode;
import com.zensatix.playlist.utils.PlayMode;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;
import com.zensatix.playlist.utils.Theme;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import org.lwjgl.glfw.GLFW;

/**
 * Most widget and manager fields are assigned in method_25426 rather than in the constructor, so
 * they stay null until it has run.
 */
public class PlaylistScreen extends class_437 {
    /**
     * Re-read from the "accentHex" state on each method_25426 run; it colours the play button and
     * the marker bar beside the all-songs button.
     */
    private RGBA accent;
    // General UI
    private TransparentTextField searchField;
    protected TransparentButton playButton;
    private TransparentButton selectionToolButton;
    private TransparentButton closeButton;
    private SortButton titleSortButton;
    private SortButton albumSortButton;
    private SongListUI songListUI;
    private TabSelector tabSelector;
    /**
     * True while a menu from createContextMenu is open. method_25402 then sends clicks only to
     * that menu, and the menu's close action sets it back to false.
     */
    private boolean isContextMenuActive = false;

    // Selection Tool/Box Variables
    private boolean selectionMode;
    /**
     * Corners of the selection bar, set in method_25426 relative to the screen size: x runs from
     * width-205 to width-10 and y from height-40 to height-10, so the bar is 30 px high.
     */
    private int selectionToolStartX;
    private int selectionToolStartY;
    private int selectionToolEndX;
    private int selectionToolEndY;
    private TransparentButton closeSelectionTool;
    private TransparentButton deleteSelected;
    private TransparentButton addSelected;
    /**
     * Ids added or removed by toggleSelection. The list is emptied when selection mode toggles,
     * when the viewed playlist changes and after a delete. getSelectedSongs returns this same
     * list, and the same object is passed to AddToPlaylistScreen.
     */
    private final ArrayList<class_2960> selectedSongs = new ArrayList<>();

    // Playlist List
    protected TransparentButton allSongsButton;
    private PlaylistSelector playlistSelector;
    // Playlist Music Controls
    private TransparentButton playPauseButton;
    private TransparentButton repeatButton;
    private TransparentButton volumeControl;
    private ExpandedVolumeControl expandedVolumeControl;
    /**
     * Starts at title ascending. The sort buttons change it in place and then rebuild the list,
     * and sortList reads it each time it runs.
     */
    public SortQuery sortQuery = new SortQuery(SortCategory.TITLE, SortDirection.ASCENDING);

    // Dynamic Variables
    private int currentPlaylist = -1;

    /**
     * Maps each visible song id to its display position 0, 1, 2 and so on, in iteration order.
     * sortList replaces the whole map instead of editing it, so a reference taken earlier keeps
     * the old order.
     */
    public Map<class_2960, Integer> songMap = new LinkedHashMap<>();

    // Game Vars
    private final class_310 mc;
    private final MusicManager musicManager;
    private final StateManager stateManager;
    private final ToastManager toastManager;
    private final TextureManager textureManager;
    /**
     * Not final because it is fetched in method_25426, not in the constructor.
     */
    private PlaylistManager playlistManager;
    private final PlayMode playMode;
    /**
     * Static, so every instance shares the size recorded by the most recent method_25426 run.
     */
    protected static int screenWidth, screenHeight;

    // Fresh Screen State
    private boolean freshScreen = false;

    /**
     * Takes the shared managers from PlaylistClient.instance. When mc.field_1755 is null at
     * construction, the screen counts as fresh: the saved category tab is dropped, and getStateInt
     * and getStateString return their defaults until the first method_25426 run finishes.
     */
    public PlaylistScreen() {
        super(class_2561.method_43470("Playlist"));
        this.mc = class_310.method_1551();
        this.musicManager = PlaylistClient.instance.musicManager;
        this.stateManager = PlaylistClient.instance.stateManager;
        this.textureManager = PlaylistClient.instance.textureManager;
        this.toastManager = PlaylistClient.instance.toastManager;
        this.playMode = PlaylistClient.instance.playMode;
        if (mc.field_1755 == null) {
            this.freshScreen = true;
            this.stateManager.clearStateString("currentCategoryTab");
        }
    }

    /**
     * Builds every widget from the current width and height and restores view state. The order of
     * steps matters because later steps read fields set by earlier ones. prepareInitialSongList
     * needs tabSelector for filtering, the search field width needs currentPlaylist for
     * getHeaderLength, and processSearch at the end needs both searchField and songListUI.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void method_25426() {
        assert field_22787 != null;
        this.method_37067();
        screenWidth = field_22789;
        screenHeight = field_22790;
        accent = RGBA.hex(stateManager.getStateInt("accentHex"));
        playlistManager = PlaylistClient.instance.playlistManager;
        // The saved playlist is consumed and cleared by getStateInt. Without saved state, or on a
        // fresh screen, the view falls back to the playlist MusicManager reports as current.
        currentPlaylist = getStateInt("currentlyViewedPlaylist", musicManager.getCurrentPlaylist());
        // Check for invalid playlist
        if (!PlaylistClient.instance.playlistManager.getRegisteredPlaylists().contains(currentPlaylist) && currentPlaylist != -1) {
            this.currentPlaylist = this.playlistManager.getDefaultPlaylist();
        }
        // Runs again after the fallback so that an unregistered default playlist also ends at -1,
        // the all-songs view. The value -1 itself is never checked against the registry.
        if (!PlaylistClient.instance.playlistManager.getRegisteredPlaylists().contains(currentPlaylist) && currentPlaylist != -1) {
            this.currentPlaylist = -1;
        }

        // Tabs
        LinkedHashMap<String, String> tabs = new LinkedHashMap<>();
        // Keys are the ids that filterPlaylistItems compares with CategorySet.getCategoryId; the
        // key "all" turns filtering off. The LinkedHashMap keeps this insertion order for
        // TabSelector.
        tabs.put("all", "All");
        tabs.put("category.overworld", "Overworld");
        tabs.put("category.nether", "Nether");
        tabs.put("category.the_end", "End");
        tabs.put("category.menu", "Menu");

        // A saved tab takes priority; otherwise the condition manager's current category is used,
        // and "all" if it reports none. Writing the choice back at once means the state holds a
        // non-null tab id from here on.
        String savedCategory = this.stateManager.getStateString("currentCategoryTab");
        String currentCategory;
        if (savedCategory == null) {
            currentCategory = PlaylistClient.instance.conditionManager.getCurrentCategory();
            if (currentCategory == null) {
                currentCategory = "all";
            }
        } else {
            currentCategory = savedCategory;
        }
        this.stateManager.setStateString("currentCategoryTab", currentCategory);

        // 130 is the width of the left column, plus 8 and 15 px of spacing, which places the tabs
        // at x 153.
        int mainContentLeft = 130 + 8 + 15;
        this.tabSelector = this.method_37063(new TabSelector(mainContentLeft, 45, this.field_22789, 70, tabs, currentCategory));

        // Fills songMap before songListUI exists. processSearch at the end of method_25426 repeats
        // the work with the restored search text and then refreshes the widget.
        this.prepareInitialSongList();

        // Settings
        TransparentButton settingsIcon = this.method_37063(new TransparentButton(112, 20, 12, 12, null, onPress -> {
            FluxInstance fluxInstance = PlaylistClient.instance.fluxInstance;
            PropProvider props = new PropProvider();
            props.setRunnable("onExit", () -> field_22787.method_1507(this));
            @SuppressWarnings("ConstantConditions")
            Optional<Element> settingsMenu = fluxInstance.buildComponent("PlaylistApp", "PlaylistApp", props);
            settingsMenu.ifPresent(element -> {
                fluxInstance.setElementAsRoot(element);
                this.setScreen(FluxUI.createScreenFromElement(fluxInstance.getRootElement()));
            });
        }));
        settingsIcon.setIcon(this.textureManager.getTexture("settingsGear"));
        settingsIcon.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        settingsIcon.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);

        // Search box
        int searchFieldLength = Math.max(75, Math.min(150, this.field_22789 - 160 - 30 - 5 - 20 - 5 - this.getHeaderLength() - 50 - 20));
        // Right-aligned so the field ends 30+5+20+5 = 60 px from the right edge, which leaves room
        // for the selection-tool button at width-55 and the close button at width-30.
        this.searchField = this.method_37063(new TransparentTextField(this.field_22793, this.field_22789 - searchFieldLength - 30 - 5 - 20 - 5, 15, searchFieldLength, 20, class_2561.method_43471("generic.search")));
        this.searchField.setIcon(this.textureManager.getTexture("search"));
        // The saved query is consumed once; on a fresh screen, or when nothing was saved, the
        // default null is passed instead.
        this.searchField.method_1852(getStateString("searchQuery", null));

        // Close button
        this.closeButton = method_37063(new TransparentButton(this.field_22789 - 30, 15, 20, 20, class_2561.method_43470("x"), onPress -> {
            this.setScreen(null);
        }));

        // All Songs button
        this.allSongsButton = method_37063(new TransparentButton(0, 50, 130, 30, class_2561.method_43471("screen.playlist.all_songs"), onPress -> {
            this.allSongsButton.overrideFocusedStatus(true);
            setSelectedPlaylist(-1);
        }));
        this.allSongsButton.setDefaultColor(new RGBA(Theme.ELEMENT_HC));
        this.allSongsButton.setHoveredColor(new RGBA(Theme.HOVER_HC));
        this.allSongsButton.setActiveColor(new RGBA(Theme.ACTIVE_HC));
        this.allSongsButton.setTextAlignment(TransparentButton.TextAlignment.LEFT);
        this.allSongsButton.setDisplayMode(TransparentButton.DisplayMode.ICON_AND_TEXT);
        this.allSongsButton.setIcon(this.textureManager.getTexture("music_note"));
        // Also highlighted when the restored view is already all songs.
        if (currentPlaylist == -1) {
            this.allSongsButton.overrideFocusedStatus(true);
        }

        // New Playlist button
        TransparentButton createPlaylistButton = this.method_37063(new TransparentButton(0, 80, 130, 30, class_2561.method_43471("screen.playlist.new_playlist"), (onPress) -> {
            PropProvider props = new PropProvider();
            props.setRunnable("onExit", () -> field_22787.method_1507(this));
            FluxInstance fluxInstance = FluxInstance.getInstance();
            @SuppressWarnings("ConstantConditions")
            Optional<Element> createPlaylistMenu = fluxInstance.buildComponent("CreatePlaylistApp", "CreatePlaylistApp", props);
            createPlaylistMenu.ifPresent(element -> setScreen(FluxUI.createScreenFromElement(element)));
        }));
        createPlaylistButton.setDefaultColor(new RGBA(Theme.ELEMENT_HC));
        createPlaylistButton.setHoveredColor(new RGBA(Theme.HOVER_HC));
        createPlaylistButton.setTextAlignment(TransparentButton.TextAlignment.LEFT);
        createPlaylistButton.setDisplayMode(TransparentButton.DisplayMode.ICON_AND_TEXT);
        createPlaylistButton.setIcon(this.textureManager.getTexture("add"));

        // Play button
        this.playButton = method_37063(new TransparentButton(this.field_22789 - searchFieldLength - 30 - 5 - 20 - 5 - 5 - 75, 15, 75, 20, class_2561.method_43471("generic.play"), onPress -> {
            if (PlaylistClient.instance.musicManager.setCurrentPlaylist(currentPlaylist)) {
                playButton.setDefaultColor(accent);
                playButton.setHoveredColor(accent);
                playButton.method_25355(class_2561.method_43471("generic.playing"));
                PlaylistClient.instance.musicManager.skipWithInterlude();
            } else {
                toastManager.addToast(class_2561.method_43471("toast.cannot_play_empty"), 60);
            }
        }));
        this.playButton.setIcon(this.textureManager.getTexture("play"));
        this.playButton.setDisplayMode(TransparentButton.DisplayMode.ICON_AND_TEXT);
        // Sets the initial label from whether the viewed playlist matches MusicManager's current
        // playlist.
        this.updatePlayButtonState();

        // ---------------------------
        // SongListUI + Sort Buttons
        // ---------------------------

        // Sort Buttons
        this.titleSortButton = method_37063(new SortButton(this, 140 + 8 + 53, 75, class_2561.method_43471("generic.title").method_27692(class_124.field_1056), SortCategory.TITLE, onPress -> {
            if (this.sortQuery.getCategory() != SortCategory.TITLE && this.sortQuery.getCategory() != SortCategory.ARTIST) {
                this.sortQuery.setSortCategory(SortCategory.TITLE);
                this.sortQuery.setSortDirection(SortDirection.ASCENDING);
                this.titleSortButton.updateMessage();
            } else if (this.sortQuery.getCategory() == SortCategory.TITLE && this.sortQuery.getDirection() == SortDirection.ASCENDING) {
                this.sortQuery.reverseSortDirection();
            } else if (this.sortQuery.getCategory() == SortCategory.TITLE && this.sortQuery.getDirection() == SortDirection.DESCENDING) {
                this.sortQuery.setSortCategory(SortCategory.ARTIST);
                this.sortQuery.reverseSortDirection();
                this.titleSortButton.updateMessage();
            } else if (this.sortQuery.getCategory() == SortCategory.ARTIST && this.sortQuery.getDirection() == SortDirection.ASCENDING) {
                this.sortQuery.reverseSortDirection();
            } else if (this.sortQuery.getCategory() == SortCategory.ARTIST && this.sortQuery.getDirection() == SortDirection.DESCENDING) {
                this.sortQuery.setSortCategory(SortCategory.TITLE);
                this.sortQuery.reverseSortDirection();
                this.titleSortButton.updateMessage();
            }
            this.refreshSongList();
        }));

        // From another category this starts at album ascending; further presses only flip the
        // direction. titleSortButton.updateMessage is called on every press.
        this.albumSortButton = method_37063(new SortButton(this, 371, 75, class_2561.method_43471("generic.album").method_27692(class_124.field_1056), SortCategory.ALBUM, onPress -> {
            if (this.sortQuery.getCategory() != SortCategory.ALBUM) {
                this.sortQuery.setSortCategory(SortCategory.ALBUM);
                this.sortQuery.setSortDirection(SortDirection.ASCENDING);
            } else {
                this.sortQuery.reverseSortDirection();
            }
            this.titleSortButton.updateMessage();
            this.refreshSongList();
        }));

        // Song List
        this.songListUI = this.method_37063(new SongListUI(this, class_310.method_1551(), field_22789 - 140, field_22790 - 75 - 8, 83, field_22790, 40, field_22789));
        this.songListUI.renderBottomOffScreen(true);
        this.songListUI.setLeftPos(140);
        this.songListUI.setHoveredColor(new RGBA(0, .5f));
        this.songListUI.setSelectedColor(new RGBA(0, .7f));
        // The saved scroll value is consumed once and defaults to 0, the top.
        this.songListUI.setScrollAmount(getStateInt("songListScrollValue", 0));

        // Playlist selector
        this.playlistSelector = this.method_37063(new PlaylistSelector(this, class_310.method_1551(), 130, field_22790 - 120 - 83 - 3, 120, field_22790 - 83 - 3, 30));
        this.playlistSelector.renderBottomOffScreen(false);
        this.playlistSelector.setLeftPos(0);

        // Music controls
        // Background
        this.method_37060(new Box(0, this.field_22790 - 45, 130, this.field_22790, new RGBA(.035f)));
        // Previous button
        TransparentButton previousButton = this.method_37063(new TransparentButton(0, this.field_22790 - 45, 43, 20, null, onPress -> {
            PlaylistClient.instance.musicManager.previous();
        }));
        previousButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        previousButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        previousButton.setIcon(this.textureManager.getTexture("rewind"));
        // Play/Pause button
        this.playPauseButton = this.method_37063(new TransparentButton(43, this.field_22790 - 45, 44, 20, null, onPress -> {
            if (PlaylistClient.instance.musicManager.isMusicStopped()) {
                PlaylistClient.instance.musicManager.playMusic();
                this.playPauseButton.setIcon(this.textureManager.getTexture("stop"));
            } else {
                PlaylistClient.instance.musicManager.stopMusic();
                this.playPauseButton.setIcon(this.textureManager.getTexture("play"));
            }
        }));
        this.playPauseButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        this.playPauseButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        if (PlaylistClient.instance.musicManager.isMusicStopped()) {
            this.playPauseButton.setIcon(this.textureManager.getTexture("play"));
        } else {
            this.playPauseButton.setIcon(this.textureManager.getTexture("stop"));
        }
        // Skip button
        TransparentButton skipButton = this.method_37063(new TransparentButton(87, this.field_22790 - 45, 43, 20, null, onPress -> {
            PlaylistClient.instance.musicManager.skip();
        }));
        skipButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        skipButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        skipButton.setIcon(this.textureManager.getTexture("skip"));
        // Repeat button
        this.repeatButton = this.method_37063(new TransparentButton(0 + 22, this.field_22790 - 25, 43, 20, null, onPress -> {
            switch (this.playMode.getPlayMode()) {
                case CATEGORY_BASED -> this.playMode.set(Mode.REPEAT);
                case REPEAT -> this.playMode.set(Mode.REPEAT_ONCE);
                case REPEAT_ONCE -> this.playMode.set(Mode.CATEGORY_BASED);
            }
        }));
        this.repeatButton.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        this.repeatButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        this.updatePlayMode(this.playMode.getPlayMode());
        // Volume Control
        this.expandedVolumeControl = this.method_37063(new ExpandedVolumeControl(76, this.field_22790 - 25));
        // toggleMute's return value picks the icon: true shows mute and false shows audio.
        this.volumeControl = this.method_37063(new TransparentButton(0 + 65, this.field_22790 - 25, 43, 20, null, onPress -> {
            if (this.musicManager.toggleMute()) {
                this.volumeControl.setIcon(this.textureManager.getTexture("mute"));
            } else {
                this.volumeControl.setIcon(this.textureManager.getTexture("audio"));
            }
        }));
        this.volumeControl.setStyle(TransparentButton.ButtonStyle.TRANSPARENT);
        this.volumeControl.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        this.volumeControl.setIcon(this.textureManager.getTexture("audio"));
        // Hovering makes the expanded control visible and sets forceHover on the button, so the
        // button keeps its hover look.
        this.volumeControl.setHoverAction(hoveredButton -> {
            this.expandedVolumeControl.setVisible(true);
            hoveredButton.forceHover = true;
        });
        this.expandedVolumeControl.setParentButton(this.volumeControl);

        // Selection Tool
        this.selectionToolStartX = this.field_22789 - 205;
        this.selectionToolStartY = this.field_22790 - 40;
        this.selectionToolEndX = this.field_22789 - 10;
        this.selectionToolEndY = this.field_22790 - 10;
        // Placed at width-55, just left of the close button.
        this.selectionToolButton = this.method_37063(new TransparentButton(this.field_22789 - 25 - 20 - 5 - 5, 15, 20, 20, null, onPress -> {
            this.toggleSelectionMode();
        }));
        this.selectionToolButton.setIcon(this.textureManager.getTexture("selectionTool"));
        this.selectionToolButton.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);

        this.closeSelectionTool = this.method_37063(new TransparentButton(this.field_22789 - 35, this.field_22790 - 35, 20, 20, class_2561.method_43470("x"), onPress -> {
            this.toggleSelectionMode();
        }));
        // field_22764 on the three selection buttons is set from selectionMode here and flipped
        // together with it in toggleSelectionMode, so they stay in step across method_25426 runs.
        this.closeSelectionTool.field_22764 = this.selectionMode;

        // Removes every selected id from the viewed playlist, shows a toast with the count, clears
        // the selection and rebuilds the list. It is disabled for -1 because the all-songs view
        // has no playlist to remove from.
        this.deleteSelected = this.method_37063(new TransparentButton(this.field_22789 - 60, this.field_22790 - 35, 20, 20, null, onPress -> {
            for (class_2960 id : this.selectedSongs) {
                this.playlistManager.getRegisteredPlaylist(this.currentPlaylist).removeSong(id);
            }
            toastManager.addToast(class_2561.method_43469("toast.songs_removed", this.selectedSongs.size()), 60);
            this.selectedSongs.clear();
            this.refreshSongList();
        }));
        this.deleteSelected.setIcon(this.textureManager.getTexture("trash"));
        this.deleteSelected.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        this.deleteSelected.disabled = currentPlaylist == -1;
        this.deleteSelected.field_22764 = this.selectionMode;

        // Passes the selectedSongs list itself, the viewed playlist and mc.field_1755 to
        // AddToPlaylistScreen. The switch goes through the setScreen of
        // PlaylistClient.instance.playlistScreenInstance, which saves view state first.
        this.addSelected = this.method_37063(new TransparentButton(this.field_22789 - 85, this.field_22790 - 35, 20, 20, null, onPress -> {
            PlaylistClient.instance.playlistScreenInstance.setScreen(new AddToPlaylistScreen(this.selectedSongs, this.currentPlaylist, this.mc.field_1755));
        }));
        this.addSelected.setIcon(this.textureManager.getTexture("add"));
        this.addSelected.setDisplayMode(TransparentButton.DisplayMode.ICON_ONLY);
        this.addSelected.field_22764 = this.selectionMode;

        // Prepare state flags
        this.processSearch();
        // Only the first method_25426 run after construction treats saved state as fresh; later
        // runs read what setScreen stored.
        if (this.freshScreen) {
            this.freshScreen = false;
        }
        // Called last, after all widgets have been added.
        super.method_25426();
    }

    /**
     * Draws back to front: the background, the left column and divider, the headers and the
     * now-playing or interlude box. The registered widgets are then drawn through super, and the
     * selection bar and toasts are drawn on top.
     */
    @SuppressWarnings("AssignmentUsedAsCondition")
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        if (this.stateManager.getStateBool("darkenBackground")) {
            RenderUtils.drawRect(0, 0, this.field_22789, this.field_22790, 0f, 0f, 0f, .65f);
        }
        RenderUtils.drawRect(0, 0, 130, this.field_22790, Theme.BKG, Theme.BKG, Theme.BKG, 1f);
        RenderUtils.drawRect(5, 117, 125, 118, 0.24f, 0.24f, 0.24f, 1f);
        // Header
        matrices.method_22903();
        // Positions are divided by the scale so that they land near the intended spot after
        // scaling: (int)(10 / 1.5) = 6, and 6 × 1.5 puts the text at x 9.
        float textScale = 1.5f;
        float positionScale = 1 / textScale;
        matrices.method_22905(textScale, textScale, textScale);
        this.mc.field_1772.method_1729(matrices, "Playlist", (int) (10 * positionScale), (int) (20 * positionScale), 0xFFFFFF);
        matrices.method_22909();

        // Header
        class_2561 playlistDisplayName =  this.currentPlaylist == -1 ?
                class_2561.method_43471("screen.playlist.all_songs") :
                class_2561.method_43470(PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getTitle());

        // The playlist name starts at x 160. The song count follows after the name's width plus 7
        // px, the same measure that getHeaderLength returns.
        this.mc.field_1772.method_30883(matrices, playlistDisplayName, 130 + 8 + 22, 21, 0xFFFFFF);
        int songCount = PlaylistClient.instance.playlistManager.getSongCount(this.currentPlaylist);
        // The singular key is used only for exactly one song; 0 and every other count use the
        // plural key.
        if (songCount == 1) {
            this.mc.field_1772.method_30883(matrices, class_2561.method_43469("screen.playlist.song", songCount).method_27692(class_124.field_1056), 130 + 8 + 22 + mc.field_1772.method_27525(playlistDisplayName) + 7, 21, 0xAAAAAA);
        } else {
            this.mc.field_1772.method_30883(matrices, class_2561.method_43469("screen.playlist.songs", songCount).method_27692(class_124.field_1056), 130 + 8 + 22 + mc.field_1772.method_27525(playlistDisplayName) + 7, 21, 0xAAAAAA);
        }

        // Playlist Music Controls box
        SongObj currentSong = PlaylistClient.instance.playlistManager.getRegisteredSongObj(this.musicManager.getCurrentSongId());

        // This is the bottom when neither box is drawn. The branches below raise it to clear the
        // now-playing box (86 px) or the interlude box (65 px).
        this.playlistSelector.updateBottom(this.field_22790 - 45);

        if (currentSong != null) {
            // Draw album art bottom left
            RenderUtils.drawRect(0, this.field_22790 - 86, 130, this.field_22790 - 40, .035f, .035f, .035f, 1f);
            // Switches shader and texture to draw the 30×30 album art at (10, height-78), then
            // sets a different shader again before the text is drawn.
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1.0f);
            RenderSystem.setShaderTexture(0, currentSong.getAlbumArt());
            this.method_25290(matrices, 10, this.field_22790 - 78, 0, 0, 30, 30, 30, 30);
            RenderSystem.setShader(class_757::method_34539);

            // Draw song title/credits
            String songTitle = currentSong.getTitle();
            // A title longer than 14 characters becomes its first 14 characters plus "...", so a
            // 20-character title shows as 17.
            if (songTitle.length() > 14) {
                songTitle = songTitle.substring(0, 14);
                songTitle += "...";
            }
            this.mc.field_1772.method_1729(matrices, songTitle, 10 + 30 + 5, this.field_22790 - 73, 0xFFFFFF);
            this.mc.field_1772.method_1729(matrices, currentSong.getArtist(), 10 + 30 + 5, this.field_22790 - 62, 0xAAAAAA);

            this.playlistSelector.updateBottom(this.field_22790 - 86);
        } else if (PlaylistClient.instance.musicManager.isInInterlude()) {
            // Draw interlude display w/ progress bar
            RenderUtils.drawRect(0, this.field_22790 - 65, 130, this.field_22790 - 45, .035f, .035f, .035f, 1f);
            class_2561 interludeText = class_2561.method_43471("generic.interlude").method_27692(class_124.field_1056);
            this.method_27534(matrices, this.mc.field_1772, interludeText, 65, this.field_22790 - 58, 0xAAAAAA);

            // The bar spans the width of the interlude text minus 5 px on each side, centred in
            // the 130 px column. The filled part grows as the remaining time falls: with 40 of an
            // initial 100 left and a 60 px bar, round(60 × 0.6) = 36 px are filled.
            int interludeTimerStartX = ((130 - mc.field_1772.method_27525(interludeText)) / 2) + 5;
            int interludeTimerEndX =   ((130 + mc.field_1772.method_27525(interludeText)) / 2) - 5;
            int interludeTimerMidpoint = interludeTimerStartX + Math.round((interludeTimerEndX - interludeTimerStartX) * (1 - ((float) this.musicManager.getTimeUntilNextSong() / this.musicManager.getInitialTimerValue())));

            RenderUtils.drawRect(interludeTimerStartX, this.field_22790 - 47, interludeTimerMidpoint, this.field_22790 - 46, new RGBA(.3f));
            RenderUtils.drawRect(interludeTimerMidpoint, this.field_22790 - 47, interludeTimerEndX, this.field_22790 - 46, new RGBA(.15f));

            this.playlistSelector.updateBottom(this.field_22790 - 65);
        }

        // Called after the custom backgrounds so the widgets draw over them.
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Accent marker at y 55–75, inside the all-songs button (y 50–80), shown when
        // MusicManager's current playlist is -1.
        if (PlaylistClient.instance.musicManager.getCurrentPlaylist() == -1) {
            RenderUtils.drawRect(0, 55, 1, 75, accent.r, accent.g, accent.b, 1f);
        }

        // Render selection tool
        if (this.selectionMode) {
            // The three selection buttons are rendered here, after the bar, so they sit on top of
            // it.
            RenderUtils.drawRect(this.selectionToolStartX, this.selectionToolStartY, this.selectionToolEndX, this.selectionToolEndY, .05f, .05f, .05f, 1f);
            // Same singular and plural choice as the song count: only exactly one selected song
            // uses the singular key.
            String translationKey = this.selectedSongs.size() == 1 ? "screen.playlist.song_selected" : "screen.playlist.songs_selected";
            class_2561 selectionToolText = class_2561.method_43469(translationKey, this.selectedSongs.size());
            this.mc.field_1772.method_30883(matrices, selectionToolText, this.field_22789 - 195, this.field_22790 - 29, 0xFFFFFF);
            this.closeSelectionTool.method_25394(matrices, mouseX, mouseY, delta);
            this.addSelected.method_25394(matrices, mouseX, mouseY, delta);
            this.deleteSelected.method_25394(matrices, mouseX, mouseY, delta);
        }

        // Drawn last. toggleSelectionMode moves the toasts up by 40 while the bar is showing.
        this.toastManager.render(matrices, this.field_22789, this.field_22790);
    }

    /**
     * Periodic upkeep: ticks the search field, saves the selected tab, syncs the play/pause icon
     * and the play button with the music state, and disables the add button when nothing is
     * selected.
     */
    @Override
    public void method_25393() {
        this.searchField.method_1865();
        this.stateManager.setStateString("currentCategoryTab", this.tabSelector.getSelectedTab());
        if (PlaylistClient.instance.musicManager.isMusicStopped()) {
            this.playPauseButton.setIcon(this.textureManager.getTexture("play"));
        } else {
            this.playPauseButton.setIcon(this.textureManager.getTexture("stop"));
        }
        this.addSelected.disabled = this.selectedSongs.size() == 0;

        if (this.mc.method_1493()) {
            mc.method_1483().method_18670(false);
        }

        this.updatePlayButtonState();
    }

    // Complex logic required to handle context menu
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Walks the children from last added to first, so the most recently added widget, such as
        // a context menu, is tried first. While a menu is open, every other child is skipped. A
        // click the menu does not handle closes and removes it, and the result is false either
        // way. If no ContextMenu child is found, the loop ends and the method returns false.
        for(int i = this.method_25396().size() - 1; i >= 0; --i) {
            class_364 element = this.method_25396().get(i);
            if (this.isContextMenuActive) {
                if (element instanceof ContextMenu) {
                    if (!element.method_25402(mouseX, mouseY, button)) {
                        this.isContextMenuActive = false;
                        ((ContextMenu) element).close();
                        this.method_37066(element);
                    }
                    return false;
                }
            } else if (element.method_25402(mouseX, mouseY, button)) {
                // Only a left click also calls method_25398(true).
                this.method_25395(element);
                if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                    this.method_25398(true);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Every child receives the release whatever its position or result, and the event is
        // always reported as handled.
        for(int i = this.method_25396().size() - 1; i >= 0; --i) {
            class_364 element = this.method_25396().get(i);
            element.method_25406(mouseX, mouseY, button);
        }

        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The parent handles the key first. If searchField.method_25370() is then true, the list
        // is searched again, so each edit in the field refilters the list immediately.
        boolean ret = super.method_25404(keyCode, scanCode, modifiers);
        if (this.searchField.method_25370()) {
            this.processSearch();
        }
        return ret;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Same rule as method_25404, applied to typed characters.
        boolean ret = super.method_25400(chr, modifiers);
        if (this.searchField.method_25370()) {
            this.processSearch();
        }
        return ret;
    }

    @Override
    public void method_25432() {
        // Writes every playlist through saveAll. It relies on the playlistManager set in
        // method_25426.
        this.playlistManager.saveAll();
    }

    /**
     * Measures the header the same way render draws it (name width, song-count width and the 7 px
     * gap) so the search field can shrink to fit beside it.
     */
    private int getHeaderLength() {
        int playlistNameLength = mc.field_1772.method_27525(this.currentPlaylist == -1 ?
                class_2561.method_43471("screen.playlist.all_songs") :
                class_2561.method_43470(PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getTitle()));

        int songCount = PlaylistClient.instance.playlistManager.getSongCount(this.currentPlaylist);
        int songCountLength = mc.field_1772.method_27525(class_2561.method_43469(songCount == 1 ? "screen.playlist.song" : "screen.playlist.songs", songCount).method_27692(class_124.field_1056));

        return playlistNameLength + songCountLength + 7;
    }

    public int getSelectedPlaylist() {
        return this.currentPlaylist;
    }

    /**
     * Runs from method_25426, on every tick and on each playlist change. Equal ids, including -1
     * for both, give accent colours, a lighter hover and the playing label; otherwise the style
     * returns to DEFAULT with the play label.
     */
    public void updatePlayButtonState() {
        // If current displayed playlist is currently playing
        if (this.currentPlaylist == PlaylistClient.instance.musicManager.getCurrentPlaylist()) {
            this.playButton.setDefaultColor(this.accent);
            this.playButton.setHoveredColor(this.accent.lighter());
            this.playButton.method_25355(class_2561.method_43471("generic.playing"));
        } else {
            this.playButton.setStyle(TransparentButton.ButtonStyle.DEFAULT);
            this.playButton.method_25355(class_2561.method_43471("generic.play"));
        }
    }

    // ---------------------------
    // Song list handling stuff
    // ---------------------------

    public void setSelectedPlaylist(int id) {
        // The selection belongs to one playlist, so it is emptied on a switch. Delete is disabled
        // for -1 for the same reason as in method_25426.
        this.currentPlaylist = id;
        this.selectedSongs.clear();
        this.deleteSelected.disabled = currentPlaylist == -1;
        this.refreshSongList();
        this.updatePlayButtonState();
    }

    /**
     * Follows the same path as refreshSongList with an empty search but leaves songListUI alone,
     * because that widget does not exist yet when this runs.
     */
    private void prepareInitialSongList() {
        if (this.currentPlaylist == -1) {
            // Copies the registered songs into a new List so they can go through
            // filterPlaylistItems and sortList.
            List<class_2960> songList = new ArrayList<>();
            for (class_2960 id : PlaylistClient.instance.playlistManager.getRegisteredSongs()) {
                songList.add(id);
            }

            this.sortList(this.filterPlaylistItems(songList));
        } else {
            this.sortList(this.filterPlaylistItems(PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getPlaylistItems()));
        }
    }

    /**
     * With search text present, processSearch does the filtering. Otherwise every id of the viewed
     * playlist, or every registered song for -1, goes through the tab filter and sortList. In both
     * cases the scroll returns to 0 and refreshEntries is called.
     */
    public void refreshSongList() {
        if (this.searchField.method_1882() != null && this.searchField.method_1882().length() > 0) {
            this.processSearch();
        } else {
            if (this.currentPlaylist == -1) {
                int i = 0;
                List<class_2960> songList = new ArrayList<>();
                for (class_2960 id : PlaylistClient.instance.playlistManager.getRegisteredSongs()) {
                    songList.add(id);
                    i++;
                }

                this.sortList(this.filterPlaylistItems(songList));
            } else {
                this.sortList(this.filterPlaylistItems(PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getPlaylistItems()));
            }
        }
        this.songListUI.setScrollAmount(0);
        this.songListUI.refreshEntries();
    }

    /**
     * Keeps each id that has at least one CategorySet whose id equals the selected tab; the break
     * stops an id from being added twice. For example, tab "category.nether" keeps a song tagged
     * overworld and nether. For "all", the input list itself is returned, not a copy.
     */
    private List<class_2960> filterPlaylistItems(List<class_2960> playlistItems) {
        String filter = this.tabSelector.getSelectedTab();
        List<class_2960> filteredList = new ArrayList<>();
        if (filter.equals("all")) {
            return playlistItems;
        }
        for (class_2960 id : playlistItems) {
            ArrayList<CategorySet> categorySets;
            // The all-songs view reads each song's own categories, while a playlist reads the
            // custom categories that playlist stores per song.
            if (this.currentPlaylist == -1) {
                categorySets = this.playlistManager.getRegisteredSongObj(id).getCategories();
            } else {
                categorySets = this.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getCustomCategories().get(id);
            }
            for (CategorySet categorySet : categorySets) {
                if (Objects.equals(categorySet.getCategoryId(), filter)) {
                    filteredList.add(id);
                    break;
                }

            }
        }

        return filteredList;
    }

    // Process song entries based on the search query
    private void processSearch() {
        // Matches the search text as a case-insensitive substring of the title, artist, album, or
        // the alternate name when there is one. For example, "ABC" is lowered to "abc" and matches
        // "The ABCs". Ids with no registered SongObj are dropped. Matches then go through the tab
        // filter and sortList, and the widget is refreshed.
        List<class_2960> songList = new ArrayList<>();
        int i = 0;

        if (this.searchField.method_1882() == null && this.searchField.method_1882() == "") {
            for (class_2960 id : PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getPlaylistItems()) {
                songList.add(id);
                i++;
            }
        } else {
            // First, collect the songs matching the search query
            for (class_2960 id : PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.currentPlaylist).getPlaylistItems()) {
                SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(id);
                String searchQuery = this.searchField.method_1882().toLowerCase();

                if (song != null && (song.getTitle().toLowerCase().contains(searchQuery) || song.getArtist().toLowerCase().contains(searchQuery) || song.getAlbum().toLowerCase().contains(searchQuery) || (song.getAltName() != null && song.getAltName().toLowerCase().contains(searchQuery)))) {
                    songList.add(id);
                    i++;
                }
            }
        }

        // Next, sort the songs
        this.sortList(this.filterPlaylistItems(songList));
        // And update song list
        this.songListUI.refreshEntries();
    }

    // Sort the song list by given sort query.
    private void sortList(List<class_2960> songList) {
        // Builds two views of the songs: sort keys (artist or album, or empty for title) and
        // unique title keys. Both are sorted in the query's direction. For title sort, songMap
        // follows the title order. For artist or album sort, each key emits every title that
        // carries it, so songs sharing a key stay ordered by title.
        List<String> sortList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        Map<String, class_2960> titleSongMap = new LinkedHashMap<>();
        Map<String, class_2960> sortObjSongMap = new LinkedHashMap<>();
        Map<String, String> titleSortMap = new LinkedHashMap<>();

        // First, fill songs into a list thats sortable by title
        for (class_2960 id : songList) {
            // Stays empty for TITLE, so every song has the same sort key and only the title order
            // counts.
            String sortObj = "";
            SongObj song = PlaylistClient.instance.playlistManager.getRegisteredSongObj(id);
            // The id keeps songs sharing a title apart; "\0" sorts before any character of a title.
            String songTitle = song.getTitle() + "\0" + id;

            switch (this.sortQuery.getCategory()) {
                case TITLE -> {}
                case ARTIST -> sortObj = song.getArtist();
                case ALBUM -> sortObj = song.getAlbum();
            }

            sortList.add(sortObj);
            sortObjSongMap.put(sortObj, id);
            titleList.add(songTitle);
            titleSongMap.put(songTitle, id);
            // Links each unique title key to its song's sort key; this is what the artist and
            // album pass uses to regroup titles.
            titleSortMap.put(songTitle, sortObj);

        }

        // Sort the list
        if (this.sortQuery.getDirection() == SortDirection.ASCENDING) {
            // Descending reverses both lists, so within one artist or album the titles also run in
            // reverse order.
            Collections.sort(sortList);
            Collections.sort(titleList);
        } else {
            sortList.sort(Collections.reverseOrder());
            titleList.sort(Collections.reverseOrder());
        }

        // Finally, store the sorted list in the LinkedHashMap, sorted accordingly
        Map<class_2960, Integer> tempSongMap = new LinkedHashMap<>();
        int i = 0;

        // If sort query is set to Title
        if (this.sortQuery.getCategory() == SortCategory.TITLE) {
            for (String title : titleList) {
                tempSongMap.put(titleSongMap.get(title), i);
                i++;
            }
        }

        // If sort query is set to Album or Artist
        if (this.sortQuery.getCategory() == SortCategory.ALBUM || this.sortQuery.getCategory() == SortCategory.ARTIST) {
            // Duplicate keys in sortList visit the same group again, but titles emitted on the
            // first visit have been removed from titleList, so the repeat finds nothing. Example:
            // artists A, B, A for titles t1, t2, t3, ascending. The first A emits t1 at 0 and t3
            // at 1, the second A finds none, and B emits t2 at 2.
            List<String> removeList = new ArrayList<>();
            for (String sortKey : sortList) {
                for (String title : titleList) {
                    if (Objects.equals(titleSortMap.get(title), sortKey)) {
                        tempSongMap.put(titleSongMap.get(title), i);
                        removeList.add(title);
                        i++;
                    }
                }
                for (String title : removeList) {
                    titleList.remove(title);
                }
            }
        }

        // Swaps in the new map whole, so a reader never sees a partly built order.
        this.songMap = tempSongMap;
    }

    /**
     * Removes the first ContextMenu found among the children, then adds a new one at (x, y) and
     * returns it. While it is open, scrolling in both lists is blocked and clicks reach only the
     * menu. Its close action undoes both and removes the menu.
     */
    @SuppressWarnings("ConstantConditions")
    public ContextMenu createContextMenu(int x, int y) {
        for (class_364 element : this.method_25396()) {
            if (element instanceof ContextMenu) {
                this.method_37066(element);
                break;
            }
        }
        // Create the context menu
        ContextMenu contextMenu = new ContextMenu(x, y);
        contextMenu.addCloseAction(selfContextMenu -> {
            this.isContextMenuActive = false;
            this.songListUI.permitScroll(true);
            this.playlistSelector.permitScroll(true);
            this.method_37066(selfContextMenu);
        });
        this.isContextMenuActive = true;
        this.songListUI.permitScroll(false);
        this.playlistSelector.permitScroll(false);
        return this.method_37063(contextMenu);
    }

    public boolean isContextMenuActive() {
        return this.isContextMenuActive;
    }

    // ---------------------------
    // Selection tool handling stuff
    // ---------------------------

    public void toggleSelectionMode() {
        // Flips the mode and the three buttons' field_22764 together. Toasts move up 40 px to
        // clear the 30 px bar, and the selection is emptied both on entering and on leaving.
        this.selectionMode = !this.selectionMode;
        this.closeSelectionTool.field_22764 = !this.closeSelectionTool.field_22764;
        this.deleteSelected.field_22764 = !this.deleteSelected.field_22764;
        this.addSelected.field_22764 = !this.addSelected.field_22764;
        this.toastManager.setYOffset(this.selectionMode ? 40 : 0);
        this.selectedSongs.clear();
    }

    /**
     * Sets the repeat button's icon to match the given mode. It is called once in method_25426 and
     * is public so the icon can be set again from outside.
     */
    public void updatePlayMode(Mode playMode) {
        switch (playMode) {
            case CATEGORY_BASED -> {
                this.repeatButton.setIcon(this.textureManager.getTexture("categoryBased"));
            }
            case REPEAT -> {
                this.repeatButton.setIcon(this.textureManager.getTexture("repeat"));
            }
            case REPEAT_ONCE -> {
                this.repeatButton.setIcon(this.textureManager.getTexture("repeatOnce"));
            }
        }
    }

    /**
     * An id is added only when it is absent, so each id appears in the list at most once. Both
     * contains and remove search the list linearly.
     */
    public void toggleSelection(class_2960 songId) {
        if (selectedSongs.contains(songId)) {
            selectedSongs.remove(songId);
        } else {
            selectedSongs.add(songId);
        }
    }

    /**
     * Read-once: the saved value is cleared whether or not it is used, so a later method_25426 run
     * without a new setScreen gets the default. On a fresh screen the saved value is also thrown
     * away.
     */
    private int getStateInt(String id, int defaultTo) {
        Integer state = this.stateManager.getStateInt(id);
        this.stateManager.clearStateInt(id);
        if (this.freshScreen) {
            return defaultTo;
        } else {
            if (state == null) {
                return defaultTo;
            } else {
                return state;
            }
        }
    }

    /**
     * Same read-once rule as getStateInt, for string state.
     */
    private String getStateString(String id, String defaultTo) {
        String state = this.stateManager.getStateString(id);
        this.stateManager.clearStateString(id);
        if (this.freshScreen) {
            return defaultTo;
        } else {
            if (state == null) {
                return defaultTo;
            } else {
                return state;
            }
        }
    }

    /**
     * Saves the scroll position (cast to int, so 123.7 becomes 123), the viewed playlist and the
     * search text for the next method_25426 run, then shows newScreen. The close button passes
     * null.
     */
    public void setScreen(class_437 newScreen) {
        this.stateManager.setStateInt("songListScrollValue", (int) this.songListUI.getScrollAmount());
        this.stateManager.setStateInt("currentlyViewedPlaylist",this.currentPlaylist);
        this.stateManager.setStateString("searchQuery", this.searchField.method_1882());

        this.mc.method_1507(newScreen);
    }

    /**
     * Returns the live list, not a copy, so later toggles and clears show through it.
     */
    public ArrayList<class_2960> getSelectedSongs() {
        return this.selectedSongs;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }
}
