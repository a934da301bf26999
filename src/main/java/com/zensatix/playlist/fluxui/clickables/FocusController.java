/*
 * Lets an element expose the child it controls, if it has one.
 */
package com.zensatix.playlist.fluxui.clickables;

import com.zensatix.playlist.fluxui.elements.Element;

import java.util.Optional;

public interface FocusController {
    Optional<Element> getControlledChild();
}
