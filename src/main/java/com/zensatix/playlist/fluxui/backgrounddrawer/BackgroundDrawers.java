/*
 * Holds one shared SolidBackgroundDrawer, exposed as SOLID.
 */
package com.zensatix.playlist.fluxui.backgrounddrawer;

public class BackgroundDrawers {
  public static BackgroundDrawer SOLID = new SolidBackgroundDrawer();
}
