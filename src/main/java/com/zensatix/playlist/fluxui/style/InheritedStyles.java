package com.zensatix.playlist.fluxui.style;

import com.zensatix.playlist.fluxui.style.color.SolidColor;

/**
 * Stores the styles that can traverse down through the view hierarchy
 */
public class InheritedStyles {

	private SolidColor foregroundColor;
	private float opacity;
	private int borderRadius;
	private float scaleX;
	private float scaleY;

	/**
	 * Setters change this instance in place and return it for chaining, so every holder of a
	 * shared instance sees the change.
	 */
	public InheritedStyles(SolidColor foregroundColor, float opacity, int borderRadius, float scaleX, float scaleY) {
		this.foregroundColor = foregroundColor;
		this.opacity = opacity;
		this.borderRadius = borderRadius;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Gets the InheritStyles class from the style of the parent. The children DO NOT create this for itself
	 * They're created by their parent view
	 * @param parentStyle - the style of the parent
	 * @return the inherited styles
	 */
	public static InheritedStyles from(Style parentStyle) {
		// The suppliers are read here, so opacity and border radius are fixed when this is
		// created. A parent without a foreground color passes white.
		return new InheritedStyles(
				parentStyle.getForegroundColor().orElse(SolidColor.WHITE),
				parentStyle.getOpacity().get(),
				parentStyle.getBorderRadius().get(),
				parentStyle.getScaleX(),
				parentStyle.getScaleY()
		);
	}

	/**
	 * Propogates this object down to the children views
	 * @param parentStyle - the style to inherit from
	 * @return the new inherited style to pass on
	 */
	public InheritedStyles passDown(Style parentStyle) {
		// Opacity and scale compound down the tree, e.g. opacity 0.5 under an accumulated 0.8
		// gives 0.4. A parent style without a foreground passes on the inherited one; border radius
		// comes from the parent style alone, not from this object.
		return new InheritedStyles(
				parentStyle.getForegroundColor().orElse(foregroundColor),
				opacity * parentStyle.getOpacity().get(),
				parentStyle.getBorderRadius().get(),
				scaleX * parentStyle.getScaleX(),
				scaleY * parentStyle.getScaleY()
		);
	}


	public SolidColor getForegroundColor() {
		return this.foregroundColor;
	}

	public InheritedStyles setForegroundColor(SolidColor foregroundColor) {
		this.foregroundColor = foregroundColor;
		return this;
	}

	public float getOpacity() {
		return this.opacity;
	}

	public InheritedStyles setOpacity(float opacity) {
		this.opacity = opacity;
		return this;
	}

	public int getBorderRadius() {
		return this.borderRadius;
	}

	public InheritedStyles setBorderRadius(int borderRadius) {
		this.borderRadius = borderRadius;
		return this;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public InheritedStyles setScaleX(float scaleX) {
		this.scaleX = scaleX;
		return this;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public InheritedStyles setScaleY(float scaleY) {
		this.scaleY = scaleY;
		return this;
	}
}
