// Stand-in for the game's client world.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> dimension, class_5455 registries, class_1959 biome) {
        super(dimension, registries, biome);
    }
}
