/*
 * Stateless RequestBodyFactory subtype used only through its shared INSTANCE singleton.
 */
package app.screens;

import app.bridge.util.RequestBodyFactory;

public final class HideTransition extends RequestBodyFactory {
  public static final HideTransition INSTANCE = new HideTransition();
}
