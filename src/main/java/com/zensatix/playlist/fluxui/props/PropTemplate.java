/*
 * Describes which props an element needs, as lists of required and optional ids for each value
 * kind, with optional defaults for required ids. It then turns raw string props into a checked
 * PropProvider. Elements first declare ids through the require and optional methods.
 * buildProviderFrom then reads each declared id from the raw map, resolves values beginning with
 * "$" by looking up the rest of the text in the given PropProvider, and parses literals for
 * integers, strings and booleans. checkSelfAgainst fills missing required values from defaults and
 * rejects the provider, with a logged error, when a required value is still absent; optional ids
 * are copied when present but never checked.
 */
package com.zensatix.playlist.fluxui.props;

import com.zensatix.playlist.fluxui.clickables.Clickable;
import com.zensatix.playlist.fluxui.clickables.KeyboardInputable;
import com.zensatix.playlist.fluxui.elements.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is used by Elements to describe the template that props must follow in order for
 * their Element to work properly.
 */
public class PropTemplate {

    private final Logger LOGGER = LogManager.getLogger();

    /**
     * Required lists are verified in checkSelfAgainst, while optional lists only tell
     * buildProviderFrom which raw props to copy; integers, element consumers, string consumers and
     * bool props have no optional list.
     */
    private final ArrayList<String> requiredIntegers,
            requiredStrings, optionalStrings,
            requiredClickHandlers, optionalClickHandlers,
            requiredHoverHandlers, optionalHoverHandlers,
            requiredUnHoverHandlers, optionalUnHoverHandlers,
            requiredKeyboardHandlers, optionalKeyboardHandlers,
            requiredCharacterHandlers, optionalCharacterHandlers,
            requiredElementConsumers, requiredStringConsumers,
            requiredRunnables, optionalRunnables,
            requiredBoolProps, requiredStringMaps, optionalStringMaps;

    /**
     * Fallback values for required ids, keyed by the same id; only the two-argument require
     * methods add to them, and a null default counts as no default at all.
     */
    private final HashMap<String, Integer> integerDefaults;
    private final HashMap<String, String> stringDefaults;
    private final HashMap<String, Clickable.ClickHandler> clickHandlerDefaults;
    private final HashMap<String, Clickable.HoverHandler> hoverHandlerDefaults;
    private final HashMap<String, Clickable.UnHoverHandler> unHoverHandlerDefaults;
    private final HashMap<String, KeyboardInputable.KeyboardHandler> keyboardHandlerDefaults;
    private final HashMap<String, KeyboardInputable.CharacterHandler> characterHandlerDefaults;
    private final HashMap<String, Consumer<Element>> elementConsumerDefaults;
    private final HashMap<String, Consumer<String>> stringConsumerDefaults;
    private final HashMap<String, Runnable> runnableDefaults;
    private final HashMap<String, BoolProp> boolPropDefaults;
    private final HashMap<String, HashMap<String, String>> stringMapDefaults;

    /**
     * Child requirements are single flags rather than id lists because a provider holds one child
     * text and one child element.
     */
    private boolean requireChildText;
    private String defaultChildText;

    private boolean requireChildElement;
    private Element defaultChildElement;

    /**
     * A fresh template requires nothing, so checkSelfAgainst on it accepts any provider without
     * changing it.
     */
    public PropTemplate() {
        this.requiredIntegers = new ArrayList<>();
        this.requiredStrings = new ArrayList<>();
        this.optionalStrings = new ArrayList<>();
        this.requiredClickHandlers = new ArrayList<>();
        this.optionalClickHandlers = new ArrayList<>();
        this.requiredHoverHandlers = new ArrayList<>();
        this.optionalHoverHandlers = new ArrayList<>();
        this.requiredUnHoverHandlers = new ArrayList<>();
        this.optionalUnHoverHandlers = new ArrayList<>();
        this.requiredKeyboardHandlers = new ArrayList<>();
        this.optionalKeyboardHandlers = new ArrayList<>();
        this.requiredCharacterHandlers = new ArrayList<>();
        this.optionalCharacterHandlers = new ArrayList<>();
        this.requiredElementConsumers = new ArrayList<>();
        this.requiredStringConsumers = new ArrayList<>();
        this.requiredRunnables = new ArrayList<>();
        this.optionalRunnables = new ArrayList<>();
        this.requiredBoolProps = new ArrayList<>();
        this.requiredStringMaps = new ArrayList<>();
        this.optionalStringMaps = new ArrayList<>();

        this.integerDefaults = new HashMap<>();
        this.stringDefaults = new HashMap<>();
        this.clickHandlerDefaults = new HashMap<>();
        this.hoverHandlerDefaults = new HashMap<>();
        this.unHoverHandlerDefaults = new HashMap<>();
        this.keyboardHandlerDefaults = new HashMap<>();
        this.characterHandlerDefaults = new HashMap<>();
        this.elementConsumerDefaults = new HashMap<>();
        this.stringConsumerDefaults = new HashMap<>();
        this.runnableDefaults = new HashMap<>();
        this.boolPropDefaults = new HashMap<>();
        this.stringMapDefaults = new HashMap<>();

        this.requireChildText = false;
        this.defaultChildText = null;

        this.requireChildElement = false;
        this.defaultChildElement = null;
    }

