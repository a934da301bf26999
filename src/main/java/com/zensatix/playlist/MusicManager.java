/*
 * Drives playback from a per-tick loop: tick reacts to active conditions, notices when the current
 * sound stops playing, and counts down an interlude timer set by scheduleNextSong before playing
 * the next song. The next song comes from repeat mode, then the queue, then a random pick from the
 * current playlist; each played id is appended to songHistory, which previous walks back.
 * stopMusic sets isMusicStopped along with playlist id -2, and tick schedules nothing new until
 * playMusic or a skip clears it. The current song's category and condition are written into the
 * shared state, where ConditionManager compares them.
 */
package com.zensatix.playlist;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.utils.Mode;
import com.zensatix.playlist.utils.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_442;

public class MusicManager {

    private final class_310 mc;
    private final ConditionManager conditionManager;
    private PlaylistManager playlistManager;
    private final StateManager stateManager;
    private final PlayMode playMode;
    private final List<class_2960> songHistory = new ArrayList<>();
    private final List<class_2960> songQueue = new ArrayList<>();
    /**
     * Index into PlaylistManager's playlists; -1 selects All Songs and -2 is written by stopMusic.
     */
    private int currentPlaylist;
    private class_2960 currentSongId;
    private class_1113 currentSong;
    /**
     * Decremented once per tick while timerRunning; initialTimerValue keeps the starting value.
     */
    private int timeUntilNextSong;
    private int initialTimerValue;
    public boolean timerRunning = false;
    private boolean isMusicStopped = false;
    /**
     * Starts true, so the first schedule uses the lead time rather than the gap between songs.
     */
    private boolean newDimension = true;
    private boolean isMuted = false;
    private float savedVolume = 1.0f;

    public MusicManager() {
        this.mc = class_310.method_1551();
        this.conditionManager = PlaylistClient.instance.conditionManager;
        this.playlistManager = PlaylistClient.instance.playlistManager;
        this.stateManager = PlaylistClient.instance.stateManager;
        this.playMode = PlaylistClient.instance.playMode;
        // Each collaborator is read from PlaylistClient.instance once here, so they must be
        // assigned before this constructor runs; only playlistManager is read again later, in
        // scheduleNextSong.
        this.currentPlaylist = playlistManager.getSafeDefaultPlaylist();
    }

    public void tick() {
        // Checking active conditions and re-rolling song list if necessary
        String activeCondition = conditionManager.checkActiveConditions();
        if (activeCondition != null && !isMusicStopped) {
            timerRunning = false;
            playSongNow(getNextSong(activeCondition));
            return;
        }
        // Once method_4877 is false for the playing sound, the id is cleared and an interlude is
        // scheduled.
        if (currentSongId != null && !mc.method_1483().method_4877(currentSong) && !isMusicStopped) {
            currentSongId = null;
            scheduleNextSong();
        }
        // Covers startup and the tick after a stop is lifted: with nothing playing and no timer, a
        // countdown is started.
        if (currentSongId == null && !timerRunning && !isMusicStopped) {
            scheduleNextSong();
        }
        if (timerRunning) {
            // Post-decrement: a timer of 0 plays on this tick, and a timer of N plays on call N+1.
            if (timeUntilNextSong-- <= 0) {
                timerRunning = false;
                playSong(getNextSong());
            }
        }
        // Runs after the other branches, so markNewDimension replaces any running countdown with a
        // fresh lead-time countdown on the next tick.
        if (newDimension) {
            // On new world/dimension
            scheduleNextSong();
        }
    }

    private void playSong(class_2960 id) {
        newDimension = false;
        isMusicStopped = false;
        currentSongId = id;
        this.currentSong = class_1109.method_4759(PlaylistClient.instance.playlistManager.getRegisteredSongObj(id).getMusicSound().method_27279().comp_349());
        mc.method_1483().method_4873(this.currentSong);
        songHistory.add(id);
        // Copies the last selected category and condition into currentSongCategory and
        // currentSongCondition, which checkActiveConditions compares against.
        stateManager.setStateString("currentSongCategory", stateManager.getStateString("lastSelectedCategory"));
        stateManager.setStateString("currentSongCondition", stateManager.getStateString("lastSelectedCondition"));
    }

