package com.zensatix.playlist.fluxui.style;

import com.zensatix.playlist.fluxui.style.color.ColorStyle;
import com.zensatix.playlist.fluxui.style.color.SolidColor;
import com.zensatix.playlist.fluxui.style.container.Alignment;
import com.zensatix.playlist.fluxui.style.container.ContentSpacing;
import com.zensatix.playlist.fluxui.style.container.LayoutDirection;
import com.zensatix.playlist.fluxui.style.sizing.Sizing;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * A Style can be applied to a view to define how it looks.
 * The use of this class is very simple, to make an instance of the class
 * use Style.create().
 * Each property is defined by a setter method i.e. `setWidth(Sizing sizing)`
 * Colour properties take ColorStyle/SolidColor values, e.g. SolidColor.create(Color).
 */
public class Style {

	private String id;
	private LayoutDirection layoutDirection;
	private ContentSpacing contentSpacing;
	/**
	 * Numeric properties are held as suppliers and read on every getter call, so a supplier may
	 * yield a different value each time. The int overloads wrap a fixed value.
	 */
	private Supplier<Integer> gap;
	private Alignment contentAlignment;
	private Alignment selfAlignment;
	private Supplier<Integer> borderRadius;
	private Sizing width;
	private Sizing height;
	private Sizing maxWidth;
	private Sizing maxHeight;
	private ColorStyle backgroundColor;
	private SolidColor foregroundColor;
	private Supplier<Float> opacity;
	private Supplier<Integer> paddingTop;
	private Supplier<Integer> paddingBottom;
	private Supplier<Integer> paddingLeft;
	private Supplier<Integer> paddingRight;

	private Supplier<Float> scaleX;
	private Supplier<Float> scaleY;
	private Supplier<Integer> translationX;
	private Supplier<Integer> translationY;

	/**
	 * Private so that instances come only from create(). The values below apply to any property a
	 * stylesheet leaves unset.
	 */
	private Style() {
		this.id = "";
		this.layoutDirection = LayoutDirection.VERTICAL;
		this.contentSpacing = ContentSpacing.ADJACENT;
		this.gap = () -> 0;
		this.contentAlignment = Alignment.START;
		// Null means no self alignment, and getSelfAlignment then returns empty.
		this.selfAlignment = null;
		this.borderRadius = () -> 0;
		this.width = Sizing.AUTO;
		this.height = Sizing.AUTO;
		this.maxWidth = Sizing.AUTO;
		this.maxHeight = Sizing.AUTO;
		this.backgroundColor = SolidColor.TRANSPARENT;
		this.foregroundColor = null;   // default foreground colour will be provided by styles inherited by parents.
		this.opacity = () -> 1f;
		this.paddingTop = () -> 0;
		this.paddingBottom = () -> 0;
		this.paddingLeft = () -> 0;
		this.paddingRight = () -> 0;

		this.scaleX = () -> 1f;
		this.scaleY = () -> 1f;
		this.translationX = () -> 0;
		this.translationY = () -> 0;
	}

	/**
	 * Each call returns a new, independent Style.
	 */
	public static Style create() {
		return new Style();
	}

	public Style setId(String id) {
		this.id = id;
		return this;
	}

	public Style setLayoutDirection(LayoutDirection layoutDirection) {
		this.layoutDirection = layoutDirection;
		return this;
	}

	public Style setContentSpacing(ContentSpacing contentSpacing) {
		this.contentSpacing = contentSpacing;
		return this;
	}

	public Style setGap(Supplier<Integer> gap) {
		this.gap = gap;
		return this;
	}

	public Style setGap(int gap) {
		return setGap(() -> gap);
	}

	public Style setContentAlignment(Alignment alignment) {
		this.contentAlignment = alignment;
		return this;
	}

	public Style setSelfAlignment(Alignment alignment) {
		this.selfAlignment = alignment;
		return this;
	}

	public Optional<Alignment> getSelfAlignment() {
		return Optional.ofNullable(this.selfAlignment);
	}

	public int getGap() {
		return this.gap.get();
	}

	/**
	 * Sets the padding for all sides of the view
	 */
	public Style setPadding(Supplier<Integer> paddingSupplier) {
		// All four sides share one supplier object. A later per-side setter replaces only its own
		// side, so call order decides which value wins. For example, setPadding(8) then
		// setPaddingTop(2) leaves top at 2 and the other sides at 8.
		this.paddingTop = paddingSupplier;
		this.paddingBottom = paddingSupplier;
		this.paddingLeft = paddingSupplier;
		this.paddingRight = paddingSupplier;
		return this;
	}

	/**
	 * Sets the padding for all sides of the view
	 */
	public Style setPadding(int padding) {
		return setPadding(() -> padding);
	}

	/**
	 * Sets the padding for the top of the AbstractView
	 * @param padding - supplier of the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingTop(Supplier<Integer> padding) {
		this.paddingTop = padding;
		return this;
	}

	/**
	 * Sets the padding for the bottom of the AbstractView
	 * @param padding - supplier of the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingBottom(Supplier<Integer> padding) {
		this.paddingBottom = padding;
		return this;
	}

	/**
	 * Sets the padding for the left of the AbstractView
	 * @param padding - supplier of the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingLeft(Supplier<Integer> padding) {
		this.paddingLeft = padding;
		return this;
	}

	/**
	 * Sets the padding for the right of the AbstractView
	 * @param padding - supplier of the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingRight(Supplier<Integer> padding) {
		this.paddingRight = padding;
		return this;
	}

	/**
	 * Sets the padding for the top of the AbstractView
	 * @param padding - the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingTop(int padding) {
		return setPaddingTop(() -> padding);
	}

	/**
	 * Sets the padding for the bottom of the AbstractView
	 * @param padding - the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingBottom(int padding) {
		return setPaddingBottom(() -> padding);
	}

	/**
	 * Sets the padding for the left of the AbstractView
	 * @param padding - the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingLeft(int padding) {
		return setPaddingLeft(() -> padding);
	}

	/**
	 * Sets the padding for the right of the AbstractView
	 * @param padding - the padding offset in pixels
	 * @return this style
	 */
	public Style setPaddingRight(int padding) {
		return setPaddingRight(() -> padding);
	}

