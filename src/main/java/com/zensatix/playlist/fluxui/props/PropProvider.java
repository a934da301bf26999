/*
 * Stores the props for one element, keyed by string id, with one HashMap per kind of value plus a
 * single child text and a single child element. Setters overwrite any earlier value under the same
 * id, and getters return null for an id never set. PropTemplate creates an empty provider, copies
 * resolved values into it, and then checks it. Because of that, a null from a getter is how a
 * missing prop shows up.
 */
package com.zensatix.playlist.fluxui.props;

import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.elements.Element;

import java.util.HashMap;
import java.util.function.Consumer;

public class PropProvider {

    /**
     * Each handler map holds at most one handler per id; a later set with the same id replaces the
     * earlier one.
     */
    private final HashMap<String, Clickable.ClickHandler> clickHandlers;
    private final HashMap<String, Clickable.HoverHandler> hoverHandlers;
    private final HashMap<String, Clickable.UnHoverHandler> unHoverHandlers;
    private final HashMap<String, KeyboardInputable.KeyboardHandler> keyboardHandlers;
    private final HashMap<String, KeyboardInputable.CharacterHandler> characterHandlers;

    private final HashMap<String, Integer> integers;
    private final HashMap<String, String> strings;

    private final HashMap<String, Consumer<Element>> elementConsumers;
    private final HashMap<String, Consumer<String>> stringConsumers;

    private final HashMap<String, java.lang.Runnable> runnables;
    private final HashMap<String, BoolProp> boolProps;

    private final HashMap<String, HashMap<String, String>> stringMaps;

    /**
     * Unlike the keyed maps, there is exactly one child text and one child element per provider.
     */
    private String childText;
    private Element childElement;

    public PropProvider() {
        this.clickHandlers = new HashMap<>();
        this.hoverHandlers = new HashMap<>();
        this.unHoverHandlers = new HashMap<>();
        this.keyboardHandlers = new HashMap<>();
        this.characterHandlers = new HashMap<>();

        this.integers = new HashMap<>();
        this.strings = new HashMap<>();

        this.elementConsumers = new HashMap<>();
        this.stringConsumers = new HashMap<>();

        this.runnables = new HashMap<>();
        this.boolProps = new HashMap<>();

        this.stringMaps = new HashMap<>();

        // Child text starts non-null while childElement starts null, so a required child text
        // passes PropTemplate's child check even when never set, but a required child element
        // needs a stored value or a default.
        this.childText = "";
    }

    public void setClickHandler(String id, Clickable.ClickHandler clickHandler) {
        this.clickHandlers.put(id, clickHandler);
    }

    public void setHoverHandler(String id, Clickable.HoverHandler hoverHandler) {
        this.hoverHandlers.put(id, hoverHandler);
    }

    public void setUnHoverHandler(String id, Clickable.UnHoverHandler unHoverHandler) {
        this.unHoverHandlers.put(id, unHoverHandler);
    }

    public void setKeyboardHandler(String id, KeyboardInputable.KeyboardHandler keyboardHandler) {
        this.keyboardHandlers.put(id, keyboardHandler);
    }

    public void setCharacterHandler(String id, KeyboardInputable.CharacterHandler characterHandler) {
        this.characterHandlers.put(id, characterHandler);
    }

    /**
     * A null argument is stored and then reads back as null, which the template's check treats the
     * same as an id never set.
     */
    public void setInteger(String id, Integer integer) {
        this.integers.put(id, integer);
    }

    public void setString(String id, String string) {
        this.strings.put(id, string);
    }

    public void setElementConsumer(String id, Consumer<Element> elementConsumer) {
        this.elementConsumers.put(id, elementConsumer);
    }

    public void setStringConsumer(String id, Consumer<String> stringConsumer) {
        this.stringConsumers.put(id, stringConsumer);
    }

    public void setRunnable(String id, java.lang.Runnable runnable) {
        this.runnables.put(id, runnable);
    }

    public void setBoolProp(String id, BoolProp boolProp) {
        this.boolProps.put(id, boolProp);
    }

    /**
     * The map is kept by reference, so later changes the caller makes to it show up through
     * getStringMap.
     */
    public void setStringMap(String id, HashMap<String, String> stringMap) {
        this.stringMaps.put(id, stringMap);
    }

    public Clickable.ClickHandler getClickHandler(String id) {
        return this.clickHandlers.get(id);
    }

    public Clickable.HoverHandler getHoverHandler(String id) {
        return this.hoverHandlers.get(id);
    }

    public Clickable.UnHoverHandler getUnHoverHandler(String id) {
        return this.unHoverHandlers.get(id);
    }

    public KeyboardInputable.KeyboardHandler getKeyboardHandler(String id) {
        return this.keyboardHandlers.get(id);
    }

    public KeyboardInputable.CharacterHandler getCharacterHandler(String id) {
        return this.characterHandlers.get(id);
    }

    /**
     * Returns null for an unknown id; PropTemplate relies on that to spot missing props.
     */
    public Integer getInteger(String id) {
        return this.integers.get(id);
    }

    public String getString(String id) {
        return this.strings.get(id);
    }

    public Consumer<Element> getElementConsumer(String id) {
        return this.elementConsumers.get(id);
    }

    public Consumer<String> getStringConsumer(String id) {
        return this.stringConsumers.get(id);
    }

    public java.lang.Runnable getRunnable(String id) {
        return this.runnables.get(id);
    }

    /**
     * The returned BoolProp is the stored instance, so its value changes and listeners are shared
     * with whoever else holds it.
     */
    public BoolProp getBoolProp(String id) {
        return this.boolProps.get(id);
    }

    public HashMap<String, String> getStringMap(String id) {
        return this.stringMaps.get(id);
    }

    public String getChildText() {
        return this.childText;
    }

    /**
     * Passing null here makes a required child text count as missing again.
     */
    public void setChildText(String childText) {
        this.childText = childText;
    }

    public Element getChildElement() {
        return this.childElement;
    }

    public void setChildElement(Element childElement) {
        this.childElement = childElement;
    }

}
