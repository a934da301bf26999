/*
 * Draws one row of the icon-theme list and keeps its highlight in step with a shared selected
 * flag. build reads the label, onSelect and selected props, hooks a listener that recolours the
 * row whenever the flag changes, and passes the label and a click handler on to the XML layout.
 * onLoadFinished runs after the layout's elements exist and paints the starting highlight.
 */
package com.zensatix.playlist.ui.components.icon_theme_menu;

import com.zensatix.playlist.fluxui.State;
import com.zensatix.playlist.fluxui.builders.ComponentBuilder;
import com.zensatix.playlist.fluxui.elements.Container;
import com.zensatix.playlist.fluxui.props.BoolProp;
import com.zensatix.playlist.fluxui.props.PropProvider;
import com.zensatix.playlist.fluxui.props.PropTemplate;
import com.zensatix.playlist.fluxui.style.color.Color;
import com.zensatix.playlist.fluxui.style.color.SolidColor;

import net.minecraft.class_2960;

public class IconThemeEntry implements ComponentBuilder {

	private final class_2960 componentLocation = new class_2960("playlist", "fluxui/icon_theme_menu/entry/layout.xml");
	private final PropTemplate propTemplate;

	/**
	 * Dark fill used on the element with id IconThemeEntry while the flag is true; the transparent
	 * colour replaces it when the flag turns false.
	 */
	private final SolidColor SELECTED_COLOR = SolidColor.create(Color.fromHex(0x0D0D0D));
	private final SolidColor UNSELECTED_COLOR = SolidColor.TRANSPARENT;

	public IconThemeEntry() {
		this.propTemplate = new PropTemplate();
		this.propTemplate.requireString("label");
		this.propTemplate.requireRunnable("onSelect");
		this.propTemplate.requireBoolProp("selected");
	}

	@Override
	public PropProvider build(String componentId, Container componentRoot, PropProvider componentProps, State state) {

		String label = componentProps.getString("label");
		Runnable onSelect = componentProps.getRunnable("onSelect");
		BoolProp selected = componentProps.getBoolProp("selected");

		// The menu owns this BoolProp and flips it for every row, so this listener is how a row
		// loses its highlight when another row is clicked; if the layout has no IconThemeEntry
		// element the change is ignored.
		selected.addUpdateListener((oldVal, newVal) -> {
			componentRoot.findChildById("IconThemeEntry")
					.ifPresent(e -> e.getStyle().setBackgroundColor(newVal ? SELECTED_COLOR : UNSELECTED_COLOR));
		});


		PropProvider childProps = new PropProvider();
		childProps.setString("label", label);
		// Mouse button and position are ignored, so any click on the row runs the menu's onSelect.
		childProps.setClickHandler("onClick", ((element, mouseButton, x, y) -> onSelect.run()));
		return childProps;
	}

	@Override
	public void onLoadFinished(Container componentRoot, PropProvider componentProps) {
		BoolProp selected = componentProps.getBoolProp("selected");
		// build only registers a listener, so a row that starts selected is painted here; an
		// unselected row keeps the layout's own background.
		if (!selected.get()) return;
		componentRoot.findChildById("IconThemeEntry")
				.ifPresent(e -> e.getStyle().setBackgroundColor(SELECTED_COLOR));
	}

	@Override
	public void refresh() {

	}

	@Override
	public PropTemplate getPropTemplate() {
		return this.propTemplate;
	}

	@Override
	public class_2960 getComponentLocation() {
		return this.componentLocation;
	}

}
