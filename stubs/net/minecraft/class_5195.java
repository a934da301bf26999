// Stand-in for the game's music sound: a sound and its delays.
package net.minecraft;

public class class_5195 {
    private final class_6880<class_3414> sound;

    public class_5195(class_6880<class_3414> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
        this.sound = sound;
    }

    /** The sound. */
    public class_6880<class_3414> method_27279() {
        return sound;
    }
}
