/*
 * Draws one element on the HUD at a position recomputed on every render from the element's current
 * size, the client window size, the anchor point and a padding. The element is drawn with one
 * fixed set of inherited styles, built once in the constructor, instead of styles taken from a
 * parent. The widget, anchor and padding can be swapped between frames through the setters.
 */
package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Adds a widget to the game's HUD at a specified anchor point.
 */
public class FluxWidget {

  private final class_310 minecraftClient;
  private final InheritedStyles defaultInheritedStyles;
  private Element widget;
  private AnchorPoint anchorPoint;
  /**
   * Gap in pixels kept between the widget and the screen edges; it starts at 20.
   */
  private int padding;

  public FluxWidget(Element widget, AnchorPoint anchorPoint) {
    this.minecraftClient = class_310.method_1551();
    this.defaultInheritedStyles = new InheritedStyles(
      SolidColor.WHITE,
      1.0f,
      0,
      1.0f,
      1.0f
    );

    this.padding = 20;
    this.widget = widget;
    this.anchorPoint = anchorPoint;
  }

  public void render(class_4587 matrices) {
    // A null widget draws nothing, so setWidget(null) hides the HUD element.
    if (this.widget == null) return;
    int width = widget.getWidth();
    int height = widget.getHeight();

    int[] position = this.determinePosition(width, height, this.padding, this.anchorPoint);
    int xPos = position[0];
    int yPos = position[1];

    widget.draw(matrices, xPos, yPos, this.defaultInheritedStyles);
  }

  /**
   * Returns {x, y} for the top-left corner; for the bottom-right anchor, a 480 by 270 window, a
   * 100 by 40 widget and padding 20, this gives {360, 210}.
   */
  private int[] determinePosition(int widgetWidth, int widgetHeight, int padding, AnchorPoint anchorPoint) {
    int[] position = new int[]{0, 0};
    // Window size is read on every call, so the position follows window resizes.
    int screenWidth = this.minecraftClient.method_22683().method_4486();
    int screenHeight = this.minecraftClient.method_22683().method_4502();

    switch (anchorPoint) {
      case BOTTOM_RIGHT_CORNER -> {
        position[0] = screenWidth - widgetWidth - padding;
        position[1] = screenHeight - widgetHeight - padding;
      }
    }

    return position;
  }

  public Element getWidget() {
    return this.widget;
  }

  public void setWidget(Element widget) {
    this.widget = widget;
  }

  public AnchorPoint getAnchorPoint() {
    return this.anchorPoint;
  }

  public void setAnchorPoint(AnchorPoint anchorPoint) {
    this.anchorPoint = anchorPoint;
  }

  public int getPadding() {
    return this.padding;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public enum AnchorPoint {
    TOP_LEFT_CORNER,
    TOP_RIGHT_CORNER,
    BOTTOM_LEFT_CORNER,
    BOTTOM_RIGHT_CORNER,
    TOP_CENTER,
    LEFT_CENTER,
    RIGHT_CENTER,
    BOTTOM_CENTER,
    CENTER
  }
}
