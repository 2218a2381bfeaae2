/*
 * Support for the older widget's tests: a WidgetRepository over an IdentityRepository backed by an
 * in-memory Room database, and a builder for the public ticker's JSON.
 */
package com.galtedex.ui.widget

import androidx.room.Room
import com.galtedex.whitebitu.identity.AppDatabase
import identity.IdentityRepository
import repository.WidgetRepository

/** What the older widget's tests share: its store over a fresh identity database, and the ticker's rows. */
object OlderWidgetSupport {
    /**
     * Each call makes a new, empty database. Main-thread queries are allowed, so tests may call it
     * on the test thread.
     */
    fun repository(): WidgetRepository = WidgetRepository(
        IdentityRepository(
            Room.inMemoryDatabaseBuilder(WidgetTestSupport.context, AppDatabase::class.java)
                .allowMainThreadQueries().build().getIdentityDao()
        )
    )

    /** The public ticker's answer, keyed by market: (market, last price, base volume, change). */
    fun tickerJson(vararg rows: List<String>): String = rows.joinToString(",", "{", "}") {
        "\"${it[0]}\":{\"base_id\":1,\"quote_id\":2,\"last_price\":\"${it[1]}\",\"quote_volume\":\"0\"," +
            "\"base_volume\":\"${it[2]}\",\"isFrozen\":false,\"change\":\"${it[3]}\"}"
    }
}
