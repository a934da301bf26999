// Stand-in for the game's text style: the formattings a text carries.
package net.minecraft;

import java.util.EnumSet;

public class class_2583 {
    final EnumSet<class_124> formattings = EnumSet.noneOf(class_124.class);
}