    /**
     * Adding the same id twice lists it twice; buildProviderFrom then processes it twice with the
     * same result.
     */
    public void requireInteger(String id) {
        this.requiredIntegers.add(id);
    }

    /**
     * The int is boxed to a non-null Integer, so an id registered this way can never fail
     * verification; calling again with the same id replaces the earlier default.
     */
    public void requireInteger(String id, int defaultInteger) {
        this.requireInteger(id);
        this.integerDefaults.put(id, defaultInteger);
    }

    public void requireString(String id) {
        this.requiredStrings.add(id);
    }

    /**
     * A null defaultString records no usable fallback, since verifyPropsInType ignores null
     * defaults.
     */
    public void requireString(String id, String defaultString) {
        this.requireString(id);
        this.stringDefaults.put(id, defaultString);
    }

    /**
     * Optional strings are copied from raw props, literals included, but never verified and never
     * defaulted.
     */
    public void optionalString(String id) {
        this.optionalStrings.add(id);
    }

    public void requireClickHandler(String id) {
        this.requiredClickHandlers.add(id);
    }

    public void requireClickHandler(String id, Clickable.ClickHandler defaultClickHandler) {
        this.requireClickHandler(id);
        this.clickHandlerDefaults.put(id, defaultClickHandler);
    }

    /**
     * Optional handlers are only taken from given props through a "$" reference; a literal raw
     * value is ignored.
     */
    public void optionalClickHandler(String id) {
        this.optionalClickHandlers.add(id);
    }

    public void requireHoverHandler(String id) {
        this.requiredHoverHandlers.add(id);
    }

    public void optionalHoverHandler(String id) {
        this.optionalHoverHandlers.add(id);
    }

    public void requireHoverHandler(String id, Clickable.HoverHandler defaultHoverHandler) {
        this.requireHoverHandler(id);
        this.hoverHandlerDefaults.put(id, defaultHoverHandler);
    }

    public void requireUnHoverHandler(String id) {
        this.requiredUnHoverHandlers.add(id);
    }

    public void optionalUnHoverHandler(String id) {
        this.optionalUnHoverHandlers.add(id);
    }

    public void requireUnHoverHandler(String id, Clickable.UnHoverHandler defaultUnHoverHandler) {
        this.requireUnHoverHandler(id);
        this.unHoverHandlerDefaults.put(id, defaultUnHoverHandler);
    }

    public void requireKeyboardHandler(String id) {
        this.requiredKeyboardHandlers.add(id);
    }

    public void optionalKeyboardHandler(String id) {
        this.optionalKeyboardHandlers.add(id);
    }

    public void requireKeyboardHandler(String id, KeyboardInputable.KeyboardHandler defaultKeyboardHandler) {
        this.requireKeyboardHandler(id);
        this.keyboardHandlerDefaults.put(id, defaultKeyboardHandler);
    }

    public void requireCharacterHandler(String id) {
        this.requiredCharacterHandlers.add(id);
    }

    public void optionalCharacterHandler(String id) {
        this.optionalCharacterHandlers.add(id);
    }

    public void requireCharacterHandler(String id, KeyboardInputable.CharacterHandler defaultCharacterHandler) {
        this.requireCharacterHandler(id);
        this.characterHandlerDefaults.put(id, defaultCharacterHandler);
    }

    /**
     * Element consumers have no optional form, so any declared id must resolve through a reference
     * or have a default.
     */
    public void requireElementConsumer(String id) {
        this.requiredElementConsumers.add(id);
    }

    public void requireElementConsumer(String id, Consumer<Element> defaultConsumer) {
        this.requireElementConsumer(id);
        this.elementConsumerDefaults.put(id, defaultConsumer);
    }

    public void requireStringConsumer(String id) {
        this.requiredStringConsumers.add(id);
    }

