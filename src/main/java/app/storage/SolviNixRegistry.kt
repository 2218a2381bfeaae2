/*
 * Keeps one storage object per name in a concurrent map. getStorage wraps a name-and-context
 * factory for computeIfAbsent, which runs it only when the name is absent, so later calls with
 * that name return the same instance.
 */
package app.storage

import android.content.Context
import app.function.FunctionAdapter
import app.lambda.IndexedLambda
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds storage instances, created once per name.
 */
abstract class SolviNixRegistry {

    companion object {
        @JvmField
        val instances = ConcurrentHashMap<Any, Any>()

        @JvmField
        val storagesByName = ConcurrentHashMap<Any, Any>()

        @JvmStatic
        fun getStorage(ctx: Context, name: String): org.solvinix.storage.a_2 {
            val factory = IndexedLambda(27, name, ctx)
            val adapter = FunctionAdapter(factory, 1)
            return storagesByName.computeIfAbsent(name, adapter) as org.solvinix.storage.a_2
        }
    }
}
