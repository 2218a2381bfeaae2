package expo.modules.ui;

import e2.l;

import kotlin.jvm.functions.Function1;

public final class G_2 implements Function1 {
   public final int a;
   public final e2.c_2 b;
   public final RNHostView c;

   public G_2(e2.c_2 source, RNHostView view, int id) {
      this.a = id;
      this.b = source;
      this.c = view;
   }

   @Override
   public final Object invoke(Object object) {
      // Id 0 expects an H1.o_2 argument and any other id an l; a mismatch throws
      // ClassCastException.
      switch (this.a) {
         case 0:
            return RNHostView.l(this.b, this.c, (H1.o_2)object);
         default:
            return RNHostView.m(this.b, this.c, (l)object);
      }
   }
}
