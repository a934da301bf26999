/*
 * Contract for painting an element's background over a given box, using its color style and the
 * inherited styles.
 */
package com.zensatix.playlist.fluxui.backgrounddrawer;

import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.color.ColorStyle;

import net.minecraft.class_4587;

public interface BackgroundDrawer {
  void draw(
    class_4587 matrices,
    int x,
    int y,
    int width,
    int height,
    InheritedStyles inheritedStyles,
    ColorStyle colorStyle
  );
}
