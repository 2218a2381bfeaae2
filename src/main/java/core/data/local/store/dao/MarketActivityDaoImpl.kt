package core.data.local.store.dao

import androidx.room.RoomDatabase

/** The [MarketActivityDao] of [database], as Room builds it for AppDatabase. */
class MarketActivityDaoImpl(private val database: RoomDatabase) : MarketActivityDao
