/*
 * Stateless RequestBodyFactory subtype used only through its shared INSTANCE singleton.
 */
package app.screens;

import app.bridge.util.RequestBodyFactory;

public final class ShowTransition extends RequestBodyFactory {
  public static final ShowTransition INSTANCE = new ShowTransition();
}
