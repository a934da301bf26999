/*
 * A single callback with no arguments and no result, so a lambda can supply it.
 */
package com.zensatix.playlist.utils;

public interface PressAction {

    void onPress();

}
