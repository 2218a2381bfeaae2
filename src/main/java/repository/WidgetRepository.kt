package repository

import identity.IdentityRepository

/**
 * The older widget's store: one object a class (the saved widgets, their themes, the market list),
 * kept as JSON in the app's identity database under the uuid of the class's @Identity annotation.
 * The current widget's StockWidgetStorage migrates the saved widgets from that same table.
 */
class WidgetRepository(private val store: IdentityRepository) {

    /** The stored object of this class, or null when none was added. */
    fun <T> get(type: Class<T>): T? = store.get(type)

    /** Stores the object, replacing the one stored before for its class. */
    fun add(value: Any) = store.add(value)

    /** What the RemoteViews factory reads for a widget: the stored object of this class. */
    fun <T> readWidgetsIds(type: Class<T>): T? = get(type)
}
