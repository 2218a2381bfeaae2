/*
 * Pairs a name with an SvgValue; toString prints the name, a space, then the value's own text.
 */
package velnonor;

public final class NamedValue extends SvgValue {
   public final String name;
   public final SvgValue value;

   public NamedValue(String name, SvgValue value) {
      this.name = name;
      this.value = value;
   }

   @Override
   public final String toString() {
      return this.name + " " + this.value;
   }
}
