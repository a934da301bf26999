// Stand-in for the game's narration builder; nothing is narrated here.
package net.minecraft;

public class class_6382 {
}
