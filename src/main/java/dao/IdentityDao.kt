/*
 * Keyed store of identity records: get returns null for an unknown id, and deleting one changes
 * nothing.
 */
package dao

import com.galtedex.whitebitu.identity.IdentityRecordEntity

/**
 * Reads and writes identity_records rows by id.
 */
interface IdentityDao {
    fun get(id: String): IdentityRecordEntity?

    /** Inserts the row, replacing one with the same id. */
    fun put(record: IdentityRecordEntity)

    fun delete(id: String)
}
