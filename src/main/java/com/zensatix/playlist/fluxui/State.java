/*
 * Wraps a callback that callers run to request a re-render.
 */
package com.zensatix.playlist.fluxui;

public class State {

  private final Runnable reRender;

  public State(Runnable reRender) {
    this.reRender = reRender;
  }

  public void triggerReRender() {
    this.reRender.run();
  }
}
