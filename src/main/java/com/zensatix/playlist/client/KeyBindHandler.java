package com.zensatix.playlist.client;

import com.zensatix.playlist.MusicManager;

// SKELETON: replaced by the keys work.
public class KeyBindHandler {
    public static KeyBindHandler INSTANCE;
    public static void init() { INSTANCE = new KeyBindHandler(); }
    public void tick(MusicManager musicManager) {}
}
