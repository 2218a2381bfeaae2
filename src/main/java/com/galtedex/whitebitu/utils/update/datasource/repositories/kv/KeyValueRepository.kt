/*
 * Generic contract for storing, reading, observing as a Flow, deleting and clearing values of one
 * type by string key.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.kv

import kotlinx.coroutines.flow.Flow

interface KeyValueRepository<T> {
    fun add(key: String, value: T)
    fun observe(key: String): Flow<T>
    fun get(key: String): T
    fun delete(key: String)
    fun clear()
}
