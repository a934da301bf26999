// Stand-in for the game's sound manager: nothing is heard; it records what plays and stops. As in
// the game, a music sound event that no sounds.json defines does not play.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);
    private final Set<class_2960> known = new HashSet<>();
    private boolean paused;

    /** Reads the sound events every pack's sounds.json defines, in every namespace. */
    public void reload(class_3300 resources) {
        known.clear();
        for (String namespace : resources.namespaces()) {
            resources.method_14489(new class_2960(namespace, "sounds.json")).forEach(resource -> {
                try (InputStreamReader reader = new InputStreamReader(resource.method_14482())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.keySet().forEach(key -> known.add(new class_2960(namespace, key)));
                } catch (Exception e) {
                    System.out.println("Invalid sounds.json in " + namespace + ": " + e);
                }
            });
        }
    }

    /** Plays a sound; only music is kept, as other sounds end at once here. */
    public void method_4873(class_1113 sound) {
        if (sound.method_4774() != class_3419.field_15253) return;
        if (!known.contains(sound.method_4775())) {
            System.out.println("Unable to play unknown soundEvent: " + sound.method_4775());
            return;
        }
        playing.add(sound);
    }

    /** Whether the sound still plays. */
    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    /** Stops the sounds of a category with the id (any id when null). */
    public void method_4875(class_2960 id, class_3419 category) {
        playing.removeIf(s -> s.method_4774() == category && (id == null || s.method_4775().equals(id)));
    }

    /** Sets a category's volume. */
    public void method_4865(class_3419 category, float volume) {
        volumes.put(category, volume);
    }

    /** Pauses or resumes every sound. */
    public void method_18670(boolean paused) {
        this.paused = paused;
    }

    /** Ends every music sound, as when a song runs out. */
    public void finishMusic() {
        playing.removeIf(s -> s.method_4774() == class_3419.field_15253);
    }

    public List<class_1113> getPlaying() {
        return List.copyOf(playing);
    }

    public float getVolume(class_3419 category) {
        return volumes.getOrDefault(category, 1f);
    }

    public boolean isPaused() {
        return paused;
    }
}
