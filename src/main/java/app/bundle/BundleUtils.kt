/*
 * Static helpers, callable from Java via @JvmStatic, that search a view tree, turn a Bundle into
 * Parcel bytes and back, coerce boxed numbers to Int or Long, and convert iterables to persistent
 * sets. Bytes from marshallBundle feed unmarshallBundle, and each of the two obtains and recycles
 * its own Parcel.
 */
package app.bundle

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentSet

object BundleUtils {
    /** Returns the first view with the given [id] found under one of the direct children of [view]. */
    @JvmStatic
    fun findDescendantView(view: View?, id: Int): View? {
        // A null or non-ViewGroup input yields null; a child whose own id matches is returned, but
        // view itself is never checked.
        val found: View? = (view as? ViewGroup)?.run {
            (0 until childCount).firstNotNullOfOrNull { index ->
                getChildAt(index).findViewById<View>(id)
            }
        }

        return found
    }

    @JvmStatic
    fun marshallBundle(bundle: Bundle?): ByteArray {
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    @JvmStatic
    fun persistentSetOf(vararg elements: Any?): PersistentSet<Any?> {
        return kotlinx.collections.immutable.persistentSetOf<Any?>().addAll(elements.asList())
    }

    @JvmStatic
    fun toInt(o: Any?): Int {
        if (o == null) {
            return 0
        }
        // Doubles truncate toward zero, so 2.9 gives 2 and -2.9 gives -2.
        if (o is Double) {
            return o.toInt()
        }
        return o as Int
    }

    @JvmStatic
    fun toLong(o: Any?): Long {
        if (o is Double) {
            return o.toLong()
        }
        return o as Long
    }

    @JvmStatic
    fun toPersistentSet(iterable: Iterable<*>): ImmutableSet<Any?> {
        if (iterable is ImmutableSet<*>) {
            return iterable
        }
        if (iterable is PersistentSet<*>) {
            return iterable
        }
        val builder = iterable as? PersistentSet.Builder<*>
        val built: PersistentSet<Any?>? = if (builder != null) builder.build() else null
        if (built != null) {
            return built
        }
        // Append all elements to the empty instance.
        val empty = kotlinx.collections.immutable.persistentSetOf<Any?>()
        // Collections take a single addAll, while other iterables go through a builder; duplicates
        // collapse in both paths.
        if (iterable is Collection<*>) {
            return empty.addAll(iterable)
        }
        val newBuilder = empty.builder()
        newBuilder.addAll(iterable)
        return newBuilder.build()
    }

    @JvmStatic
    fun unmarshallBundle(bytes: ByteArray): Bundle {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so it must be reset before
        // reading.
        parcel.setDataPosition(0)
        // This class's loader resolves custom Parcelable classes stored inside the bundle.
        val bundle = parcel.readBundle(BundleUtils::class.java.classLoader)
        parcel.recycle()
        return bundle!!
    }
}
