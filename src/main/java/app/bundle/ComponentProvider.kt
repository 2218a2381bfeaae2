/*
 * Holds five untyped slots whose meaning depends on the constructor used and on which methods are
 * called, with each method casting the slots to the types it needs. The database constructor fills
 * them with the database and wrappers built around it, and the map constructor fills them with
 * five lookup maps. The no-argument constructor leaves them null for callers to set through the
 * public fields. If a slot holds a non-null value of a type other than the one a method expects,
 * that method throws ClassCastException.
 */
package app.bundle

import android.util.Range

import app.miraren.core.database.MirarenCoreDatabase

import java.util.concurrent.Executor

import javax.inject.Provider

import q.o1_2

class ComponentProvider : Ya.b_2, qi.o_2 {

    @JvmField
    var store: Any? = null

    @JvmField
    var serializers: Any? = null

    @JvmField
    var defaults: Any? = null

    @JvmField
    var namedSerializers: Any? = null

    @JvmField
    var defaultDeserializers: Any? = null

    constructor(database: MirarenCoreDatabase) {
        store = database
        serializers = DatabaseAdapter(database, 0)
        defaults = DatabaseWriter(database, 0)
        namedSerializers = DatabaseStatement(database, 0)
        // The same wrapper type is built twice here, the two told apart only by the second
        // argument.
        defaultDeserializers = DatabaseStatement(database, 1)
    }

    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        store = class2ContextualFactory
        serializers = polyBase2Serializers
        defaults = polyBase2DefaultSerializerProvider
        namedSerializers = polyBase2NamedSerializers
        defaultDeserializers = polyBase2DefaultDeserializerProvider
    }

    constructor()

    /**
     * namedSerializers must already hold an ArrayList, which neither filling constructor supplies;
     * entries are stored as (handler, type) pairs.
     */
    @Suppress("UNCHECKED_CAST")
    fun addHandler(handler: j6.g_2?, type: Class<*>?) {
        (namedSerializers as ArrayList<Any?>).add(Pair(handler, type))
    }

    @Suppress("UNCHECKED_CAST")
    fun addAdapter(adapter: m6.a_2?, type: Class<*>?) {
        (serializers as ArrayList<Any?>).add(Pair(adapter, type))
    }

    /** Builds the settings; the bitrate and sample rate ranges are required. */
    fun build(): I.a_2 {
        var missing: String
        // A null store marks bitrate as missing, while a non-null non-Range value fails the cast.
        // With store null and namedSerializers set, the message is "Missing required properties:
        // bitrate".
        if ((store as Range<*>?) == null) {
            missing = " bitrate"
        } else {
            missing = ""
        }
        if ((namedSerializers as Range<*>?) == null) {
            missing = T0.e0_2.o(missing, " sampleRate")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return I.a_2(
            store as Range<*>?,
            serializers as Int?,
            defaults as Int?,
            namedSerializers as Range<*>?,
            defaultDeserializers as Int?
        )
    }

    fun getContextual(kClass: Ph.d_2, typeArgumentsSerializers: List<*>): tj.b_2? {
        // Returns null when kClass has no entry in the map or when the provider's result is not a
        // tj.b_2.
        val provider = (store as Map<*, *>)[kClass] as Aj.c_2?
        val serializer: tj.b_2? = provider?.a(typeArgumentsSerializers)
        if (serializer is tj.b_2) {
            return serializer
        }
        return null
    }

    override fun get(): Any {
        // Slots are resolved in argument order, and defaults is read through S5.k_2 rather than
        // Provider.
        val executor = (store as Provider<*>).get() as Executor?
        val registry = (serializers as Provider<*>).get() as Xa.d_2?
        val scheduler = (defaults as S5.k_2).get() as nb.l?
        val eventStore = (namedSerializers as Provider<*>).get() as db.d_2?
        val guard = (defaultDeserializers as Provider<*>).get() as eb.b_2?
        return bb.a_2(executor, registry, scheduler, eventStore, guard)
    }

    /**
     * serializers is called before defaults, and last() throws NoSuchElementException if the
     * defaultDeserializers list is empty.
     */
    override fun o() {
        (serializers as o1_2).o()
        (defaults as o1_2).e(
            namedSerializers as xi.e_2?,
            Ci.a_2((defaultDeserializers as ArrayList<*>).last() as Zh.b_2?)
        )
    }

    override fun p(name: xi.e_2?, value: Ci.f_2) =
        (store as o1_2).p(name, value)

    override fun r(name: xi.e_2?, enumClassId: xi.b_2, enumEntryName: xi.e_2) =
        (store as o1_2).r(name, enumClassId, enumEntryName)

    override fun s(name: xi.e_2?, value: Any?) {
        (store as o1_2).s(name, value)
    }

    override fun u(name: xi.e_2?): qi.p_2? =
        (store as o1_2).u(name)

    override fun v(classId: xi.b_2, name: xi.e_2?): qi.o_2? =
        (store as o1_2).v(classId, name)
}
