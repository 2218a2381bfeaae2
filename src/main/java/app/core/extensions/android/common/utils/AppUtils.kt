/*
 * Java-callable helpers for the transfer screen: lazy values, the storage permission, LiveData
 * observation, string formatting and Glide image loading through the app's request builder.
 */
package app.core.extensions.android.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.image.glide.ImageRequestBuilder
import com.bumptech.glide.Glide

/** The transfer screen's helpers, called from Java. */
object AppUtils {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** Asks for external storage, or answers at once when it is already granted. */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, listener: (Boolean) -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // When the permission is granted the listener gets true at once; otherwise the system
        // dialog is requested with request code 0, and the answer arrives in the activity's
        // permission callback.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) listener(true)
        else ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
    }

    /**
     * Passes the observer straight to LiveData, so the same object can later be removed.
     */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, observer: Observer<in T>) = data.observe(owner, observer)

    /** The string [res], formatted with [args] unless [mask] bit 2 leaves them out. */
    @JvmStatic
    fun getString(context: Context, res: Int, args: Array<Any?>?, mask: Int): String =
        if (mask and 2 != 0 || args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args)

    /** The app's image requests for [activity] (Glide's generated module hands out this manager). */
    @JvmStatic
    fun with(activity: FragmentActivity): ImageRequestBuilder = Glide.with(activity) as ImageRequestBuilder

    /**
     * Starts the load through the given builder, so the request follows the lifecycle of the
     * activity that builder came from.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, requests: ImageRequestBuilder) {
        requests.load(url).into(view)
    }
}
