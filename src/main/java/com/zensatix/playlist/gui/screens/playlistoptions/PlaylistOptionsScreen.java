package com.zensatix.playlist.gui.screens.playlistoptions;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.gui.PlaylistScreen;
import com.zensatix.playlist.gui.menu.MenuScreen;
import com.zensatix.playlist.gui.widgets.TransparentButton;
import com.zensatix.playlist.gui.widgets.TransparentTextField;
import com.zensatix.playlist.objects.PlaylistObj;

import net.minecraft.class_2561;

/**
 * Edits the options a playlist file keeps: its title, its time between songs and its variance,
 * both in seconds. Save stays disabled while the title is empty or a timing is not a whole number.
 */
public class PlaylistOptionsScreen extends MenuScreen {

    private final int playlistId;

    private TransparentTextField titleField;
    private TransparentTextField timeBetweenSongsField;
    private TransparentTextField varianceField;
    private TransparentButton saveButton;

    public PlaylistOptionsScreen(PlaylistScreen parent, int playlistId) {
        super(class_2561.method_43471("screen.playlist_options.title"), parent);
        this.playlistId = playlistId;
    }

    @Override
    public void method_25426() {
        PlaylistObj playlist = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(this.playlistId);
        // Text typed before a resize is kept; the first init shows the playlist's values.
        String title = this.titleField != null ? this.titleField.method_1882() : playlist.getTitle();
        String timeBetweenSongs = this.timeBetweenSongsField != null ? this.timeBetweenSongsField.method_1882() : String.valueOf(playlist.getTimeBetweenSongs());
        String variance = this.varianceField != null ? this.varianceField.method_1882() : String.valueOf(playlist.getTimeVariance());

        setMainContentHeight(120);
        super.method_25426();

        this.addTextLabel(0, 0, class_2561.method_43471("screen.playlist_options.name"), 0xAAAAAA);
        this.titleField = this.addTextBox(0, 12, this.menuWidth, 20, class_2561.method_43471("screen.playlist_options.name"));
        this.titleField.method_1852(title);

        this.addTextLabel(0, 42, class_2561.method_43471("screen.playlist_options.time_between_songs"), 0xAAAAAA);
        this.timeBetweenSongsField = this.addTextBox(0, 54, this.menuWidth, 20, class_2561.method_43470(String.valueOf(playlist.getTimeBetweenSongs())));
        this.timeBetweenSongsField.method_1852(timeBetweenSongs);

        this.addTextLabel(0, 84, class_2561.method_43471("screen.playlist_options.variance"), 0xAAAAAA);
        this.varianceField = this.addTextBox(0, 96, this.menuWidth, 20, class_2561.method_43470(String.valueOf(playlist.getTimeVariance())));
        this.varianceField.method_1852(variance);

        this.saveButton = this.setPrimaryMenuButton(class_2561.method_43471("generic.save"), onPress -> {
            playlist.setTitle(this.titleField.method_1882());
            playlist.setTimeBetweenSongs(Integer.parseInt(this.timeBetweenSongsField.method_1882()));
            playlist.setTimeVariance(Integer.parseInt(this.varianceField.method_1882()));
            closeScreen();
        });
        this.updateSaveButton();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.titleField.method_1865();
        this.timeBetweenSongsField.method_1865();
        this.varianceField.method_1865();
    }

    // The fields change only through keys, so the save button follows each key at once.
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        boolean ret = super.method_25404(keyCode, scanCode, modifiers);
        this.updateSaveButton();
        return ret;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        boolean ret = super.method_25400(chr, modifiers);
        this.updateSaveButton();
        return ret;
    }

    private void updateSaveButton() {
        this.saveButton.disabled = this.titleField.method_1882().isBlank()
                || !isWholeNumber(this.timeBetweenSongsField.method_1882())
                || !isWholeNumber(this.varianceField.method_1882());
    }

    /**
     * Up to nine digits, so the value always fits an int and is never negative.
     */
    private static boolean isWholeNumber(String text) {
        return text.matches("[0-9]{1,9}");
    }
}
