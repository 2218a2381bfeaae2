/*
 * Base for SVG elements that stores an id, four string sets and a transform matrix. Each setter
 * keeps the passed reference as is, including null, and each getter returns it, so callers share
 * the same set objects. Every field starts null until it is set.
 */
package velnonor;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

public abstract class SvgElementBase extends SvgNode implements TransformAware, SvgStylable {
   public HashSet names = null;
   public String id = null;
   public HashSet classes = null;
   public HashSet extras = null;
   public HashSet styles = null;
   /**
    * There is no initializer, so transform stays null until setTransform is called.
    */
   public Matrix transform;

   @Override
   public final Set getTransformNames() {
      // This returns the classes set rather than a separate field, so it changes whenever
      // setClasses is called.
      return this.classes;
   }

   @Override
   public final String getId() {
      return this.id;
   }

   @Override
   public final void setNames(HashSet names) {
      this.names = names;
   }

   @Override
   public final Set getNames() {
      return this.names;
   }

   @Override
   public final void setClasses(HashSet classes) {
      this.classes = classes;
   }

   @Override
   public final void setStyles(HashSet styles) {
      this.styles = styles;
   }

   @Override
   public final void setId(String id) {
      this.id = id;
   }

   @Override
   public final void setExtras(HashSet extras) {
      this.extras = extras;
   }

   @Override
   public final void setTransform(Matrix transform) {
      this.transform = transform;
   }

   @Override
   public final Set getExtras() {
      return this.extras;
   }

   @Override
   public final Set getStyles() {
      return this.styles;
   }
}
