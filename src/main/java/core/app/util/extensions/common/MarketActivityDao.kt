/*
 * Gathers static helpers for Java callers in the AppUtils object: wrappers over Kotlin standard
 * collection and comparison functions, string and colour resource lookups, and view wiring for
 * search fields and keyboard visibility.
 */
package core.app.util.extensions.common

/** Collection helpers that the old screens call from Java under this name. */
class MarketActivityDao {
    object AppUtils {
        /**
         * The list is immutable and holds exactly the one element.
         */
        @JvmStatic
        fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)

        /** A value made by [initializer] on its first read (the screens' lazy view models). */
        @JvmStatic
        fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

        /**
         * Search input icons: [searchIcon] at the start while empty, a [clearIcon] at the end that
         * empties it once something is typed.
         */
        @JvmStatic
        fun setupSearchIcons(input: android.widget.EditText, clearIcon: Int, searchIcon: Int) {
            // A drawable id of 0 means none: an empty field shows only the search icon at the
            // start, a filled one only the clear icon at the end.
            fun update() = input.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (input.text.isEmpty()) searchIcon else 0, 0, if (input.text.isEmpty()) 0 else clearIcon, 0)
            // Run once now so the icons match any text already present.
            update()
            input.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Clearing through the icon also passes here, so the search icon comes back.
                override fun afterTextChanged(s: android.text.Editable?) = update()
            })
            input.setOnTouchListener { v, event ->
                val clear = input.compoundDrawablesRelative[2]
                // Only a release on the icon counts: width 400, paddingEnd 16 and icon width 48
                // need x of at least 336.
                if (event.action == android.view.MotionEvent.ACTION_UP && clear != null &&
                    event.x >= v.width - v.paddingEnd - clear.intrinsicWidth) {
                    input.text.clear()
                    // Consuming the event keeps the field from also handling the tap; other
                    // touches return false and reach the EditText.
                    true
                } else false
            }
        }

        /** Observes [data] with [observer] while [owner] is started. */
        @JvmStatic
        fun <T> observe(owner: androidx.lifecycle.LifecycleOwner, data: androidx.lifecycle.LiveData<T>, observer: androidx.lifecycle.Observer<in T>) {
            data.observe(owner, observer)
        }

        /** Tells [listener] whether the soft keyboard is shown, each time the window's layout changes. */
        @JvmStatic
        fun addKeyboardVisibilityListener(activity: android.app.Activity, listener: (Boolean) -> Unit) {
            val root = activity.window.decorView
            // Starts unknown, so the first layout always reports a state; later only changes are
            // reported.
            var shown: Boolean? = null
            root.viewTreeObserver.addOnGlobalLayoutListener {
                val visible = android.graphics.Rect().also { root.getWindowVisibleDisplayFrame(it) }
                // Shown when more than 15% of the root is hidden below the visible frame: root
                // 2000 px with visible bottom 1500 hides 500, above 300.
                val now = root.height - visible.bottom > root.height * 0.15
                if (now != shown) {
                    shown = now
                    listener(now)
                }
            }
        }

        /** The string [res], formatted with [args] unless [defaults] = 2 leaves them out. */
        @JvmStatic
        fun getStringRes(context: android.content.Context, res: Int, args: Array<Any?>?, defaults: Int): String {
            // Bit 2 of defaults drops the args: 2, 3 or 6 format nothing, 1 or 4 keep them.
            val formatArgs = if (defaults and 2 != 0) null else args
            // No args, or an empty array, uses the plain getString.
            return if (formatArgs.isNullOrEmpty()) context.getString(res) else context.getString(res, *formatArgs)
        }

        /** The colour [res] of [context]'s theme (part native-wallet-kyc: the history filter). */
        @JvmStatic
        fun getColorCompat(context: android.content.Context, res: Int): Int = androidx.core.content.ContextCompat.getColor(context, res)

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
