/*
 * Callback contract that maps a DataStore CorruptionException to an untyped replacement value.
 */
package app.datastore.serializer;

import androidx.datastore.core.CorruptionException;

public interface CorruptionRecovery {
  Object recover(CorruptionException exception);
}
