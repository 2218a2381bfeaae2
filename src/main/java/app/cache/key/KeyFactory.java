package app.cache.key;

import app.cache.context.KeyContext;

/**
 * Turns any input into a string key; each implementation decides which input type it accepts.
 */
public interface KeyFactory {

   /**
    * Builds a string key for the given input.
    *
    * @param input   The object to convert into a key. Its type depends on the implementation.
    * @param context Additional context for building the key.
    * @return A {@link String} key representing the object.
    */
   String createKey( Object input, KeyContext context );
}
