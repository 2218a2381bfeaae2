/*
 * Image element tagged "image" that holds x, y, width and height as j_2 values, an href string,
 * and a Matrix set through setTransform; all fields start null.
 */
package velnonor;

import android.graphics.Matrix;

public final class SvgImage extends SvgImageBase implements TransformAware {
   public com.caverock.androidsvg.j_2 width;
   public com.caverock.androidsvg.j_2 height;
   public com.caverock.androidsvg.j_2 x;
   public com.caverock.androidsvg.j_2 y;
   public String href;
   public Matrix transform;

   @Override
   public final void setTransform(Matrix transform) {
      this.transform = transform;
   }

   @Override
   public final String getTagName() {
      return "image";
   }
}
