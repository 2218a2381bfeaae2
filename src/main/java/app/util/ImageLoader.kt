/*
 * Resolves a URI string to an Android Uri, rewrites "res:/" references to this package's
 * android.resource URIs, then starts a decoded-image fetch whose result reaches onComplete through
 * an ImageSubscriber on UiExecutor2.executor. When no Uri can be produced, onComplete is run by a
 * CompleteRunnable posted to the main looper instead, so completion arrives asynchronously on both
 * paths.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.callbacks.MultiCaseLambda2
import app.executors.UiExecutor2
import app.image.CompleteRunnable
import app.image.ImageSubscriber
import app.pipeline.ImageLoading
import app.request.ImageRequests

object ImageLoader {
    @JvmStatic
    fun load(context: Context, uri: String, onComplete: (Any?) -> Unit) {
        // A missing scheme and a parse exception both fall back to UriResolver, whose result may
        // be null.
        val parsedUri = try {
            val parsed = Uri.parse(uri)
            if (parsed.scheme == null) UriResolver.resolve(uri, context) else parsed
        } catch (e: Exception) {
            UriResolver.resolve(uri, context)
        }
        // "res:/" URIs are mapped onto this app's own android.resource:// URIs
        val resolvedUri = if (parsedUri?.scheme?.startsWith("res") == true) {
            val converted = parsedUri.toString().replace("res:/", "android.resource://" + context.packageName + "/")
            Uri.parse(converted)
        } else parsedUri

        if (resolvedUri == null) {
            Handler(Looper.getMainLooper()).post(CompleteRunnable(0, onComplete))
            return
        }

        val callbackWrapper = MultiCaseLambda2(5, onComplete)
        val imageRequest = ImageRequests.fromUri(resolvedUri).build()
        val dataSource = ImageLoading.pipeline().fetchDecodedImage(imageRequest, context, null, null, null)
        val subscriber = ImageSubscriber(callbackWrapper, context, resolvedUri)
        dataSource.subscribe(subscriber, UiExecutor2.executor)
    }
}
