/*
 * Returns an integer size for a value; BitmapSizeEstimator reports bytes.
 */
package app.dispatch5;

public interface SizeEstimator {
   int sizeOf(Object value);
}
