/*
 * Path element tagged "path" that holds its PathData.
 */
package velnonor;

import app.paths.PathData;

public final class SvgPath extends SvgElementBase {
   public PathData pathData;

   @Override
   public final String getTagName() {
      return "path";
   }
}
