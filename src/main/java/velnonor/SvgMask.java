/*
 * Mask element tagged "mask" that holds x and y positions and two nullable Boolean unit flags.
 */
package velnonor;

public final class SvgMask extends SvgContainer implements MarkerAware {
   public com.caverock.androidsvg.j_2 x;
   public com.caverock.androidsvg.j_2 y;
   public Boolean maskUnitsUserSpace;
   public Boolean maskContentUnitsUserSpace;

   @Override
   public final String getTagName() {
      return "mask";
   }
}
