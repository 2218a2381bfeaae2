/*
 * Outcome variant that carries no value; ABSENT is a shared instance whose code is -1.
 */
package app.datastore.serializer;

public final class NoValue extends Outcome {
  public static final NoValue ABSENT = new NoValue(-1);

  public NoValue(int id) {
    super(id);
  }
}
