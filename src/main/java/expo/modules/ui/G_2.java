/*
 * A one-argument callback bound to a Density and an RNHostView. Id 0 expects LayoutCoordinates and
 * calls RNHostView.l; any other id expects an IntSize and calls RNHostView.m. Both calls pass the
 * density and the view first.
 */
package expo.modules.ui;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class G_2 implements Function1 {
   public final int a;
   public final Density b;
   public final RNHostView c;

   public G_2(Density source, RNHostView view, int id) {
      this.a = id;
      this.b = source;
      this.c = view;
   }

   @Override
   public final Object invoke(Object object) {
      switch (this.a) {
         case 0:
            return RNHostView.l(this.b, this.c, (LayoutCoordinates)object);
         default:
            return RNHostView.m(this.b, this.c, (IntSize)object);
      }
   }
}
