/*
 * Marker element tagged "marker" that holds a reference point, a width and height, a nullable
 * Float orient, and a clip flag that starts false.
 */
package velnonor;

public final class SvgMarker extends SvgMarkerBase implements MarkerAware {
   public com.caverock.androidsvg.j_2 refX;
   public com.caverock.androidsvg.j_2 refY;
   public com.caverock.androidsvg.j_2 markerWidth;
   public com.caverock.androidsvg.j_2 markerHeight;
   public Float orient;
   public boolean clipEnabled;

   @Override
   public final String getTagName() {
      return "marker";
   }
}
