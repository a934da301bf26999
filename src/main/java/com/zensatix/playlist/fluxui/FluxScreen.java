/*
 * Hosts one element tree as a full game screen. Init wraps the supplied element in a root
 * container sized to the screen, and render draws that tree each frame and then advances the
 * shared FluxInstance. Mouse and keyboard events are routed to individual elements; hit testing
 * asks the supplied element, not the root, for the elements under the cursor and takes the last
 * matching one. A click moves focus, and the key and character handlers read that focus. When the
 * focused element is a FocusController, its controlled child gets the same focus, clicks and key
 * input.
 */
package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.StateManager;
import com.zensatix.playlist.client.PlaylistClient;
import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.FocusController;
import com.zensatix.playlist.fluxui.clickables.Focusable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.clickables.MouseButton;
import com.zensatix.playlist.fluxui.clickables.Scrollable;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.style.InheritedStyles;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.container.Alignment;
import com.zensatix.playlist.fluxui.style.container.ContentSpacing;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import com.zensatix.playlist.utils.RGBA;
import com.zensatix.playlist.utils.RenderUtils;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

public class FluxScreen extends class_437 {

  /**
   * Fetched in the constructor; its tick runs once per rendered frame, after drawing.
   */
  private final FluxInstance fluxInstance;
  private final class_310 mcClient;
  private final StateManager stateManager;
  /**
   * Null until init runs, and render dereferences it, so init must come before the first render.
   */
  private Container root;
  /**
   * The element passed in; it is placed inside root and is also the tree used for hit testing.
   */
  private final Element toAdd;
  /**
   * Clickable that last received onHover; it is reset to null after onUnHover, so one hover gets
   * at most one matching unhover.
   */
  private Clickable currentlyHovered;
  /**
   * Only ever set to an element that is Focusable, which is what lets the click handler cast it
   * without a check.
   */
  private Element focusedElement;

  protected FluxScreen(class_2561 title, Element e) {
    super(title);
    this.toAdd = e;
    this.fluxInstance = FluxInstance.getInstance();
    this.mcClient = class_310.method_1551();
    this.stateManager = PlaylistClient.instance.stateManager;
  }

  @Override
  public void method_25426() {
    super.method_25426();

    // Root fills the whole screen and centers its content, so the supplied element is laid out in
    // the middle.
    Style rootStyle = Style.create()
      .setWidth(Sizing.px(field_22789))
      .setContentSpacing(ContentSpacing.SPACED_EVENLY)
      .setContentAlignment(Alignment.CENTER)
      .setHeight(Sizing.px(field_22790));

    this.root = new Container(rootStyle, null, null, null, null, null, false, null, null);
    this.root.addChild(toAdd);
  }

  @Override
  public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
    this.method_25420(matrices);

    // Read every frame, so changing this state takes effect on the next frame without reopening
    // the screen.
    boolean darkBackground = stateManager.getStateBool("darkenBackground");
    if (darkBackground) {
      // Black overlay at 65% opacity covering the whole screen.
      RenderUtils.drawRect(0, 0, field_22789, field_22790, 0f, 0f,0f ,0.65f);
    }
    // Label strip 108 by 12 at the top-left, drawn before the tree so elements can paint over it.
    RenderUtils.drawRect(0, 0, 108, 12, RGBA.hex(0x2E110F));
    mcClient.field_1772.method_1729(matrices, "FluxUI Dev v0.0.1", 12.0f, 2.0f, 0xffffff);

    // Root is drawn at the origin, with inherited styles seeded from its own style.
    this.root.draw(matrices, 0, 0, InheritedStyles.from(this.root.getStyle()));

