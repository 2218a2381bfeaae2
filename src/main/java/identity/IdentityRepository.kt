/*
 * Stores at most one object per class, in one row keyed by the uuid of the class's annotation. add
 * serializes with Gson and get deserializes into the class it is given. getInstance builds one
 * shared repository lazily, using double-checked locking on the volatile field.
 */
package identity

import android.content.Context
import com.galtedex.whitebitu.identity.AppDatabase
import com.galtedex.whitebitu.identity.Identity
import com.galtedex.whitebitu.identity.IdentityRecordEntity
import com.google.gson.Gson
import dao.IdentityDao

/**
 * Keeps one object per class, as JSON, under the uuid that the class's [Identity] annotation gives.
 */
class IdentityRepository(private val dao: IdentityDao, private val gson: Gson = Gson()) {

    /** The stored object of this class, or null when none was added. */
    fun <T> get(type: Class<T>): T? = dao.get(idOf(type))?.let { gson.fromJson(it.value, type) }

    /** Stores the object, replacing the one stored before for its class. */
    fun add(value: Any) {
        // Keys by the object's runtime class, which can differ from the class a later get or
        // remove is given.
        dao.put(IdentityRecordEntity(idOf(value.javaClass), gson.toJson(value)))
    }

    fun remove(type: Class<*>) {
        dao.delete(idOf(type))
    }

    /**
     * Throws for any class without the annotation, so get, add and remove fail before touching the
     * DAO.
     */
    private fun idOf(type: Class<*>): String =
        type.getAnnotation(Identity::class.java)?.uuid
            ?: throw IllegalArgumentException("${type.name} has no @Identity annotation")

    companion object {
        @Volatile
        private var instance: IdentityRepository? = null

        /** The repository over the app's identity database, built once per process. */
        fun getInstance(context: Context): IdentityRepository =
            instance ?: synchronized(this) {
                instance ?: IdentityRepository(AppDatabase.getInstance(context).getIdentityDao()).also { instance = it }
            }
    }
}
