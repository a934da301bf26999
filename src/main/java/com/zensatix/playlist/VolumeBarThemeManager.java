package com.zensatix.playlist;

import com.zensatix.playlist.utils.VolumeBarTheme;

import java.util.LinkedHashMap;
import java.util.Optional;

import net.minecraft.class_2960;

// SKELETON: replaced by the Flux work.
public class VolumeBarThemeManager {
    public final LinkedHashMap<class_2960, VolumeBarTheme> themes = new LinkedHashMap<>();
    public Optional<VolumeBarTheme> getTheme(class_2960 id) { return Optional.ofNullable(themes.get(id)); }
    public VolumeBarTheme getCurrentTheme() { return null; }
    public class_2960 getCurrentThemeID() { return null; }
    public void generateAccentTheme() {}
}
