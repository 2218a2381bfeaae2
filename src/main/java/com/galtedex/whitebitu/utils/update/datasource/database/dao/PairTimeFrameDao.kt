/*
 * Stores an integer time frame for each trading pair string; findByPair gives null when the pair
 * has no row.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.dao

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.PairTimeFrame

interface PairTimeFrameDao {
    fun insert(pairTimeFrame: PairTimeFrame)

    fun deleteAll()

    fun getAll(): List<PairTimeFrame>

    fun findByPair(pair: String): Int?
}
