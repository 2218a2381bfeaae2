package app.device;

import java.util.Map;

import app.util.Outcome;

/**
 * Source of a result together with its params, source name and headers.
 */
public interface DeviceFingerprintSource {
   Outcome getResult();

   Map getParams();

   String getSource();

   Map getHeaders();
}
