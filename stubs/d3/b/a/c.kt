// Stand-in for Anko's AsyncKt (org.jetbrains.anko, not served): runOnUiThread(Context, f), and
// doAsync(receiver, exceptionHandler, task) with its Kotlin defaults' mask.
package d3.b.a

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.jetbrains.anko.AnkoAsyncContext
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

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

    private val executor = Executors.newCachedThreadPool()

    /**
     * Runs [task] on a background thread with [receiver] held weakly; a failure goes to
     * [exceptionHandler] (none when the mask's bit 1 marks it left out, or when it is null).
     */
    @JvmStatic
    fun <T> a(receiver: T, exceptionHandler: ((Throwable) -> Unit)?, task: AnkoAsyncContext<T>.() -> Unit, mask: Int): Future<Unit> {
        // A default left out gives no handler, so a failure is rethrown into the Future; Anko's
        // own default prints the stack trace.
        val handler = if (mask and 1 != 0) null else exceptionHandler
        val context = AnkoAsyncContext(WeakReference(receiver))
        return executor.submit<Unit> {
            try {
                context.task()
            } catch (thrown: Throwable) {
                handler?.invoke(thrown) ?: throw thrown
            }
        }
    }
}
