/*
 * RequestBodyFactory subtype carrying one integer index, fixed at construction.
 */
package app.screens;

import app.bridge.util.RequestBodyFactory;

public final class IndexedTransition extends RequestBodyFactory {
  public final int index;

  public IndexedTransition(int index) {
    this.index = index;
  }
}