	/**
	 * Gets the top padding
	 * @return the padding for the top
	 */
	public int getPaddingTop() {
		return this.paddingTop.get();
	}

	/**
	 * Gets the bottom padding
	 * @return the padding for the bottom
	 */
	public int getPaddingBottom() {
		return this.paddingBottom.get();
	}

	/**
	 * Gets the padding for the left side of the view
	 * @return the left padding
	 */
	public int getPaddingLeft() {
		return this.paddingLeft.get();
	}

	/**
	 * Gets the padding for the right side of the view
	 * @return the right padding
	 */
	public int getPaddingRight() {
		return this.paddingRight.get();
	}

	/**
	 * Gets the scale on the x-axis
	 * @return the scale x
	 */
	public float getScaleX () {
		return this.scaleX.get();
	}

	/**
	 * Gets the scale on the y-axis
	 * @return the scale y
	 */
	public float getScaleY () {
		return this.scaleY.get();
	}

	/**
	 * Gets the translation on the x-axis
	 * @return the translation in the x-axis
	 */
	public int getTranslationX () {
		return this.translationX.get();
	}

	/**
	 * Gets the translation on the y-axis
	 * @return the translation in the y-axis
	 */
	public int getTranslationY () {
		return this.translationY.get();
	}

	/**
	 * Gets the foreground color if present
	 * @return the SolidColor for the foreground
	 */
	public Optional<SolidColor> getForegroundColor() {
		// Empty when no foreground color was set, and InheritedStyles then falls back to white.
		return Optional.ofNullable(this.foregroundColor);
	}

	public String getId() {
		return this.id;
	}

	public LayoutDirection getLayoutDirection() {
		return this.layoutDirection;
	}

	public ContentSpacing getContentSpacing() {
		return this.contentSpacing;
	}

	public Alignment getContentAlignment() {
		return this.contentAlignment;
	}

	/**
	 * Returns the supplier itself, unlike getGap, so callers must call get() to read the radius.
	 */
	public Supplier<Integer> getBorderRadius() {
		return this.borderRadius;
	}

	public Style setBorderRadius(Supplier<Integer> borderRadius) {
		this.borderRadius = borderRadius;
		return this;
	}

	public Sizing getWidth() {
		return this.width;
	}

	public Style setWidth(Sizing width) {
		this.width = width;
		return this;
	}

	public Sizing getHeight() {
		return this.height;
	}

	public Style setHeight(Sizing height) {
		this.height = height;
		return this;
	}

	public Sizing getMaxWidth() {
		return this.maxWidth;
	}

	public Style setMaxWidth(Sizing maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public Sizing getMaxHeight() { return this.maxHeight; }

	public Style setMaxHeight(Sizing maxHeight) {
		this.maxHeight = maxHeight;
		return this;
	}

	public ColorStyle getBackgroundColor() {
		return this.backgroundColor;
	}

	public Style setBackgroundColor(ColorStyle colorStyle) {
		this.backgroundColor = colorStyle;
		return this;
	}

	public Style setForegroundColor(SolidColor color) {
		this.foregroundColor = color;
		return this;
	}

	/**
	 * Also returns the supplier. InheritedStyles reads it when building the values passed to
	 * children.
	 */
	public Supplier<Float> getOpacity() {
		return this.opacity;
	}

	/**
	 * Sets the opacity for the view, applied to all children.
	 * @param opacity - a float between 0 and 1
	 * @return this style
	 */
	public Style setOpacity(Supplier<Float> opacity) {
		// InheritedStyles.passDown multiplies this into the accumulated opacity, so it dims the
		// whole subtree. For example, 0.5 under an accumulated 0.5 gives 0.25.
		this.opacity = opacity;
		return this;
	}

	/**
	 * Scales the view on the x-axis
	 * @param scaleX - the scale factor.
	 * @return the style with the updated scale
	 */
	public Style setScaleX (Supplier<Float> scaleX) {
		// Scale factors multiply with the accumulated scale of ancestors in the same way through
		// InheritedStyles.passDown.
		this.scaleX = scaleX;
		return this;
	}

	/**
	 * Scales the view on the y-axis
	 * @param scaleY - the scale factor.
	 * @return the style with the updated scale
	 */
	public Style setScaleY (Supplier<Float> scaleY) {
		this.scaleY = scaleY;
		return this;
	}

	/**
	 * Translates the view on the x-axis by the translation value
	 * @param translation - the amount in pixels to translate
	 * @return the style with the updated translation
	 */
	public Style setTranslationX (Supplier<Integer> translation) {
		// Translation is not part of InheritedStyles, so that class does not pass it on to
		// children.
		this.translationX = translation;
		return this;
	}

	/**
	 * Translates the view on the y-axis by the translation value
	 * @param translation - the amount in pixels to translate
	 * @return the style with the updated translation
	 */
	public Style setTranslationY (Supplier<Integer> translation) {
		this.translationY = translation;
		return this;
	}
}
