package app.device;

import java.util.LinkedHashSet;

/**
 * Keeps no state; both constructors leave the object empty.
 */
public final class SetFactory {
   public SetFactory(int capacity) {
      // The set is created and discarded.
      new LinkedHashSet<>(capacity);
   }

   public SetFactory() {
   }
}
