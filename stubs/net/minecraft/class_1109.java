// Stand-in for the game's positioned sound instance.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;

    private class_1109(class_2960 id, class_3419 category) {
        this.id = id;
        this.category = category;
    }

    /** A music sound. */
    public static class_1109 method_4759(class_3414 sound) {
        return new class_1109(sound.method_14833(), class_3419.field_15253);
    }

    /** A user-interface sound at the given pitch. */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349().method_14833(), class_3419.field_15250);
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public class_3419 method_4774() {
        return category;
    }
}
