package com.zensatix.playlist;

import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.objects.CategorySet;
import com.zensatix.playlist.objects.PlaylistObj;
import com.zensatix.playlist.objects.SongObj;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_5195;
import net.minecraft.class_6880;

import org.apache.commons.io.FileUtils;

/**
 * Holds registered songs and playlists. Playlists are keyed by position, and All Songs lives apart
 * under id -1.
 */
public class PlaylistManager {

    /**
     * registerPlaylist uses size() as the next key, so keys are kept at 0..n-1 without gaps.
     */
    private Map<Integer, PlaylistObj> registeredPlaylists = new LinkedHashMap<>();
    private PlaylistObj allSongsPlaylist; // "All Songs" Playlist is loaded separately, it's id is -1
    private final Map<class_2960, SongObj> registeredSongs = new LinkedHashMap<>();
    private int defaultPlaylist = 0;

    // This method should be run after all songs are registered so "All Songs" is right
    public void finishInit() {
        this.allSongsPlaylist = new PlaylistObj(getRegisteredSongs(), "All Songs");
        this.allSongsPlaylist.setCustomCategories(ConditionManager.getDefaultCategories()); // Gets default categories
    }

    // Registers a song to the registered songs list, doesn't add to playlist though.
    public void registerSong(String songID, String name, String artist, String album, String altName, String type, int weight, ArrayList<CategorySet> categories) {
        // Song ids use the "playlist" namespace, e.g. songID "x" becomes playlist:x.
        class_2960 identifier = new class_2960("playlist", songID);
        registeredSongs.put(identifier, new SongObj(identifier, name, artist, album, altName, type,
                new class_5195(class_6880.method_40223(class_3414.method_47908(identifier)), 20, 600, true), weight, categories));
    }

    // Returns position of the registered playlist
    public int registerPlaylist(PlaylistObj playlist) {
        // Returns the new playlist's position, which equals its key.
        registeredPlaylists.put(registeredPlaylists.size(), playlist);
        return registeredPlaylists.size() - 1;
    }

    public void removeRegisteredPlaylist(int id) {
        // Ids above the removed one shift down by one, so the default and the playing playlist
        // follow them; the playing one falls back to the default when it is the one removed.
        registeredPlaylists.remove(id);
        reorganizePlaylists();
        if (defaultPlaylist > id) defaultPlaylist--;
        MusicManager musicManager = PlaylistClient.instance.musicManager;
        int current = musicManager.getCurrentPlaylist();
        if (current >= id) musicManager.setCurrentPlaylist(current > id ? current - 1 : getSafeDefaultPlaylist());
    }

    // Removes a song from a playlist
    public void removeSongFromPlaylist(int playlistId, class_2960 songId) {
        // An unknown id, including -1, gives null and throws here.
        registeredPlaylists.get(playlistId).removeSong(songId);
    }

    public List<Integer> getRegisteredPlaylists() {
        return new ArrayList<>(registeredPlaylists.keySet());
    }

    public List<class_2960> getRegisteredSongs() {
        return new ArrayList<>(registeredSongs.keySet());
    }

    public PlaylistObj getRegisteredPlaylist(int id) {
        // -1 maps to All Songs. Other unknown ids throw instead of returning null.
        if (id == -1) return allSongsPlaylist;
        if (!registeredPlaylists.containsKey(id)) throw new RuntimeException("PlaylistNotFound");
        return registeredPlaylists.get(id);
    }

    public boolean doesPlaylistExist(int id) {
        return registeredPlaylists.containsKey(id);
    }

    public SongObj getRegisteredSongObj(class_2960 id) {
        return registeredSongs.get(id);
    }

    // Returns whether the song was added (false if it was already in the playlist)
    public boolean addSongToPlaylist(int playlistId, class_2960 songId) {
        // Duplicates are rejected. -1 is not a key here, so All Songs cannot be edited through
        // this method.
        if (!registeredPlaylists.get(playlistId).getPlaylistItems().contains(songId)) {
            registeredPlaylists.get(playlistId).addSong(songId);
            return true;
        }
        return false;
    }

    public int getSongCount(int id) {
        // -1 counts all registered songs without going through a playlist.
        if (id == -1) {
            return registeredSongs.size();
        }
        return getRegisteredPlaylist(id).getSongCount();
    }

