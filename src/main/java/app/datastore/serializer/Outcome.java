/*
 * Base for result variants, each of which carries one final integer code set at construction.
 */
package app.datastore.serializer;

public abstract class Outcome {
  public final int code;

  public Outcome(int code) {
    this.code = code;
  }
}