    public void requireStringConsumer(String id, Consumer<String> defaultConsumer) {
        this.requireStringConsumer(id);
        this.stringConsumerDefaults.put(id, defaultConsumer);
    }

    public void requireRunnable(String id) {
        this.requiredRunnables.add(id);
    }

    public void optionalRunnable(String id) {
        this.optionalRunnables.add(id);
    }

    public void requireRunnable(String id, Runnable defaultRunnable) {
        this.requireRunnable(id);
        this.runnableDefaults.put(id, defaultRunnable);
    }

    /**
     * Bool props accept a "$" reference or the literal text true or false; buildProviderFrom does
     * the parsing.
     */
    public void requireBoolProp(String id) {
        this.requiredBoolProps.add(id);
    }

    /**
     * The default instance is stored as is and handed to every provider built from this template
     * that lacks the id, so all of them share its value and listeners.
     */
    public void requireBoolProp(String id, BoolProp defaultBoolProp) {
        this.requireBoolProp(id);
        this.boolPropDefaults.put(id, defaultBoolProp);
    }

    public void requireStringMap(String id) {
        this.requiredStringMaps.add(id);
    }

    public void optionalStringMap(String id) {
        this.optionalStringMaps.add(id);
    }

    /**
     * The default map is shared by reference in the same way, so a change made through one built
     * provider is seen by the others.
     */
    public void requireStringMap(String id, HashMap<String, String> defaultStringMap) {
        this.requireStringMap(id);
        this.stringMapDefaults.put(id, defaultStringMap);
    }

    /**
     * Only sets the flag; the child value itself is checked later by verifyChild.
     */
    public void requireChildText() {
        this.requireChildText = true;
    }

    /**
     * A null defaultText leaves the requirement with no fallback.
     */
    public void requireChildText(String defaultText) {
        this.requireChildText();
        this.defaultChildText = defaultText;
    }

    public void requireChildElement() {
        this.requireChildElement = true;
    }

    /**
     * As with other defaults, this one Element instance is what every provider missing a child
     * element receives.
     */
    public void requireChildElement(Element defaultElement) {
        this.requireChildElement();
        this.defaultChildElement = defaultElement;
    }

    /**
     * Given a set of raw props and a PropProvider, this attempts to make a new
     * PropProvider for an Element creation. If null is returned then this
     * Element shouldn't be created, likely due to missing props.
     *
     * @param rawProps  raw props as a HashMap<String, String> of prop id : prop value
     * @param givenProps  PropProvider used to fill in actual props through the raw
     *                    prop values being treated as ids.
     * @return The new PropProvider for an Element given the set of rawProps
     * and an already filled in PropProvider.
     */
    public PropProvider buildProviderFrom(HashMap<String, String> rawProps, PropProvider givenProps) {
        // A new provider per call keeps resolved values for one element apart from another built
        // with the same template; only referenced objects such as defaults or values from
        // givenProps are shared.
        final PropProvider newPropProvider = new PropProvider();

        for (String propId : this.requiredIntegers) {
            String rawValue = rawProps.get(propId);
            // A "$" prefix marks a reference: for "$size" the id "size" is looked up in
            // givenProps, and an unknown id stores null, which verification later treats as
            // absent.
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Integer realValue = givenProps.getInteger(rawValue.substring(1));
                newPropProvider.setInteger(propId, realValue);
                continue;
            }
            // Literal integers go through Integer.parseInt, so "12" becomes 12, while text such as
            // "12px" throws NumberFormatException out of this method instead of returning null; an
            // absent raw value leaves the id unset for the defaults step.
            if (rawValue != null) newPropProvider.setInteger(propId, Integer.parseInt(rawValue));
        }

