package com.zensatix.playlist.fluxui.style;

import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.ColorStyle;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.fluxui.style.container.Alignment;
import com.zensatix.playlist.fluxui.style.container.ContentSpacing;
import com.zensatix.playlist.fluxui.style.container.LayoutDirection;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds Style objects from a JSON stylesheet.
 */
public class StyleBuilder {

	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Captures the whole number, with an optional minus sign, that starts the value and directly
	 * precedes "px". The lookahead keeps the suffix out of the group, so "12px" yields "12" and
	 * "-5px" yields "-5".
	 */
	private static final Pattern pixelPattern = Pattern.compile("^(-?\\d+(?=px))");
	/**
	 * Works the same way for percent, without a sign: "35%" yields "35".
	 */
	private static final Pattern percentPattern = Pattern.compile("^\\d+(?=%)");
	/**
	 * Matches a '#' and exactly six hex digits at the very end of the string. group() includes the
	 * '#', so "solid #ffffff" yields "#ffffff".
	 */
	private static final Pattern hexPattern = Pattern.compile("#([A-Fa-f0-9]{6})$");

	/**
	 * Builds one Style per top-level key. Opening the resource can throw IOException, and
	 * malformed JSON or a wrongly typed entry throws and aborts the whole sheet. Bad individual
	 * property values are only logged.
	 */
	public static HashMap<String, Style> buildStylesheet(class_2960 jsonFile, class_3300 manager) throws IOException {
		HashMap<String, Style> generatedStyles = new HashMap<>();

		// parse the json - open a JsonReader first and set lenient to true, then pass it to the parser
		JsonObject stylesheetJson;
		try (JsonReader reader = new JsonReader(manager.method_43039(jsonFile))) {
			// Lenient mode lets Gson accept relaxed JSON such as comments and unquoted names.
			reader.setLenient(true);
			// Throws unless the top-level value is an object.
			stylesheetJson = JsonParser.parseReader(reader).getAsJsonObject();
		}

		// get all Style objects out of the json file and store in a HashMap
		// the id of the style class should match the key in the json file
		for (String styleId : stylesheetJson.keySet()) {
			// Every top-level value must itself be an object, or this throws.
			JsonObject styleObject = stylesheetJson.getAsJsonObject(styleId);
			Style style = buildStyle(styleObject);
			// The key names the style only in the map. The Style's own id is not set from it.
			generatedStyles.put(styleId, style);
		}

		return generatedStyles;
	}

	/**
	 * Builds a style object from the given JsonObject.
	 * @param styleObject - the style object to build
	 * @return the built style object
	 */
	public static Style buildStyle(JsonObject styleObject) {
		Style style = Style.create();
		for (String propertyId : styleObject.keySet()) {

			// determine the property type and set it's value in the style object
			String propertyValue = styleObject.get(propertyId).getAsString();
			// Properties apply in file order, so a later key overrides an earlier one. "padding"
			// followed by "paddingTop" keeps the specific top value, but the reverse order lets
			// padding overwrite it.
			applyPropertyFromJson(style, propertyId, propertyValue);
		}
		return style;
	}

