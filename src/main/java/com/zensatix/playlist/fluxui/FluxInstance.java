package com.zensatix.playlist.fluxui;

import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.builders.ElementBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.elements.Element;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.GlobalStylesheet;
import com.zensatix.playlist.fluxui.style.Style;
import com.zensatix.playlist.fluxui.style.StyleBuilder;
import com.zensatix.playlist.fluxui.transitions.TransitionHelper;
import com.zensatix.playlist.ui.TextureManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds the element builders, components and styles, and builds elements from XML layouts.
 * A layout tag names a builder or a component; its attributes are raw props ("$name" takes the prop
 * of that name from the props the layout is loaded with), its text is the child text and its id
 * attribute is the element id, which also picks the element's style.
 */
public class FluxInstance {

  private static final Logger LOGGER = LogManager.getLogger();
  private static final String INSERTION_POINT_ID = "_ChildInsertionPoint";

  private static FluxInstance instance;

  private final class_3300 resourceManager;
  private final TransitionHelper transitionHelper = new TransitionHelper();
  private final GlobalStylesheet globalStylesheet = new GlobalStylesheet();
  private final HashMap<String, ElementBuilder> elementBuilders = new HashMap<>();
  private final HashMap<String, ComponentBuilder> componentBuilders = new HashMap<>();
  private Element rootElement;

  private FluxInstance(class_3300 resourceManager) {
    this.resourceManager = resourceManager;
  }

  /**
   * Makes a new instance the current one; each resource reload starts afresh.
   */
  public static FluxInstance init(class_3300 resourceManager) {
    return instance = new FluxInstance(resourceManager);
  }

  public static FluxInstance getInstance() {
    return instance;
  }

  public void registerElement(String name, ElementBuilder builder) {
    this.elementBuilders.put(name, builder);
  }

  public void registerComponent(String name, ComponentBuilder builder) {
    this.componentBuilders.put(name, builder);
  }

  /**
   * Adds every style of a JSON stylesheet; a sheet that cannot be read is logged and skipped.
   */
  public void loadStylesheet(class_2960 location) {
    try {
      this.globalStylesheet.addStyles(StyleBuilder.buildStylesheet(location, this.resourceManager));
    } catch (IOException | RuntimeException e) {
      LOGGER.error("Failed to load stylesheet " + location, e);
    }
  }

  /**
   * Builds an element from props already resolved; empty when the name is unknown or a required
   * prop is missing. Null props count as none.
   */
  public Optional<Element> buildElement(String name, String id, PropProvider props) {
    ElementBuilder builder = this.elementBuilders.get(name);
    if (builder == null) {
      LOGGER.error("Unknown element builder: " + name);
      return Optional.empty();
    }
    PropProvider given = props == null ? new PropProvider() : props;
    PropTemplate template = builder.getPropTemplate();
    if (template != null && !template.checkSelfAgainst(given)) return Optional.empty();
    return builder.build(id, given);
  }

  /**
   * Builds a component into a container of its own: build, then its layout loaded with the props
   * build returned, then onLoadFinished. Empty when the name is unknown, a required prop is missing
   * or the layout cannot be loaded. Null props count as none.
   */
  public Optional<Element> buildComponent(String name, String id, PropProvider props) {
    ComponentBuilder builder = this.componentBuilders.get(name);
    if (builder == null) {
      LOGGER.error("Unknown component: " + name);
      return Optional.empty();
    }
    PropProvider given = props == null ? new PropProvider() : props;
    PropTemplate template = builder.getPropTemplate();
    if (template != null && !template.checkSelfAgainst(given)) return Optional.empty();
    return this.buildComponent(builder, id, given, List.of());
  }

  private Optional<Element> buildComponent(ComponentBuilder builder, String id, PropProvider props, List<Element> children) {
    Container self = new Container(id, null, null, null, null, null, false, null, null);
    PropProvider layoutProps = builder.build(id, self, props, new State(builder::refresh));
    Optional<Element> layout = this.loadElementFromXML(builder.getComponentLocation(), layoutProps);
    if (layout.isEmpty()) return Optional.empty();
    self.addChild(layout.get());

    // The caller's children take the place of the layout's insertion point
    if (!children.isEmpty()) {
      Optional<Element> pointOpt = self.findChildById(INSERTION_POINT_ID);
      if (pointOpt.isPresent() && pointOpt.get().getParent().orElse(null) instanceof Container parent) {
        int position = parent.getChildPosition(INSERTION_POINT_ID).orElseThrow();
        parent.removeChildAt(position);
        for (int i = 0; i < children.size(); i++) parent.insertChildAfter(position - 1 + i, children.get(i));
      } else {
        LOGGER.warn("Layout " + builder.getComponentLocation() + " has no insertion point for its children");
      }
    }

    builder.onLoadFinished(self, props);
    return Optional.of(self);
  }

