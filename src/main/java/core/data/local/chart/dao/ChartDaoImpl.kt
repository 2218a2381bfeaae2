package core.data.local.chart.dao

import androidx.room.RoomDatabase

/** The [ChartDao] of [database], as Room builds it for AppDatabase. */
class ChartDaoImpl(private val database: RoomDatabase) : ChartDao
