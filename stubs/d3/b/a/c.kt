// Stand-in for Anko's AsyncKt (org.jetbrains.anko, not served): runOnUiThread(Context, f).
package d3.b.a

import android.content.Context
import android.os.Handler
import android.os.Looper

object c {
    /** Runs [f] with [context] as receiver on the main thread, at once when already there. */
    @JvmStatic
    fun b(context: Context, f: Context.() -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            context.f()
        } else {
            Handler(Looper.getMainLooper()).post { context.f() }
        }
    }
}
