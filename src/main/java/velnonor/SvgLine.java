/*
 * Line element tagged "line" that holds its two end points as the j_2 values x1, y1, x2 and y2.
 */
package velnonor;

public final class SvgLine extends SvgElementBase {
   public com.caverock.androidsvg.j_2 x1;
   public com.caverock.androidsvg.j_2 y1;
   public com.caverock.androidsvg.j_2 x2;
   public com.caverock.androidsvg.j_2 y2;

   @Override
   public final String getTagName() {
      return "line";
   }
}
