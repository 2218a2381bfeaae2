/*
 * Container element tagged "group" that keeps the Matrix passed to setTransform; subclasses may
 * override the tag name, since getTagName is not final.
 */
package velnonor;

import android.graphics.Matrix;

public class SvgGroup extends SvgContainer implements TransformAware {
   public Matrix transform;

   @Override
   public final void setTransform(Matrix transform) {
      this.transform = transform;
   }

   @Override
   public String getTagName() {
      return "group";
   }
}