    public boolean setCurrentPlaylist(int id) {
        // Empty playlists are refused and leave the current playlist unchanged; an unknown id
        // throws from getRegisteredPlaylist.
        if (PlaylistClient.instance.playlistManager.getRegisteredPlaylist(id).getSongCount() == 0) return false;
        this.currentPlaylist = id;
        return true;
    }

    // Get the next song depending on the play mode and queue
    private class_2960 getNextSong() {
        Mode mode = playMode.getPlayMode();
        // Play current song again
        if (mode == Mode.REPEAT || mode == Mode.REPEAT_ONCE) {
            // REPEAT_ONCE repeats a single time, switching the mode to CATEGORY_BASED as it is
            // used; with empty history, both repeat modes fall through to the queue.
            if (mode == Mode.REPEAT_ONCE) {
                playMode.set(Mode.CATEGORY_BASED);
            }
            if (songHistory.size() >= 1) {
                return songHistory.get(songHistory.size() - 1);
            }
        }
        // If there's a song queued, play that.
        if (songQueue.size() > 0) {
            // The queue is first in, first out.
            class_2960 nextSong = songQueue.get(0);
            songQueue.remove(0);
            return nextSong;
        }
        return PlaylistClient.instance.playlistManager.getRegisteredPlaylist(currentPlaylist).getRandomSongBasedOnConditions();
    }

    // Get the next song using a condition id
    private class_2960 getNextSong(String conditionId) {
        return playlistManager.getRegisteredPlaylist(currentPlaylist).getRandomSongBasedOn(conditionId);
    }

    // Scheduling a countdown till the next song based on current dimension
    private void scheduleNextSong() {
        this.playlistManager = PlaylistClient.instance.playlistManager;
        // Validating if current playlist doesn't exist anymore
        if (!playlistManager.getRegisteredPlaylists().contains(currentPlaylist))
            currentPlaylist = playlistManager.getSafeDefaultPlaylist();
        // -1 and -2 are never keys of getRegisteredPlaylists, so the check above also replaces
        // them with getSafeDefaultPlaylist, which may itself return -1 for All Songs.
        PlaylistObj playlist = PlaylistClient.instance.playlistManager.getRegisteredPlaylist(currentPlaylist);
        Mode mode = playMode.getPlayMode();
        // Repeat modes skip the interlude: a zero timer fires on the next tick.
        if (mode == Mode.REPEAT || mode == Mode.REPEAT_ONCE) {
            // Set to 0 second delay
            this.timeUntilNextSong = 0;
            newDimension = false;
            this.timerRunning = true;
            return;
        }
        // Play next song after countdown
        Random random = new Random();
        int timeBetweenSongs = 0;
        int timeVariance = 0;
        // If new dimension, use the lead time
        if (newDimension) {
            // Lead and gap times depend on whether mc.field_1755 is a class_442, and only the
            // in-game gap adds variance.
            if (mc.field_1755 instanceof class_442) {
                timeBetweenSongs = playlist.getMenuLeadTime();
            } else {
                timeBetweenSongs = playlist.getGameLeadTime();
            }
        } else {
            if (mc.field_1755 instanceof class_442) {
                timeBetweenSongs = playlist.getMenuTimeBetweenSongs();
            } else {
                timeBetweenSongs = playlist.getTimeBetweenSongs();
                timeVariance = playlist.getTimeVariance();
            }
        }
        // With gap 30 and variance 5, nextInt(12) gives 0..11, so the timer is 20*(25..36), i.e.
        // 500..720. On a new dimension, variance is 0 and 1 is added, so a lead of 10 gives 220 or
        // 240.
        int initialTimer = (20 * (timeBetweenSongs + random.nextInt((timeVariance + 1) * 2) - timeVariance + (newDimension ? 1 : 0)));
        this.timeUntilNextSong = initialTimer;
        this.initialTimerValue = initialTimer;
        newDimension = false;
        this.timerRunning = true;
    }

