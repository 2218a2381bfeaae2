package core.app.util.extensions.common

/** Collection helpers that the old screens call from Java under this name. */
class MarketActivityDao {
    object AppUtils {
        @JvmStatic
        fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)

        /** A value made by [initializer] on its first read (the screens' lazy view models). */
        @JvmStatic
        fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

        /** The collection's size when it has one, else [default]. */
        @JvmStatic
        fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int =
            if (items is Collection<*>) items.size else default

        /** Compares two nullable values; null sorts first. */
        @JvmStatic
        fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

        /** The string [res] of the app's language, formatted with [args] when given ([mask]: the defaults used). */
        @JvmStatic
        fun localizedString(context: android.content.Context, res: Int, args: Array<Any?>?, mask: Int): String =
            if (args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args)
    }
}
