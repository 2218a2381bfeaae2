/*
 * Outcome variant that holds a value and an index next to the inherited code; the constructor's id
 * becomes that code.
 */
package app.datastore.serializer;

public final class ValueResult extends Outcome {
  public final Object value;
  public final int index;

  public ValueResult(Object value, int index, int id) {
    super(id);
    this.value = value;
    this.index = index;
  }
}
