// Stand-in for the game's world: its dimension, registries and the one biome it is made of.
package net.minecraft;

public class class_1937 {
    /** Overworld. */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("minecraft", "overworld"));
    /** The Nether. */
    public static final class_5321<class_1937> field_25180 = new class_5321<>(new class_2960("minecraft", "the_nether"));
    /** The End. */
    public static final class_5321<class_1937> field_25181 = new class_5321<>(new class_2960("minecraft", "the_end"));

    private final class_5321<class_1937> dimension;
    private final class_5455 registries;
    public class_1959 biome;

    public class_1937(class_5321<class_1937> dimension, class_5455 registries, class_1959 biome) {
        this.dimension = dimension;
        this.registries = registries;
        this.biome = biome;
    }

    /** Dimension key. */
    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    /** Registry manager. */
    public class_5455 method_30349() {
        return registries;
    }

    /** The biome at a position. */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return class_6880.method_40223(biome);
    }
}
