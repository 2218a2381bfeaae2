/*
 * Builds cache keys from files: either the path alone, or the path plus the last-modified time, so
 * an edited file gets a new key.
 */
package app.cache.key;

import java.io.File;

import app.cache.context.KeyContext;

public final class FileKeyFactory implements KeyFactory {

   public final boolean includeTimestamp;

   public FileKeyFactory( boolean includeTimestamp ) {
      this.includeTimestamp = includeTimestamp;
   }

   @Override
   public final String createKey( Object input, KeyContext context ) {
      File file = ( File ) input;
      return includeTimestamp ? file.getPath() + ':' + file.lastModified() : file.getPath();
   }
}
