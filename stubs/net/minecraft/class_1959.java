// Stand-in for the game's biome: nothing but its identity.
package net.minecraft;

public class class_1959 {
}
