/*
 * Untyped serializer contract: decode a value from a file stream, supply a default value, and
 * encode a value to an output stream.
 */
package app.datastore.serializer;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import java.io.FileInputStream;

import kotlin.Unit;

import java.io.OutputStream;

public interface DataSerializer {
  Object readFrom(FileInputStream fileInputStream) throws CorruptionException;
  Object defaultValue();
  /**
   * Write failures surface as protobuf's OutOfSpaceException, and the method returns Kotlin Unit
   * rather than void.
   */
  Unit writeTo(Object object, OutputStream outputSink) throws CodedOutputStream.OutOfSpaceException;
}