    this.fluxInstance.tick(delta);
  }

  @Override
  public boolean method_25402(double mouseX, double mouseY, int button) {
    // Every click first clears the current focus, including clicks that hit nothing, so clicking
    // empty space unfocuses the focused element.
    if (this.focusedElement != null) {
      Focusable focusable = (Focusable) this.focusedElement;
      focusable.setFocused(false);
      focusable.onUnFocus();
      // A focus controller's child is unfocused along with it.
      this.checkAndToggleFocusController(this.focusedElement, false);

      this.focusedElement = null;
    }

    Element topMostClickable = null;
    // The order from getElementsAt decides the winner: the last interactable Clickable returned is
    // treated as top-most.
    for (Element element : this.toAdd.getElementsAt((int) mouseX, (int) mouseY)) {
      if (!(element instanceof Clickable clickable)) continue;
      if (!clickable.interactable()) continue;
      topMostClickable = element;
    }

    if (topMostClickable == null) return false;
    // Right button maps to secondary, middle to middle, and every other button code, including
    // extra side buttons, to primary.
    MouseButton mouseButton = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? MouseButton.SECONDARY_CLICK : button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE ? MouseButton.MIDDLE_CLICK : MouseButton.PRIMARY_CLICK;
    ((Clickable) topMostClickable).onClick(mouseButton, (int) mouseX, (int) mouseY);

    // Focus is given after onClick, so the element's click handler runs while the element is still
    // unfocused.
    if (topMostClickable instanceof Focusable focusable) {
      focusable.setFocused(true);
      focusable.onFocus();

      this.focusedElement = topMostClickable;

      // If controlled element exists, we focus it
      Optional<Element> controlledChildOpt = this.checkAndToggleFocusController(this.focusedElement, true);
      // A child that is not Clickable maps to null, which Optional.map turns into empty, so that
      // child gains focus but receives no click.
      Optional<Clickable> clickableOpt = controlledChildOpt.map(element -> (element instanceof Clickable c) ? c : null);
      clickableOpt.ifPresent(c -> c.onClick(mouseButton, (int) mouseX, (int) mouseY));
    }

    return true;
  }

  @Override
  public void method_16014(double mouseX, double mouseY) {
    Clickable topMostHoverable = null;
    for (Element element : this.toAdd.getElementsAt((int) mouseX, (int) mouseY)) {
      if (!(element instanceof Clickable clickable)) continue;
      if (!clickable.interactable()) continue;
      topMostHoverable = clickable;
    }

    // Leaving an element, or moving straight onto a different one, unhovers the old element before
    // the new one is hovered.
    if (this.currentlyHovered != null && topMostHoverable != this.currentlyHovered) {
      this.currentlyHovered.onUnHover();
      this.currentlyHovered = null;
    }

    // With nothing under the cursor both values are null here, so no onHover call is made; staying
    // on the same element also skips it, so onHover fires once per entry.
    if (topMostHoverable != this.currentlyHovered) {
      // The suppliers capture this event's coordinates, not the live cursor position.
      topMostHoverable.onHover(() -> (float) mouseX, () -> (float) mouseY);
      this.currentlyHovered = topMostHoverable;
    }
  }

  @Override
  public boolean method_25401(double mouseX, double mouseY, double amount) {
    Scrollable topMostScrollable = null;
    // Same last-match rule as clicks, but filtered on Scrollable and isScrollable instead of
    // interactable.
    for (Element element : this.toAdd.getElementsAt((int) mouseX, (int) mouseY)) {
      if (!(element instanceof Scrollable scrollable)) continue;
      if (!scrollable.isScrollable()) continue;
      topMostScrollable = scrollable;
    }

    if (topMostScrollable == null) return false;
    // The scroll amount is truncated toward zero, so 0.5 becomes 0 and -1.0 becomes -1.
    topMostScrollable.onScroll((int) mouseX, (int) mouseY, (int) amount);

    return true;
  }

  @Override
  public boolean method_25400(char chr, int modifiers) {
    // With nothing focused, the character is reported as unhandled.
    if (this.focusedElement == null) return false;
    if (this.focusedElement instanceof KeyboardInputable inputable) {
      inputable.onCharPressed(chr);

      // Forwarding sits inside the KeyboardInputable branch, so a controller that is not itself
      // KeyboardInputable passes nothing to its child.
      if (this.focusedElement instanceof FocusController focusController) {
        Optional<KeyboardInputable> controlledChildOpt = focusController.getControlledChild()
          .map(e -> e instanceof KeyboardInputable k ? k : null);
        controlledChildOpt.ifPresent(k -> k.onCharPressed(chr));
      }

      return true;
    }
    return false;
  }

  // Overrides the default implementation of keyPressed in order to capture key presses
  // that should be sent to our visual game elements (such as typing in a text field)
  @Override
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    // Escape is checked before focus, so it still closes the screen while an element holds focus,
    // whenever method_25422 allows closing.
    if (keyCode == GLFW.GLFW_KEY_ESCAPE && this.method_25422()) {
      this.method_25419();
      return true;
    }

    if (this.focusedElement == null) return false;
    if (this.focusedElement instanceof KeyboardInputable inputable) {
      inputable.onKeyPressed(keyCode);

      // Same forwarding as character input: the focused controller handles the key first, then its
      // KeyboardInputable child.
      if (this.focusedElement instanceof FocusController focusController) {
        Optional<KeyboardInputable> controlledChildOpt = focusController.getControlledChild()
          .map(e -> e instanceof KeyboardInputable k ? k : null);
        controlledChildOpt.ifPresent(k -> k.onKeyPressed(keyCode));
      }

      return true;
    }
    return false;
  }

  /**
   * For a FocusController, sets the focus flag and calls the focus callback on its child when that
   * child is Focusable, and returns the child whether or not it is Focusable. For any other
   * element it does nothing and returns empty.
   */
  private Optional<Element> checkAndToggleFocusController(Element e, boolean focused) {
    if (e instanceof FocusController controller) {
      Optional<Element> elementOpt = controller.getControlledChild();

      Optional<Focusable> focusableOpt = elementOpt.map(element -> (element instanceof Focusable f) ? f : null);
      focusableOpt.ifPresent(f -> {
        f.setFocused(focused);
        if (focused) f.onFocus();
        else f.onUnFocus();
      });

      return elementOpt;
    }

    return Optional.empty();
  }
}
