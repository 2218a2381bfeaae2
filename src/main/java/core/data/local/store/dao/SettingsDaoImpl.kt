package core.data.local.store.dao

import androidx.room.RoomDatabase

/** The [SettingsDao] of [database], as Room builds it for AppDatabase. */
class SettingsDaoImpl(private val database: RoomDatabase) : SettingsDao
