/*
 * Gives access to a Result2, two untyped maps for params and headers, and a source string.
 */
package app.device;

import java.util.Map;

public interface DeviceFingerprintSource {
   Result2 getResult();

   Map getParams();

   String getSource();

   Map getHeaders();
}