  /**
   * Loads a layout through the resource manager and builds its root element with the given props.
   * Empty when the file is missing or malformed or its root cannot be built; a child that cannot
   * be built is left out.
   */
  public Optional<Element> loadElementFromXML(class_2960 location, PropProvider props) {
    org.w3c.dom.Element root;
    try (BufferedReader reader = this.resourceManager.method_43039(location)) {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
    } catch (IOException | ParserConfigurationException | SAXException e) {
      LOGGER.error("Failed to load layout " + location, e);
      return Optional.empty();
    }
    return this.buildFromNode(root, props == null ? new PropProvider() : props);
  }

  private Optional<Element> buildFromNode(org.w3c.dom.Element node, PropProvider givenProps) {
    String name = node.getTagName();
    HashMap<String, String> rawProps = new HashMap<>();
    for (int i = 0; i < node.getAttributes().getLength(); i++) {
      Node attribute = node.getAttributes().item(i);
      rawProps.put(attribute.getNodeName(), attribute.getNodeValue());
    }
    String id = rawProps.get("id");

    StringBuilder text = new StringBuilder();
    ArrayList<org.w3c.dom.Element> childNodes = new ArrayList<>();
    NodeList nodes = node.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node child = nodes.item(i);
      if (child instanceof org.w3c.dom.Element childElement) childNodes.add(childElement);
      else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) text.append(child.getNodeValue());
    }
    String childText = text.toString().trim();
    if (childText.startsWith("$")) childText = Optional.ofNullable(givenProps.getString(childText.substring(1))).orElse("");

    ElementBuilder elementBuilder = this.elementBuilders.get(name);
    ComponentBuilder componentBuilder = this.componentBuilders.get(name);
    if (elementBuilder == null && componentBuilder == null) {
      LOGGER.error("Unknown element or component in layout: " + name);
      return Optional.empty();
    }

    PropTemplate template = elementBuilder != null ? elementBuilder.getPropTemplate() : componentBuilder.getPropTemplate();
    PropProvider props = template == null ? new PropProvider() : template.buildProviderFrom(rawProps, givenProps);
    if (props == null) {
      LOGGER.error("Missing props for " + name + (id == null ? "" : " '" + id + "'"));
      return Optional.empty();
    }
    props.setChildText(childText);

    // Children are resolved against the same props as their parent tag
    ArrayList<Element> children = new ArrayList<>();
    for (org.w3c.dom.Element childNode : childNodes) this.buildFromNode(childNode, givenProps).ifPresent(children::add);

    if (componentBuilder != null) return this.buildComponent(componentBuilder, id, props, children);

    Optional<Element> element = this.buildElement(name, id, props);
    element.ifPresent(e -> {
      if (e instanceof Container container) children.forEach(container::addChild);
    });
    return element;
  }

  public void setElementAsRoot(Element element) {
    this.rootElement = element;
  }

  public Element getRootElement() {
    return this.rootElement;
  }

  /**
   * A fresh style for the element with this id: a copy of the stylesheet's style of that name, so
   * changing one element's style leaves others with the same id alone, or the default style.
   */
  public Style getStyleOrDefault(String id) {
    Style style = Style.create();
    Optional<Style> sheetStyle = id == null ? Optional.empty() : this.globalStylesheet.getStyle(id);
    if (sheetStyle.isEmpty()) return style;
    try {
      for (Field field : Style.class.getDeclaredFields()) {
        field.setAccessible(true);
        field.set(style, field.get(sheetStyle.get()));
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return style;
  }

  public class_2960 getTexture(String name) {
    return TextureManager.init().getTexture(name);
  }

  public TransitionHelper getTransitionHelper() {
    return this.transitionHelper;
  }

  public class_3300 getResourceManager() {
    return this.resourceManager;
  }

  public void tick(float delta) {
    this.transitionHelper.tick(delta);
  }
}