        for (String propId : this.requiredStrings) {
            final String rawValue = rawProps.get(propId);
            // Strings are the only kind copied literally; an absent raw value stores null, which
            // verification treats as missing and then replaces with a default if one exists.
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                String realValue = givenProps.getString(rawValue.substring(1));
                newPropProvider.setString(propId, realValue);
                continue;
            }
            // Otherwise continue with raw value
            newPropProvider.setString(propId, rawValue);
        }

        // Same resolution as required strings; an absent optional id leaves a null entry that no
        // check looks at.
        for (String propId : this.optionalStrings) {
            final String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                String realValue = givenProps.getString(rawValue.substring(1));
                newPropProvider.setString(propId, realValue);
                continue;
            }
            newPropProvider.setString(propId, rawValue);
        }

        // Handler kinds can only come from givenProps: a raw value without "$" is ignored, leaving
        // the id unset so a required id falls back to its default or fails verification.
        for (String propId : this.requiredClickHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.ClickHandler realValue = givenProps.getClickHandler(rawValue.substring(1));
                newPropProvider.setClickHandler(propId, realValue);
            }
        }

        // Optional ids use the same lookup but are left out of checkSelfAgainst, so a missing one
        // simply stays null in the result.
        for (String propId : this.optionalClickHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.ClickHandler realValue = givenProps.getClickHandler(rawValue.substring(1));
                newPropProvider.setClickHandler(propId, realValue);
            }
        }

        for (String propId : this.requiredHoverHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.HoverHandler realValue = givenProps.getHoverHandler(rawValue.substring(1));
                newPropProvider.setHoverHandler(propId, realValue);
            }
        }

        for (String propId : this.optionalHoverHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.HoverHandler realValue = givenProps.getHoverHandler(rawValue.substring(1));
                newPropProvider.setHoverHandler(propId, realValue);
            }
        }

        for (String propId : this.requiredUnHoverHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.UnHoverHandler realValue = givenProps.getUnHoverHandler(rawValue.substring(1));
                newPropProvider.setUnHoverHandler(propId, realValue);
            }
        }

        for (String propId : this.optionalUnHoverHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Clickable.UnHoverHandler realValue = givenProps.getUnHoverHandler(rawValue.substring(1));
                newPropProvider.setUnHoverHandler(propId, realValue);
            }
        }

        // Each loop writes only ids from its own list, so the order of loops does not matter; an
        // id in both a required and an optional list gets the same value twice.
        for (String propId : this.requiredKeyboardHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                KeyboardInputable.KeyboardHandler realValue = givenProps.getKeyboardHandler(rawValue.substring(1));
                newPropProvider.setKeyboardHandler(propId, realValue);
            }
        }

        for (String propId : this.requiredCharacterHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                KeyboardInputable.CharacterHandler realValue = givenProps.getCharacterHandler(rawValue.substring(1));
                newPropProvider.setCharacterHandler(propId, realValue);
            }
        }

        for (String propId : this.optionalKeyboardHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                KeyboardInputable.KeyboardHandler realValue = givenProps.getKeyboardHandler(rawValue.substring(1));
                newPropProvider.setKeyboardHandler(propId, realValue);
            }
        }

        for (String propId : this.optionalCharacterHandlers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                KeyboardInputable.CharacterHandler realValue = givenProps.getCharacterHandler(rawValue.substring(1));
                newPropProvider.setCharacterHandler(propId, realValue);
            }
        }

        // Consumers, runnables and string maps follow the same reference-only rule as handlers.
        for (String propId : this.requiredElementConsumers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Consumer<Element> realValue = givenProps.getElementConsumer(rawValue.substring(1));
                newPropProvider.setElementConsumer(propId, realValue);
            }
        }

        for (String propId : this.requiredStringConsumers) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Consumer<String> realValue = givenProps.getStringConsumer(rawValue.substring(1));
                newPropProvider.setStringConsumer(propId, realValue);
            }
        }

        for (String propId : this.requiredRunnables) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Runnable realValue = givenProps.getRunnable(rawValue.substring(1));
                newPropProvider.setRunnable(propId, realValue);
            }
        }

        for (String propId : this.optionalRunnables) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                Runnable realValue = givenProps.getRunnable(rawValue.substring(1));
                newPropProvider.setRunnable(propId, realValue);
            }
        }

        // Bool props also accept literals: "true" or "false", matched case-sensitively, become a
        // new BoolProp owned by this provider alone, while other text such as "yes" leaves the id
        // unset.
        for (String propId : this.requiredBoolProps) {
            String rawValue = rawProps.get(propId);
            // Skipping absent ids leaves them for the defaults step.
            if (rawValue == null) continue;

            BoolProp parsedValue = null;
            if (rawValue.startsWith("$")) {
                // Get prop from given props
                parsedValue = givenProps.getBoolProp(rawValue.substring(1));
            } else if (rawValue.equals("true")) {
                parsedValue = new BoolProp(true);
            } else if (rawValue.equals("false")) {
                parsedValue = new BoolProp(false);
            }

            // Storing only non-null results keeps a failed "$" lookup from writing null;
            // verification sees the same thing either way, since getBoolProp returns null for
            // both.
            if (parsedValue != null) newPropProvider.setBoolProp(propId, parsedValue);
        }

        for (String propId : this.requiredStringMaps) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                HashMap<String, String> realValue = givenProps.getStringMap(rawValue.substring(1));
                newPropProvider.setStringMap(propId, realValue);
            }
        }

        for (String propId : this.optionalStringMaps) {
            String rawValue = rawProps.get(propId);
            if (rawValue != null && rawValue.startsWith("$")) {
                // Get prop from given props
                HashMap<String, String> realValue = givenProps.getStringMap(rawValue.substring(1));
                newPropProvider.setStringMap(propId, realValue);
            }
        }

        // Verification runs on the new provider and writes defaults into it, so a returned
        // provider has a value for every required id; on the first failure the partly filled
        // provider is dropped and null is returned.
        if (this.checkSelfAgainst(newPropProvider)) return newPropProvider;
        return null;
    }

    /**
     * Checks each value kind in a fixed order, then child text, then child element. The && chain
     * stops at the first failing kind, so later kinds get no defaults and only the first missing
     * id is logged. Because missing values are filled in place, a call changes propProvider even
     * when it returns false.
     */
    public boolean checkSelfAgainst(PropProvider propProvider) {
        return verifyPropsInType(this.requiredIntegers, this.integerDefaults, propProvider::getInteger, propProvider::setInteger)
                && verifyPropsInType(this.requiredStrings, this.stringDefaults, propProvider::getString, propProvider::setString)
                && verifyPropsInType(this.requiredClickHandlers, this.clickHandlerDefaults, propProvider::getClickHandler, propProvider::setClickHandler)
                && verifyPropsInType(this.requiredHoverHandlers, this.hoverHandlerDefaults, propProvider::getHoverHandler, propProvider::setHoverHandler)
                && verifyPropsInType(this.requiredUnHoverHandlers, this.unHoverHandlerDefaults, propProvider::getUnHoverHandler, propProvider::setUnHoverHandler)
                && verifyPropsInType(this.requiredKeyboardHandlers, this.keyboardHandlerDefaults, propProvider::getKeyboardHandler, propProvider::setKeyboardHandler)
                && verifyPropsInType(this.requiredCharacterHandlers, this.characterHandlerDefaults, propProvider::getCharacterHandler, propProvider::setCharacterHandler)
                && verifyPropsInType(this.requiredElementConsumers, this.elementConsumerDefaults, propProvider::getElementConsumer, propProvider::setElementConsumer)
                && verifyPropsInType(this.requiredStringConsumers, this.stringConsumerDefaults, propProvider::getStringConsumer, propProvider::setStringConsumer)
                && verifyPropsInType(this.requiredRunnables, this.runnableDefaults, propProvider::getRunnable, propProvider::setRunnable)
                && verifyPropsInType(this.requiredBoolProps, this.boolPropDefaults, propProvider::getBoolProp, propProvider::setBoolProp)
                && verifyPropsInType(this.requiredStringMaps, this.stringMapDefaults, propProvider::getStringMap, propProvider::setStringMap)
                && verifyChild(this.requireChildText, this.defaultChildText, propProvider::getChildText, propProvider::setChildText)
                && verifyChild(this.requireChildElement, this.defaultChildElement, propProvider::getChildElement, propProvider::setChildElement);
    }

    /**
     * Generic over the value type so one loop serves every kind through getter and setter
     * references bound to one provider. For each required id in list order, a null value is
     * replaced by its default; with no default it logs the id and returns false at once, leaving
     * later ids unfilled. Example: required ["a", "b"], provider holds only "b", defaults {"a":
     * 3}: "a" is set to 3 and the result is true.
     */
    private <T> boolean verifyPropsInType(ArrayList<String> allRequiredProps, HashMap<String, T> propDefaults, Function<String, T> propGetter, BiConsumer<String, T> propSetter) {
        for (String id : allRequiredProps) {
            // A stored null and an id never set look the same here, so both count as missing.
            if (propGetter.apply(id) == null) {
                // Check if default exists
                T defaultValue = propDefaults.get(id);
                if (defaultValue != null) {
                    propSetter.accept(id, defaultValue);
                } else {
                    LOGGER.error("Failed to verify missing element prop: " + id);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When the child is not required this returns true without touching the provider. Otherwise a
     * null child is replaced by the default when one exists.
     */
    private <T> boolean verifyChild(boolean isRequired, T defaultChild, Supplier<T> propGetter, Consumer<T> propSetter) {
        if (!isRequired) return true;
        if (propGetter.get() == null && defaultChild != null) propSetter.accept(defaultChild);
        // The getter is read again after the possible set, so success depends on the value now
        // stored: a child text still at its initial non-null value passes even without a default.
        if (propGetter.get() != null) return true;
        LOGGER.error("Failed to verify missing element prop child, errors may occur");
        return false;
    }

}