    public int getSafeDefaultPlaylist() {
        // Quick check to verify there are songs in the default playlist
        if (registeredPlaylists.get(defaultPlaylist) == null || registeredPlaylists.get(defaultPlaylist).getSongCount() == 0) return -1;
        return defaultPlaylist;
    }

    public void saveAll() {
        // Clearing playlists folder
        try {
            // Clearing the folder first keeps removed playlists from leaving files behind. A
            // failure is printed and saving goes on.
            FileUtils.deleteDirectory(new File(PlaylistClient.gameDirectory + "/playlist/playlists/"));
            Files.createDirectory(Path.of(PlaylistClient.gameDirectory + "/playlist/playlists"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Saving playlists
        for (PlaylistObj playlist : registeredPlaylists.values()) {
            JsonObject json = playlist.getAsJson();
            try {
                // Creating file
                File file = new File(PlaylistClient.gameDirectory + "/playlist/playlists/" + playlist.getUniqueId() + ".json");
                file.createNewFile();
                BufferedWriter writer = new BufferedWriter(new FileWriter(PlaylistClient.gameDirectory + "/playlist/playlists/" + playlist.getUniqueId() + ".json"));
                String serializedJson = new GsonBuilder().setPrettyPrinting().create().toJson(json);
                try (writer) { writer.write(serializedJson); }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Saving playlist order
        try {
            // Creating file
            File file = new File(PlaylistClient.gameDirectory + "/playlist/playlist_order.json");
            file.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(PlaylistClient.gameDirectory + "/playlist/playlist_order.json"));
            JsonObject json = new JsonObject();
            // Getting playlist order
            JsonArray order = new JsonArray();
            for (PlaylistObj playlist : registeredPlaylists.values()) {
                order.add(playlist.getUniqueId());
            }
            json.add("order", order);
            // The default is saved by unique id because positions change. When the default is All
            // Songs, no "default" key is written.
            int safeDefault = getSafeDefaultPlaylist();
            if (safeDefault != -1) json.addProperty("default", registeredPlaylists.get(safeDefault).getUniqueId());
            String serializedJson = new GsonBuilder().setPrettyPrinting().create().toJson(json);
            try (writer) { writer.write(serializedJson); }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void reorganizePlaylists() {
        // Renumbers keys to 0..n-1 in the current iteration order.
        Map<Integer, PlaylistObj> newList = new LinkedHashMap<>();
        int i = 0;
        for (PlaylistObj playlist : registeredPlaylists.values()) {
            newList.put(i, playlist);
            i++;
        }
        registeredPlaylists = newList;
    }

    public void organizeBasedOn(ArrayList<String> UUIDs) {
        Map<Integer, PlaylistObj> newPlaylists = new LinkedHashMap<>();
        int i = 0;
        // Position i moves on only when a playlist matches the UUID, so unknown UUIDs leave no gaps
        // in the keys.
        for (String UUID : UUIDs) {
            // Find UUID
            for (int playlistId : registeredPlaylists.keySet()) {
                PlaylistObj playlistObj = registeredPlaylists.get(playlistId);
                if (playlistObj.getUniqueId().equals(UUID)) {
                    newPlaylists.put(i, playlistObj);
                    i += 1;
                    break;
                }
            }
        }
        // Checking to see if all registeredPlaylists are in newPlaylists and adding it to the end if there isn't a uuid given.
        for (PlaylistObj playlistObj : registeredPlaylists.values()) {
            if (!newPlaylists.containsValue(playlistObj)) {
                newPlaylists.put(i, playlistObj);
                i += 1;
            }
        }
        registeredPlaylists = newPlaylists;
    }

    public boolean setDefaultPlaylist(int id) {
        if (registeredPlaylists.containsKey(id)) {
            defaultPlaylist = id;
            return true;
        }
        return false;
    }

    public boolean setDefaultPlaylist(String UUID) {
        // The first playlist with a matching unique id becomes the default.
        for (int id : registeredPlaylists.keySet()) {
            if (registeredPlaylists.get(id).getUniqueId().equals(UUID)) {
                defaultPlaylist = id;
                return true;
            }
        }
        return false;
    }

    public int getDefaultPlaylist() {
        return defaultPlaylist;
    }
}