	/**
	 * Sets the value on the Style object. The propertyValue should be a CSS value, not Json.
	 * E.g. 10px, solid #ffffff, 35%
	 * @param style - the style object to apply changes to
	 * @param propertyName - the property to set
	 * @param propertyValue - the new value to set the property to
	 */
	private static void applyPropertyFromJson(Style style, String propertyName, String propertyValue) {
		// Names not listed here are ignored without a log, so a misspelt property silently keeps
		// its default. Opacity, scale and id cannot be set from JSON.
		switch (propertyName) {
			case "width" -> applyStyleSizing(propertyName, propertyValue, style::setWidth);
			case "height" -> applyStyleSizing(propertyName, propertyValue, style::setHeight);
			case "maxWidth" -> applyStyleSizing(propertyName, propertyValue, style::setMaxWidth);
			case "maxHeight" -> applyStyleSizing(propertyName, propertyValue, style::setMaxHeight);
			case "padding" -> applyStylePx(propertyName, propertyValue, style::setPadding);
			case "paddingTop" -> applyStylePx(propertyName, propertyValue, style::setPaddingTop);
			case "paddingBottom" -> applyStylePx(propertyName, propertyValue, style::setPaddingBottom);
			case "paddingLeft" -> applyStylePx(propertyName, propertyValue, style::setPaddingLeft);
			case "paddingRight" -> applyStylePx(propertyName, propertyValue, style::setPaddingRight);
			// apply the same value to both sides
			case "paddingVertical" -> applyStylePx(propertyName, propertyValue, px -> {
				style.setPaddingTop(px);
				style.setPaddingBottom(px);
			});
			case "paddingHorizontal" -> applyStylePx(propertyName, propertyValue, px -> {
				style.setPaddingLeft(px);
				style.setPaddingRight(px);
			});
			case "contentSpacing" -> applyStyleContentSpacing(propertyName, propertyValue, style::setContentSpacing);
			case "contentAlignment" -> applyStyleAlignment(propertyName, propertyValue, style::setContentAlignment);
			case "selfAlignment" -> applyStyleAlignment(propertyName, propertyValue, style::setSelfAlignment);
			case "gap" -> applyStylePx(propertyName, propertyValue, style::setGap);
			case "layoutDirection" -> applyStyleDirection(propertyName, propertyValue, style::setLayoutDirection);
			case "borderRadius" -> applyStylePx(propertyName, propertyValue, style::setBorderRadius);
			case "backgroundColor" -> applyStyleColor(propertyName, propertyValue, style::setBackgroundColor);
			case "foregroundColor" -> applyStyleSolidColor(propertyName, propertyValue, style::setForegroundColor);
			case "translateX" -> applyStylePx(propertyName, propertyValue, style::setTranslationX);
			case "translateY" -> applyStylePx(propertyName, propertyValue, style::setTranslationY);
		}
	}

	/**
	 * Applies a px value by calling the given method after parsing the value.
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into pixels
	 * @param styleMethod - method to call with parsed pixel value
	 */
	private static void applyStylePx(String propertyName, String propertyValue, Consumer<Supplier<Integer>> styleMethod) {
		var result = parsePixel(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid format")
		);
	}

	/**
	 * Applies a value in pixels or percent by calling the given method after parsing the value.
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - Sizing string
	 * @param styleMethod - method to call with parsed Sizing
	 */
	private static void applyStyleSizing(String propertyName, String propertyValue, Consumer<Sizing> styleMethod) {
		var result = parseSizing(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid format")
		);
	}

	/**
	 * Applies the type of content spacing by calling a given method after parsing the value
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into a ContentSpacing type
	 * @param styleMethod - method to call with parsed ContentSpacing type
	 */
	private static void applyStyleContentSpacing(String propertyName, String propertyValue, Consumer<ContentSpacing> styleMethod) {
		var result = parseContentSpacing(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid content spacing type")
		);
	}

	/**
	 * Applies an Alignment type by calling the given method after parsing the value.
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into an Alignment type
	 * @param styleMethod - method to call with parsed Alignment type
	 */
	private static void applyStyleAlignment(String propertyName, String propertyValue, Consumer<Alignment> styleMethod) {
		var result = parseAlignment(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid alignment type")
		);
	}

	/**
	 * Applies a ColorStyle by calling the given method after parsing the value.
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into a ColorStyle
	 * @param styleMethod - method to call with parsed ColorStyle type
	 */
	private static void applyStyleColor(String propertyName, String propertyValue, Consumer<ColorStyle> styleMethod) {
		var result = parseColor(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid color format")
		);
	}

	/**
	 * Applies a solid color by calling the given method after parsing the value.
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into a SolidColor
	 * @param styleMethod - method to call with parsed SolidColor
	 */
	private static void applyStyleSolidColor(String propertyName, String propertyValue, Consumer<SolidColor> styleMethod) {
		var result = parseSolidColor(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid color format")
		);
	}

	/**
	 * Applies a direction type by calling the given method after parsing.
	 * The value may be:
	 * horizontal
	 * horizontal-reversed
	 * vertical
	 * vertical-reversed
	 *
	 * @param propertyName - used for logging if something goes wrong
	 * @param propertyValue - value to parse into a LayoutDirection type
	 * @param styleMethod - the method to call if parsed successfully, argument will be a LayoutDirection type
	 */
	private static void applyStyleDirection(String propertyName, String propertyValue, Consumer<LayoutDirection> styleMethod) {
		var result = parseDirection(propertyValue);
		result.ifPresentOrElse(
				styleMethod,
				() -> logFailedParsing(propertyName, propertyValue, "Invalid direction type")
		);
	}

