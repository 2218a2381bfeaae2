/*
 * Implemented by elements that accept a Matrix through setTransform.
 */
package velnonor;

import android.graphics.Matrix;

public interface TransformAware {
   void setTransform(Matrix transform);
}
