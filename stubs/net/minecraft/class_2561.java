// Stand-in for the game's chat text: literal or translatable, with a style. Translatable texts
// resolve through every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = new class_2583();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** A literal text. */
    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    /** A translatable text. */
    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    /** A translatable text with arguments for its %s / %d / %1$s places. */
    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    /** Adds a formatting. */
    public class_2561 method_27692(class_124 formatting) {
        // This changes the style object in place, so every text sharing it gains the formatting;
        // the game's styles are immutable, and formatting a text gives it a new style.
        style.formattings.add(formatting);
        return this;
    }

    /** The style. */
    public class_2583 method_10866() {
        return style;
    }

    /** Sets the style. */
    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** The text cut to at most the given length. */
    public String method_10858(int length) {
        String s = getString();
        return s.length() > length ? s.substring(0, length) : s;
    }

    public String getString() {
        if (key == null) return literal;
        String format = language().getOrDefault(key, key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        try {
            return String.format(format, values);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            Enumeration<URL> namespaces = class_2561.class.getClassLoader().getResources("assets");
            while (namespaces.hasMoreElements()) {
                URL assets = namespaces.nextElement();
                // Asset folders inside jars are skipped here; the game reads language files from
                // its loaded resource packs instead.
                if (!"file".equals(assets.getProtocol())) continue;
                java.io.File[] dirs = new java.io.File(assets.toURI()).listFiles();
                if (dirs == null) continue;
                for (java.io.File dir : dirs) {
                    java.io.File lang = new java.io.File(dir, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (InputStreamReader reader = new InputStreamReader(new java.io.FileInputStream(lang), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.keySet().forEach(k -> language.put(k, json.get(k).getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
