/*
 * Stateless helpers for the KYC screens. Colour lookups delegate to ContextCompat. getString
 * formats only when an argument array is present. observe adapts a Kotlin lambda to a LiveData
 * Observer bound to a lifecycle. buildText hands a fresh SpannableStringBuilder to a writer and
 * returns it.
 */
package app.core.common.android.ext

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Context and LiveData helpers of the KYC screens. */
object AppUtils {

    /** The colour value of the colour resource [res]. */
    fun resolveColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

    /** The colour value of the colour resource [res], under the button's name. */
    fun getColorCompat(context: Context, res: Int): Int = resolveColor(context, res)

    /**
     * The string [id], formatted with [formatArgs] when given. [defaultsMask] is the
     * default-argument mask that the compiled callers pass along (bit 2: no arguments); the
     * arguments themselves decide.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getString(context: Context, id: Int, formatArgs: Array<out Any?>?, defaultsMask: Int): String =
        if (formatArgs == null) context.getString(id) else context.getString(id, *formatArgs)

    /** Calls [action] with each value [data] takes while [owner] is started. */
    fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, action: (T) -> Unit) {
        // The wrapper Observer is not returned, so only the owner's destruction or
        // removeObservers(owner) detaches it.
        data.observe(owner, Observer { action(it) })
    }

    /** The text that [build] writes, spans kept. */
    fun buildText(build: (SpannableStringBuilder) -> Unit): CharSequence =
        SpannableStringBuilder().also(build)
}