    public void addSongToQueue(class_2960 id) {
        this.songQueue.add(id);
    }

    /**
     * Stops the sound under currentSongId before starting id, and cancels any interlude so tick
     * will not start another song over it.
     */
    public void playSongNow(class_2960 id) {
        isMusicStopped = false;
        mc.method_1483().method_4875(this.currentSongId, class_3419.field_15253);
        this.timerRunning = false;
        playSong(id);
    }

    public void skip() {
        // Just refresh playlist to default incase.
        if (currentPlaylist == -2) {
            // -2 is left by stopMusic, and getNextSong would throw asking PlaylistManager for it.
            currentPlaylist = playlistManager.getSafeDefaultPlaylist();
        }
        playSongNow(getNextSong());
    }

    public void skipWithInterlude() {
        // Just refresh playlist to default incase.
        if (currentPlaylist == -2) {
            currentPlaylist = playlistManager.getSafeDefaultPlaylist();
        }
        // With skipInterlude off, or after a stop, the current song ends and a normal interlude
        // countdown starts; otherwise the next song plays at once.
        if (isMusicStopped || !stateManager.getStateBool("skipInterlude")) {
            // Stop the current song and schedule a new one after an interlude
            isMusicStopped = false;
            mc.method_1483().method_4875(this.currentSongId, class_3419.field_15253); // Stop current song
            this.currentSongId = null;
            scheduleNextSong();
        } else {
            playSongNow(getNextSong());
        }
    }

    public void previous() {
        // Example: history [A, B, C] while C plays; playSongNow(B) appends B, then the two
        // removals drop C and the old B, leaving [A, B]. With one entry or none, the current song
        // just restarts.
        if (songHistory.size() > 1) {
            playSongNow(songHistory.get(songHistory.size() - 2));
            songHistory.remove(songHistory.size() - 2);
            songHistory.remove(songHistory.size() - 2);
        } else if (currentSongId != null) {
            playSongNow(currentSongId);
        }
    }

    public void stopMusic() {
        if (currentSong != null) {
            // Also stops the minecraft:music.credits sound alongside the current song.
            mc.method_1483().method_4875(new class_2960("minecraft:music.credits"), class_3419.field_15253);
            mc.method_1483().method_4875(this.currentSongId, class_3419.field_15253);
            this.currentSong = null;
        }
        this.currentSongId = null;
        isMusicStopped = true;
        // -2 matches no playlist, so skip, skipWithInterlude, playMusic and scheduleNextSong each
        // replace it before use.
        this.currentPlaylist = -2;
        this.timerRunning = false;
        this.timeUntilNextSong = 0;
    }

    public void playMusic() {
        // Acts only after a stop; without skipInterlude, tick then sees no song and no timer and
        // schedules an interlude.
        if (!isMusicStopped) return;
        isMusicStopped = false;
        this.currentPlaylist = playlistManager.getSafeDefaultPlaylist();
        if (stateManager.getStateBool("skipInterlude")) {
            // Skip song and play without interlude
            skip();
        }
    }

    // Mark a new dimension joined
    public void markNewDimension() {
        this.newDimension = true;
    }

    public boolean isMusicStopped() {
        return isMusicStopped;
    }

    public int getCurrentPlaylist() {
        return currentPlaylist;
    }

    public class_2960 getCurrentSongId() {
        return currentSongId;
    }

    public boolean isInInterlude() { return timerRunning; }

    /**
     * Muting saves the value from field_1690, sets it to 0 through method_4865 and stops music;
     * unmuting only restores the saved value and does not lift the stop. Returns the new muted
     * state.
     */
    public boolean toggleMute() {
        isMuted = !isMuted;
        if (isMuted) {
            savedVolume = mc.field_1690.method_1630(class_3419.field_15253);
            mc.method_1483().method_4865(class_3419.field_15253, 0f);
            stopMusic();
            return true;
        } else {
            mc.method_1483().method_4865(class_3419.field_15253, savedVolume);
            return false;
        }
    }

    public int getTimeUntilNextSong() {
        return timeUntilNextSong;
    }

    public int getInitialTimerValue() {
        return initialTimerValue;
    }

}
