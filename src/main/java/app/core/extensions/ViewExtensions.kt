/*
 * Kotlin extensions for colour lookup, Glide loads and running work on a view's thread.
 */
package app.core.extensions

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The colour [res] of this context's theme. */
fun Context.getColorCompat(res: Int): Int = ContextCompat.getColor(this, res)

/** Loads the image at [url] into this view through [requests]. */
fun ImageView.loadImage(url: String?, requests: RequestManager) {
    requests.load(url).into(this)
}

/** Runs [action] on this view's thread and waits (at most a second) until it has run. */
fun View.runAndWaitFinish(action: () -> Unit) {
    // Runs inline when already on the view's looper, or when the view has no handler because it is
    // not attached.
    if (android.os.Looper.myLooper() == handler?.looper || handler == null) {
        action()
        return
    }
    val done = CountDownLatch(1)
    post {
        action()
        done.countDown()
    }
    // Waits at most one second, after which the caller continues whether or not the action has
    // run.
    done.await(1, TimeUnit.SECONDS)
}