	/**
	 * Converts a pixel string to a supplier of an int by taking the value from the string
	 * and discarding the 'px' ending
	 * @param pixelString - the string to convert. It must end in 'px'
	 * @return an Optional containing a supplier of the pixel value, if successful. Otherwise, an empty optional is returned.
	 */
	private static Optional<Supplier<Integer>> parsePixel(String pixelString) {
		// The regex alone would still find "5px" inside "5px 10", so the suffix is checked first.
		if (!pixelString.endsWith("px")) {
			LOGGER.error("Error in stylesheet - invalid pixel value (missing 'px' suffix)");
			return Optional.empty();
		}
		Matcher pixelMatcher = pixelPattern.matcher(pixelString);
		// Fails for "px" alone or when the value is not a whole number, such as "1.5px".
		if (!pixelMatcher.find()) {
			LOGGER.error("Error in stylesheet - invalid pixel value (no number value found)");
			return Optional.empty();
		}

		String pixelsAsString = pixelMatcher.group();
		int pixels;
		try {
			// The group holds only a sign and digits, so this throws only on overflow, e.g.
			// "3000000000px" exceeds the int range.
			pixels = Integer.parseInt(pixelsAsString);
		} catch (Exception e) {
			LOGGER.error("Error in stylesheet - invalid pixel value (cannot convert given value to integer)");
			return Optional.empty();
		}
		// The parsed number is captured, so the supplier always returns the same value.
		return Optional.of(() -> pixels);
	}

	/**
	 * Converts a percent string to a float corresponding to the percentage value as a float, between 0 and 1.
	 * @param percentString - the string to convert. Must end in '%'
	 * @return an Optional containing the percent as a value with this format: 20% = 0.2f. If successful, otherwise an empty optional is returned.
	 */
	private static Optional<Float> parsePercent(String percentString) {
		// The suffix is checked first for the same reason as in parsePixel.
		if (!percentString.endsWith("%")) {
			LOGGER.error("Error in stylesheet - invalid percent value (missing '%' suffix)");
			return Optional.empty();
		}
		Matcher percentMatcher = percentPattern.matcher(percentString);
		if (!percentMatcher.find()) {
			LOGGER.error("Error in stylesheet - invalid percent value (no number value found)");
			return Optional.empty();
		}

		String percentAsString = percentMatcher.group();
		int percent;
		try {
			percent = Integer.parseInt(percentAsString);
		} catch (Exception e) {
			LOGGER.error("Error in stylesheet - invalid percent value (cannot convert given value to integer)");
			return Optional.empty();
		}
		// 35% gives 0.35f. Nothing is clamped, so 150% gives 1.5f.
		return Optional.of(percent / 100.0f);
	}

	/**
	 * Converts a string into a Sizing type. String may be ended in 'px' for pixels or '%' for percent
	 * @param sizingString - the string to convert.
	 * @return An Optional containing a Sizing type if the string can be successfully converted. Otherwise, an empty value is returned.
	 */
	private static Optional<Sizing> parseSizing(String sizingString) {
		// The suffix chooses the branch. A value with neither suffix, such as "auto", returns
		// empty and is logged only by the caller.
		if (sizingString.endsWith("px")) {
			Optional<Supplier<Integer>> pixelValueOpt = parsePixel(sizingString);
			return pixelValueOpt.map(Sizing::pxSupplier);
		} else if (sizingString.endsWith("%")) {
			Optional<Float> possiblePercentValue = parsePercent(sizingString);
			return possiblePercentValue.map(Sizing::percent);
		} else {
			return Optional.empty();
		}
	}

	/**
	 * Converts a string into a ContentSpacing type.
	 * The string may be any of these:
	 * spaced-evenly
	 * spaced-around
	 * spaced-between
	 *
	 * Anything else will result in an empty value being returned.
	 * @param spacingString - the string to convert into a ContentSpacing value.
	 * @return the ContentSpacing value resulting in the conversion, of one is present.
	 */
	private static Optional<ContentSpacing> parseContentSpacing(String spacingString) {
		// ContentSpacing.ADJACENT, the Style default, has no string here. It is reached only by
		// leaving contentSpacing out.
		return switch (spacingString) {
			case "spaced-evenly" -> Optional.of(ContentSpacing.SPACED_EVENLY);
			case "spaced-around" -> Optional.of(ContentSpacing.SPACED_AROUND);
			case "spaced-between" -> Optional.of(ContentSpacing.SPACED_BETWEEN);
			default -> {
				LOGGER.error("Error in stylesheet - invalid content spacing (does not match any valid options)");
				yield Optional.empty();
			}
		};
	}

