/*
 * Places up to five optional children in a row: a start child at startPadding, a vertical stack of
 * top, center and bottom children just right of it, and an end child against the end padding. When
 * isVertical is set, every vertical position is centerY. Otherwise each side child, and the stack
 * as one block, gets a position computed from half its free height. Null children are skipped and
 * count as zero width or height.
 */
package app.camera.bridge;

import layout.Placeable;
import layout.PlacementScope;
import app.core2.AnimationUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementFunction implements Function1 {
   public final Placeable startPlaceable;
   public final int startPadding;
   public final boolean isVertical;
   public final int centerY;
   public final Placeable centerPlaceable;
   public final Placeable topPlaceable;
   public final Placeable bottomPlaceable;
   public final int totalHeight;
   public final Placeable endPlaceable;
   public final int totalWidth;
   public final int endPadding;

   public PlacementFunction(
       Placeable startPlaceable,
       int startPadding,
       boolean isVertical,
       int centerY,
       Placeable centerPlaceable,
       Placeable topPlaceable,
       Placeable bottomPlaceable,
       int totalHeight,
       Placeable endPlaceable,
       int totalWidth,
       int endPadding
   ) {
      this.startPlaceable = startPlaceable;
      this.startPadding = startPadding;
      this.isVertical = isVertical;
      this.centerY = centerY;
      this.centerPlaceable = centerPlaceable;
      this.topPlaceable = topPlaceable;
      this.bottomPlaceable = bottomPlaceable;
      this.totalHeight = totalHeight;
      this.endPlaceable = endPlaceable;
      this.totalWidth = totalWidth;
      this.endPadding = endPadding;
   }

   @Override
   public Object invoke(Object arg) {
      PlacementScope placementScope = (PlacementScope)arg;

      // Place start content
      if (startPlaceable != null) {
         // Half the leftover height is passed, e.g. totalHeight 56 and a 24 px child give 16.
         int startY = isVertical ? centerY : AnimationUtils.alignOffset(1, 0.0F, (float)(totalHeight - startPlaceable.height) / 2.0F);
         PlacementScope.place(placementScope, startPlaceable, startPadding, startY);
      }

      int startPlaceableWidth = startPlaceable != null ? startPlaceable.width : 0;
      // The text column starts after the start child; with no start child it starts at
      // startPadding.
      int textLeft = startPadding + startPlaceableWidth;

      // Calculate total stacked height
      int topHeight = topPlaceable != null ? topPlaceable.height : 0;
      int centerHeight = centerPlaceable != null ? centerPlaceable.height : 0;
      int bottomHeight = bottomPlaceable != null ? bottomPlaceable.height : 0;
      int stackHeight = topHeight + centerHeight + bottomHeight;

      // The stack is positioned as one block so the labels stay together, e.g. heights 16, 20 and
      // 0 with totalHeight 56 pass (56 - 36) / 2 = 10.
      int topLabelY = isVertical ? centerY : AnimationUtils.alignOffset(1, 0.0F, (float)(totalHeight - stackHeight) / 2.0F);

      if (topPlaceable != null) {
         PlacementScope.place(placementScope, topPlaceable, textLeft, topLabelY);
      }

      int textY = topLabelY;
      if (topPlaceable != null) {
         textY += topPlaceable.height;
      }
      if (centerPlaceable != null) {
         PlacementScope.place(placementScope, centerPlaceable, textLeft, textY);
      }

      // Advancing past center only after placing it keeps bottom directly under whichever of top
      // and center exist.
      textY += centerPlaceable != null ? centerPlaceable.height : 0;
      if (bottomPlaceable != null) {
         PlacementScope.place(placementScope, bottomPlaceable, textLeft, textY);
      }

      // Place end content
      if (endPlaceable != null) {
         int endY = isVertical ? centerY : AnimationUtils.alignOffset(1, 0.0F, (float)(totalHeight - endPlaceable.height) / 2.0F);
         // Right-aligned, e.g. totalWidth 360, endPadding 16 and a 24 px child place it at x =
         // 320.
         PlacementScope.place(placementScope, endPlaceable, totalWidth - endPadding - endPlaceable.width, endY);
      }

      return Unit.INSTANCE;
   }
}
