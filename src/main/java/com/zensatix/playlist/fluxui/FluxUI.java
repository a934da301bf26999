package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.fluxui.elements.Element;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Represents the entrypoint for the highest level of abstraction with FluxUI.
 */
public class FluxUI {

  /**
   * Null until provideMinecraftClient is called, which is why the getter returns an Optional.
   */
  private static class_310 client;

  // Screen representation of root element
  public static class_437 createScreenFromElement(Element e) {
    // Every screen created here shares this fixed title.
    return new FluxScreen(class_2561.method_43470("Element Screen"), e);
  }

  public static void provideMinecraftClient(class_310 mcClient) {
    FluxUI.client = mcClient;
  }

  public static Optional<class_310> getMinecraftClient() {
    return Optional.ofNullable(FluxUI.client);
  }
}
