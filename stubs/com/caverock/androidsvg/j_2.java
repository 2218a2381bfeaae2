// Stands in for AndroidSVG's SVG.Length (package-private in the served androidsvg-aar, so the
// shrunk name j_2 can't be pointed at it): a number with its unit.
package com.caverock.androidsvg;

public final class j_2 {
   public final float value;
   public final String unit;

   public j_2(float value, String unit) {
      this.value = value;
      this.unit = unit;
   }
}