	/**
	 * Converts a string into an Alignment value.
	 * The string may be any of these:
	 * center
	 * start
	 * end
	 *
	 * Anything else will result in an empty value being returned.
	 * @param alignmentString - the value to convert into an alignment.
	 * @return the alignment value resulting in the conversion, if one is present.
	 */
	private static Optional<Alignment> parseAlignment(String alignmentString) {
		return switch (alignmentString) {
			case "start" -> Optional.of(Alignment.START);
			case "center" -> Optional.of(Alignment.CENTER);
			case "end" -> Optional.of(Alignment.END);
			default -> {
				LOGGER.error("Error in stylesheet - invalid alignment value (does not match any valid options)");
				yield Optional.empty();
			}
		};
	}



	/**
	 * Converts a string into a LayoutDirection type
	 * The string may be any of these:
	 * horizontal
	 * horizontal-reversed
	 * vertical
	 * vertical-reversed
	 *
	 * Anything else will result in an empty value being returned
	 * @param directionString - the string to convert into LayoutDirection type.
	 * @return the layout direction resulting in the conversion, if one is present.
	 */
	private static Optional<LayoutDirection> parseDirection(String directionString) {
		return switch (directionString) {
			case "horizontal" -> Optional.of(LayoutDirection.HORIZONTAL);
			case "vertical" -> Optional.of(LayoutDirection.VERTICAL);
			case "horizontal-reversed" -> Optional.of(LayoutDirection.HORIZONTAL_REVERSED);
			case "vertical-reversed" -> Optional.of(LayoutDirection.VERTICAL_REVERSED);
			default -> {
				LOGGER.error("Error in stylesheet - invalid direction value (does not match any valid options)");
				yield Optional.empty();
			}
		};
	}

	/**
	 * Converts a string into a ColorStyle type
	 * At the moment, only the solid-hexcode (#ffffff) syntax is only accepted
	 * @param colorString - the string to convert into a ColorStyle
	 * @return the ColorStyle resulting in the conversion, of one is present.
	 */
	private static Optional<ColorStyle> parseColor(String colorString) {
		// Only the prefix is checked, and the color comes from the trailing hex, so "solid
		// #ffffff" and "solid#ffffff" both parse. A missing or malformed hex returns empty without
		// a log here, but the caller still logs it.
		if (colorString.startsWith("solid")) {
			Matcher hexMatcher = hexPattern.matcher(colorString);
			if (!hexMatcher.find()) {
				return Optional.empty();
			}
			String hexCode = hexMatcher.group();
			if (hexCode.isEmpty()) {
				return Optional.empty();
			}
			Color color = Color.fromHex(hexCode);
			return Optional.of(SolidColor.create(color));
		} else {
			LOGGER.error("Error in stylesheet - invalid color value (does not fit required format)");
			return Optional.empty();
		}
	}

	/**
	 * Parses the same way as parseColor but is typed as SolidColor, so a foreground can only be a
	 * solid color.
	 */
	private static Optional<SolidColor> parseSolidColor(String colorString) {
		if (colorString.startsWith("solid")) {
			Matcher hexMatcher = hexPattern.matcher(colorString);
			if (!hexMatcher.find()) {
				return Optional.empty();
			}
			String hexCode = hexMatcher.group();
			if (hexCode.isEmpty()) {
				return Optional.empty();
			}
			Color color = Color.fromHex(hexCode);
			return Optional.of(SolidColor.create(color));
		} else {
			LOGGER.error("Error in stylesheet - invalid color value (does not fit required format)");
			return Optional.empty();
		}
	}

	/**
	 * Logs a message of why the parsing has failed.
	 * @param propertyName - the property that cannot be applied to
	 * @param propertyValue - the value that is failing
	 * @param reason - the reason why it is not working
	 */
	private static void logFailedParsing(String propertyName, String propertyValue, String reason) {
		// Logs an error followed by a warning. Together with the parser's own error, a bad px
		// value produces two error lines.
		LOGGER.error("Unable to apply value '" + propertyValue + "' to property '" + propertyName + "': " + reason);
		LOGGER.warn("Keeping value of '" + propertyName + "' as default.");
	}
}
