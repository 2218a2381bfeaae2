/*
 * A no-argument function bound to a Context that returns something built from that context, with
 * the id choosing the helper. Ids 1 and 2 run identical steps: they look up the context's cache
 * directory, reject a null one, create it if needed and return the File. Id 0 defers to
 * LocationTaskConsumer, and the remaining ids defer to static methods of TalkCallView and
 * ImageCellView.
 */
package expo.modules.location.taskConsumers;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.functions.Function0;

import u6.j_2;

import zendesk.talk.android.internal.call.TalkCallView;
import zendesk.ui.android.conversation.imagecell.ImageCellView;

public final class c_2 implements Function0 {
   public final int a;
   public final Context b;

   public c_2(Context context, int id) {
      this.a = id;
      this.b = context;
   }

   @Override
   public final Object invoke() {
      int id = this.a;
      Context context = this.b;
      switch (id) {
         case 0:
            return LocationTaskConsumer.c(context);
         case 1: {
            // Reading the static field makes sure j_2 is initialized.
            Bitmap.Config[] configs = j_2.a;
            File cacheDir = context.getCacheDir();
            if (cacheDir == null) {
               // Turns a missing cache directory into an IllegalStateException with a fixed
               // message, so no null File reaches the caller.
               throw new IllegalStateException("cacheDir == null");
            }
            // The boolean from mkdirs is ignored, so the File is returned whether the directory
            // already existed, was just created or could not be created.
            cacheDir.mkdirs();
            return cacheDir;
         }
         case 2: {
            // Same steps as id 1.
            Bitmap.Config[] configs = j_2.a;
            File cacheDir = context.getCacheDir();
            if (cacheDir == null) {
               throw new IllegalStateException("cacheDir == null");
            }
            cacheDir.mkdirs();
            return cacheDir;
         }
         case 3:
            return TalkCallView.i(context);
         case 4:
            return TalkCallView.h(context);
         case 5:
            return TalkCallView.d(context);
         case 6:
            return TalkCallView.f(context);
         case 7:
            return TalkCallView.g(context);
         case 8:
            return TalkCallView.e(context);
         case 9:
            return ImageCellView.e(context);
         // Ids above 9, and negative ids, all end up at ImageCellView.f.
         default:
            return ImageCellView.f(context);
      }
   }
}
