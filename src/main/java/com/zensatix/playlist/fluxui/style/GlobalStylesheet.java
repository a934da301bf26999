/*
 * Keeps named styles in one map for lookup by name; getStyle returns an empty Optional for an
 * unknown name.
 */
package com.zensatix.playlist.fluxui.style;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stores named styles that can be looked up globally.
 */
public class GlobalStylesheet {

	private final HashMap<String, Style> globalStylesheet = new HashMap<>();

	public void addStyle(String styleName, Style style) {
		// A later style under an existing name is ignored, so the first one added wins.
		this.globalStylesheet.putIfAbsent(styleName, style);
	}

	public void addStyles(Map<String, Style> styles) {
		// Unlike addStyle, this replaces any style already stored under the same name.
		this.globalStylesheet.putAll(styles);
	}

	public Optional<Style> getStyle(String styleName) {
		return Optional.ofNullable(this.globalStylesheet.get(styleName));
	}

}
